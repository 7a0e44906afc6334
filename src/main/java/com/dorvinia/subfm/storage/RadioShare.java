package com.dorvinia.subfm.storage;

import com.dorvinia.subfm.model.Radio;

/** The text shared for a radio. */
public final class RadioShare {
    private final RadioStorage radioStorage;

    RadioShare(RadioStorage radioStorage) {
        this.radioStorage = radioStorage;
    }

    /** The radio's name and cover address, or "" when the radio is not stored. */
    public String getShare(long radioId) {
        Radio radio = radioStorage.getRadio(radioId);
        // The name and the original cover address, joined by a space.
        return radio == null ? "" : radio.name + " " + radio.cover.original.url;
    }
}
