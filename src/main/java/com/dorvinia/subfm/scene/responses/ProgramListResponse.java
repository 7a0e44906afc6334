package com.dorvinia.subfm.scene.responses;

import com.dorvinia.subfm.protocol.ProgramListResult;

/** Holds the program list answer; result stays null when it could not be read. */
public final class ProgramListResponse {
    /**
     * Set on the scene thread in onAnswer and read by listeners after delivery.
     */
    public ProgramListResult result;
}
