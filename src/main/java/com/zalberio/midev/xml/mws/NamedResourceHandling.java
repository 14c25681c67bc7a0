package com.zalberio.midev.xml.mws;

/**
 * How named resources are written.
 */
public enum NamedResourceHandling {
    /**
     * As references: the resource's repository path in a resourceID attribute, not inline.
     */
    REFERENCE
}
