package com.dorvinia.subfm.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.audioengine.PlaybackManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The sleep timer: stops playback 30 minutes after it is turned on; listeners hear the time left
 * each second on the main looper.
 */
public class TimerUtil implements Runnable {
    /**
     * 1 800 000 ms.
     */
    private static final long SLEEP_MS = 30 * 60 * 1000L;
    private final List<TimerListener> listeners = new CopyOnWriteArrayList<TimerListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Uptime at which playback stops; 0 while off. */
    private long endTime;

    public static TimerUtil getInstance() {
        return AppContext.getTimer();
    }

    public void setEnabled(Context context, boolean enabled) {
        // Drops a pending tick, so only one countdown runs.
        handler.removeCallbacks(this);
        // Uptime, the same clock that Handler delays use.
        endTime = enabled ? SystemClock.uptimeMillis() + SLEEP_MS : 0L;
        // Runs at once, so listeners see the new time, or 0 when the timer is turned off.
        run();
    }

    public boolean isEnabled() {
        return endTime != 0L;
    }

    public void addListener(TimerListener listener) {
        listeners.add(listener);
    }

    public void removeListener(TimerListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void run() {
        final long left = Math.max(0L, endTime - SystemClock.uptimeMillis());
        // Only the run that reaches the end stops playback. Setting endTime to 0 keeps later runs
        // from repeating it.
        if (left == 0L && endTime != 0L) {
            endTime = 0L;
            final PlaybackManager player = AppContext.getPlayer();
            if (player.getState() == 3) {
                player.togglePlayPause();
            } else if (player.getState() == 0) {
                player.stop();
            }
        }
        // Rounded up to the whole second, and the next run comes when that second has passed,
        // so each second of the countdown is shown once.
        final long shown = (left + 999L) / 1000L * 1000L;
        for (TimerListener listener : listeners) {
            listener.renderRadioTimerView(shown);
        }
        if (left > 0L) {
            // E.g. 1 500 left: 2 000 is shown and the next run comes in 500 ms, at 1 000 left.
            handler.postDelayed(this, left - shown + 1000L);
        }
    }

    /** True when both times fall on the same calendar day in the default time zone. */
    public static boolean isSameDay(long ms1, long ms2) {
        // A new format per call; the default time zone decides the day.
        final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        return format.format(new Date(ms1)).equals(format.format(new Date(ms2)));
    }
}
