package com.dorvinia.subfm.scene.responses;

import com.dorvinia.subfm.protocol.ResponseRadioSync;

/** Holds the radio sync answer; response stays null when it could not be read. */
public final class RadioSyncResponse {
    /**
     * Set even when rcode isn't 0, so listeners can read the code.
     */
    public ResponseRadioSync response;
}
