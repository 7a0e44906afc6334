package com.dorvinia.subfm.views;

/**
 * A row view of a program list.
 */
public interface ListItemView {
}
