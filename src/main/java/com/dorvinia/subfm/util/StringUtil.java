package com.dorvinia.subfm.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class StringUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** "" for null, else the text trimmed. */
    public static String toDisplayText(String text) {
        // Whitespace-only text becomes "".
        return text == null ? "" : text.trim();
    }

    /** The date of a time in ms as "yyyy-MM-dd". */
    public static String formatTime(long time) {
        // A new SimpleDateFormat per call, so no instance is shared between threads. Uses the
        // default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }
}
