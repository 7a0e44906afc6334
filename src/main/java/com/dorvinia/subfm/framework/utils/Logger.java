/*
 * Writes to android.util.Log under one tag; debug formats its arguments with String.format first.
 */
package com.dorvinia.subfm.framework.utils;

import android.util.Log;

/**
 * The app's log.
 */
public final class Logger {
    private static final String TAG = "subfm";

    public static void error(Throwable e) {
        // String.valueOf turns a null message into "null".
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void debug(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }
}
