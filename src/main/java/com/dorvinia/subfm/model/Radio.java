/*
 * Holds a radio as Scene.readRadio reads it, with cover images in three sizes. It builds per-radio
 * string keys from a fixed prefix and the id.
 */
package com.dorvinia.subfm.model;

import java.util.List;

/**
 * A radio as the server and storage know it; syncState 0 means not yet synced.
 */
public final class Radio {
    public long id;
    public String name;
    public int version;
    public int syncState;
    public int programCount;
    /** Seconds. */
    public int duration;
    /** Seconds. */
    public long updateTime;
    /**
     * readRadio always sets this to a list, which is empty when the answer has no hostIds.
     */
    public List<Long> hostIds;
    public Cover cover;

    public static final class Cover {
        public Image thumb;
        public Image large;
        public Image original;
    }

    public static final class Image {
        public String url;

        public Image(String url) {
            this.url = url;
        }
    }

    public static String getChangedKey(long id) {
        return "radio_changed_" + id;
    }

    public static String getNotifyKey(long id) {
        return "radio_notify_" + id;
    }
}
