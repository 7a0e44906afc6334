package com.dorvinia.subfm.model;

/**
 * What the player holds for the playing program; passed to PlayerListener.onPlayingDataChanged.
 */
public final class PlayingProgramData {
}
