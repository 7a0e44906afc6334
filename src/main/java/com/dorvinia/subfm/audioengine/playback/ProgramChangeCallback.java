package com.dorvinia.subfm.audioengine.playback;

import com.dorvinia.subfm.model.Program;

/** Told when the play list's current program changes. */
public interface ProgramChangeCallback {
    /**
     * PlayListManager calls only this overload, always with isFavoriting true.
     */
    void onProgramChanged(boolean isFavoriting, long radioId, Program program);

    void onProgramChanged(boolean isFavoriting, Program program);
}
