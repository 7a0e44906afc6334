package com.dorvinia.subfm.protocol;

/** The program list answer's code (0: ok) and the radio's total program count. */
public final class ProgramListResult {
    public final int code;
    /**
     * Read with optInt, so it is 0 when the answer has no total.
     */
    private final int total;

    public ProgramListResult(int code, int total) {
        this.code = code;
        this.total = total;
    }

    public boolean isOk() {
        return code == 0;
    }

    public int getTotal() {
        return total;
    }
}
