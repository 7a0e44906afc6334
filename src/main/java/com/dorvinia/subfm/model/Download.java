package com.dorvinia.subfm.model;

/**
 * A program's download. state: 1 waiting, 2 downloading, 4 paused, 8 done.
 */
public final class Download {
    public long programId;
    public long radioId;
    public String url;
    public String filePath;
    public int state;
    /**
     * Bytes written so far. totalSize is the whole file, and both are int.
     */
    public int currentSize;
    public int totalSize;
    /** Milliseconds. */
    public long createTime;
}
