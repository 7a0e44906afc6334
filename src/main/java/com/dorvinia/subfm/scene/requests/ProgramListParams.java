package com.dorvinia.subfm.scene.requests;

/** Asks for limit programs of a radio from offset; expectedTotal is the count storage holds for it. */
public final class ProgramListParams {
    public final long radioId;
    public final int offset;
    public final int limit;
    /**
     * Not sent to the server; getPath uses only radioId, offset and limit.
     */
    public final int expectedTotal;

    public ProgramListParams(long radioId, int offset, int limit, int expectedTotal) {
        this.radioId = radioId;
        this.offset = offset;
        this.limit = limit;
        this.expectedTotal = expectedTotal;
    }
}
