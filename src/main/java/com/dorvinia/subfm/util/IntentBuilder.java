/*
 * Wraps an explicit Intent for the given activity class. The put methods add extras, and callers
 * read the public intent field to launch it.
 */
package com.dorvinia.subfm.util;

import android.content.Context;
import android.content.Intent;

/**
 * Builds an intent for an activity with its extras.
 */
public final class IntentBuilder {
    public final Intent intent;

    public IntentBuilder(Context context, Class<?> activityClass) {
        intent = new Intent(context, activityClass);
    }

    public void putString(String key, String value) {
        intent.putExtra(key, value);
    }

    public void putInt(String key, int value) {
        // The int and long overloads keep the extra's type, so the receiver must read it with the
        // matching getter.
        intent.putExtra(key, value);
    }

    public void putLong(String key, long value) {
        intent.putExtra(key, value);
    }
}
