/*
 * Caches one constant state per resource id in a process-wide instance. The first request loads
 * the drawable; later calls skip the load and build a new drawable from the stored state.
 */
package com.dorvinia.subfm.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

/**
 * Keeps loaded drawables by resource id; each call gets its own drawable sharing the loaded state.
 */
public final class DrawableCache {
    private static final DrawableCache instance = new DrawableCache();
    private final SparseArray<Drawable.ConstantState> states = new SparseArray<Drawable.ConstantState>();

    public static DrawableCache getInstance() {
        return instance;
    }

    public Drawable getDrawable(int resId, Context context) {
        Drawable.ConstantState state = states.get(resId);
        if (state == null) {
            state = context.getResources().getDrawable(resId, null).getConstantState();
            states.put(resId, state);
        }
        // A new drawable on each call keeps per-instance settings such as bounds apart, while the
        // shared constant state is common to every drawable built from it.
        return state.newDrawable(context.getResources());
    }
}
