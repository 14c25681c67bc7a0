package com.zalberio.midev.repository.spi;

import com.zalberio.midev.tabledepot.TableDepot;

import java.util.Calendar;

import javax.jcr.Node;

/**
 * A resource stored as a node of the repository.
 * <p>
 * The kinds of resource are listed for {@link java.util.ServiceLoader} under this interface's name.
 */
public interface Resource {

    String getId();

    String getPath();

    Calendar getLastModified();

    /**
     * @return The node type of this kind of resource
     */
    String getType();

    /**
     * @return The definition of {@link #getType()} in the compact node type notation
     */
    String getTypeCND();

    void loadFrom(Node node, TableDepot tableDepot);

    /**
     * Adds the resource as a child of the parent, named by its id.
     */
    void saveTo(Node parent);

    Resource getCopy();
}
