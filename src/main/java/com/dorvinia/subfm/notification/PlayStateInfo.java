package com.dorvinia.subfm.notification;

/**
 * Payload of "updateProgramItemPlayState": a program and the player's state.
 */
public final class PlayStateInfo {
    public final long programId;
    /**
     * Both fields are final, so one payload can go to every observer unchanged.
     */
    public final int state;

    public PlayStateInfo(long programId, int state) {
        this.programId = programId;
        this.state = state;
    }
}
