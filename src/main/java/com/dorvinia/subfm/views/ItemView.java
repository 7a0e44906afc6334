package com.dorvinia.subfm.views;

/**
 * A row view of a list.
 */
public interface ItemView {
}
