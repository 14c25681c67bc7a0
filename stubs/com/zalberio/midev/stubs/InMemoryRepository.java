package com.zalberio.midev.stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.jcr.RepositoryException;
import javax.jcr.Session;
import javax.jcr.SimpleCredentials;

import org.apache.commons.io.FileUtils;
import org.apache.jackrabbit.core.RepositoryImpl;
import org.apache.jackrabbit.core.config.RepositoryConfig;

/**
 * Stand-in for the product's repository server: a jackrabbit-core repository held in memory
 * (memory file systems, in-memory bundle persistence, a RAM search index), configured by
 * repository.xml beside this class. It hands out logged-in JCR sessions; its contents go when it
 * is closed.
 */
public final class InMemoryRepository implements AutoCloseable {

    private final Path m_home;
    private final RepositoryImpl m_repository;

    public InMemoryRepository() throws RepositoryException {
        try (InputStream config = InMemoryRepository.class.getResourceAsStream("repository.xml")) {
            // Jackrabbit keeps its workspace settings under a home folder, so a temporary one is used.
            m_home = Files.createTempDirectory("midev-repository");
            m_repository = RepositoryImpl.create(RepositoryConfig.create(config, m_home.toString()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * @return A new session of the default workspace, logged in as the administrator
     */
    public Session login() throws RepositoryException {
        return m_repository.login(new SimpleCredentials("admin", "admin".toCharArray()));
    }

    @Override
    public void close() {
        m_repository.shutdown();
        FileUtils.deleteQuietly(m_home.toFile());
    }
}
