package com.dorvinia.subfm.framework.utils;

import android.os.Handler;
import android.os.Looper;

import com.dorvinia.subfm.common.utils.TimerAction;

/**
 * Runs a TimerAction's tick on the main looper after a delay; at most one tick is pending.
 */
public final class ProgressTimer implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TimerAction action;
    /** Whether a tick that returns true is followed by another after the same delay. */
    private final boolean repeat;
    /**
     * The last delay given, reused for every repeat.
     */
    private long delay;

    public ProgressTimer(TimerAction action, boolean repeat) {
        this.action = action;
        this.repeat = repeat;
    }

    public void start(long delay) {
        schedule(delay);
    }

    public void schedule(long delay) {
        this.delay = delay;
        // Any pending tick is dropped first, so rescheduling replaces it rather than adding one.
        handler.removeCallbacks(this);
        handler.postDelayed(this, delay);
    }

    public void stop() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // A false result, or a one-shot timer, leaves no tick pending.
        if (action.onTick() && repeat) {
            schedule(delay);
        }
    }
}
