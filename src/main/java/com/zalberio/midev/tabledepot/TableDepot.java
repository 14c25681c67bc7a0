package com.zalberio.midev.tabledepot;

/**
 * Hands out the tables that resources refer to.
 */
public final class TableDepot {
}
