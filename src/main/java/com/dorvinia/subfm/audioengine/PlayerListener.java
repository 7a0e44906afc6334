/*
 * Callbacks that PlaybackManager makes to its listeners on each state change and on errors, with
 * the url being played; state numbers follow PlaybackManager.
 */
package com.dorvinia.subfm.audioengine;

import com.dorvinia.subfm.model.PlayingProgramData;

/** Hears the player; states as PlaybackManager.getState(). */
public interface PlayerListener {
    void onPlayingDataChanged(PlayingProgramData playingData, boolean isFavoriting);

    void onError(String url, int what);

    void onLoadStateChanged(String url, int state);

    void onPlayStateChanged(String url, int state, long duration, boolean isSync);
}
