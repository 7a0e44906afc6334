package com.dorvinia.subfm.scene.requests;

/** Asks for a radio, telling the version stored. */
public final class RadioSyncRequest {
    public final long radioId;
    /**
     * Sent as the version query parameter.
     */
    public final long version;

    public RadioSyncRequest(long radioId, long version) {
        this.radioId = radioId;
        this.version = version;
    }
}
