/*
 * Holds a host's id and name, as read from the radio sync answer.
 */
package com.dorvinia.subfm.model;

public final class Host {
    public long id;
    public String name;
}
