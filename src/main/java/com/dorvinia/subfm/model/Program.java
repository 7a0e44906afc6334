/*
 * Holds one program's fields, as read from the program list answer. It builds per-program string
 * keys by appending the id to a fixed prefix.
 */
package com.dorvinia.subfm.model;

/**
 * One program of a radio; url is its audio.
 */
public final class Program {
    public long id;
    public long radioId;
    public String name;
    /** Seconds. */
    public int duration;
    public String imageUrl;
    /** Milliseconds. */
    public long createTime;
    public String url;

    /**
     * For example, id 42 gives "program_update_42"; the same id always yields the same key.
     */
    public static String getUpdateKey(long id) {
        return "program_update_" + id;
    }

    public static String getStatusKey(long id) {
        return "program_status_" + id;
    }

    public static String getDeleteKey(long id) {
        return "program_delete_" + id;
    }

    @Override
    public String toString() {
        return "Program[" + id + ", " + name + "]";
    }
}
