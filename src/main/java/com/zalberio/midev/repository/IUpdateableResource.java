package com.zalberio.midev.repository;

import javax.jcr.Node;

/**
 * A resource that can overwrite a stored resource's content.
 */
public interface IUpdateableResource {

    /**
     * @param node The node of the stored resource
     */
    void updateTo(Node node);
}
