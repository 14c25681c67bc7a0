package com.zalberio.midev.repository;

/**
 * A resource loaded from the repository that can tell whether the stored copy has changed since.
 */
public interface ICacheableResource {

    /**
     * @param session The session to look in; null for the session the resource came from
     * @return Whether the stored resource changed or is gone
     */
    boolean isModified(Session session);
}
