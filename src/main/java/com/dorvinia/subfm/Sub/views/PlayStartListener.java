package com.dorvinia.subfm.Sub.views;

/**
 * Told when playback starts.
 */
public interface PlayStartListener {
    /**
     * Takes no arguments, so what started must be read elsewhere.
     */
    void onPlayStart();
}
