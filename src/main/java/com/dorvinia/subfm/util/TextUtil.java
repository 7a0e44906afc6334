package com.dorvinia.subfm.util;

import java.util.Locale;

public final class TextUtil {

    /** A time in ms as "mm:ss". */
    public static String formatTime(int ms) {
        // Minutes are not capped at 59: 3 723 000 ms gives "62:03".
        return String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }
}
