/*
 * Base screen that keeps play buttons, a seek bar and an info text in step with the shared
 * PlaybackManager and PlayListManager. After the subclass binds the views, it calls
 * initPlayControlViews, which registers with both managers and renders the current state;
 * onDestroy unregisters. Each program or play-state change re-renders and calls run. That progress
 * tick reads position and duration, moves the seek bar unless the user is dragging it, and
 * re-posts itself every second between onResume and onPause. Previous and next move through the
 * play list, and any other clicked view toggles play and pause.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.audioengine.PlaybackManager;
import com.dorvinia.subfm.audioengine.PlayerListener;
import com.dorvinia.subfm.audioengine.playback.ProgramChangeCallback;
import com.dorvinia.subfm.audioengine.player.PlayListManager;
import com.dorvinia.subfm.model.PlayingProgramData;
import com.dorvinia.subfm.model.Program;

/**
 * A screen with play controls: the subclass binds the views, then calls initPlayControlViews();
 * it is told the program, play state and progress (each second while resumed).
 */
public abstract class BasePlayControlActivity extends BaseActivity implements PlayerListener,
        ProgramChangeCallback, SeekBar.OnSeekBarChangeListener, View.OnClickListener, Runnable {
    protected TextView infoView;
    protected Button previousButton;
    protected Button playPauseButton;
    protected Button nextButton;
    protected SeekBar seekBar;
    /** True while the user drags the seek bar. */
    protected boolean seeking;
    /** True between onResume and onPause. */
    protected boolean active;
    /**
     * Main-looper handler that schedules run as the one-second progress tick.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected abstract void renderProgram(Program program);

    /** States 0, 2 and 3 count as playing. */
    protected abstract void renderPlayState(boolean playing);

    /** Milliseconds. */
    protected abstract void renderProgress(int current, int total);

    /** Joins the bound views to the player and renders the current program. */
    protected void initPlayControlViews() {
        // The subclass must bind every view field before this call. A field still null throws
        // here.
        previousButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        PlaybackManager.getInstance().addListener(this);
        PlayListManager.addListener(this);
        // Renders right away instead of waiting for the next change. With no current program this
        // passes null, which leaves the info text empty.
        onProgramChanged(true, PlayListManager.getInstance().getCurrentProgram());
        // The url and duration are not read by onPlayStateChanged here, so null and 0 are enough.
        onPlayStateChanged(null, PlaybackManager.getInstance().getState(), 0L, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before run so the tick below keeps re-posting itself.
        active = true;
        onPlayStateChanged(null, PlaybackManager.getInstance().getState(), 0L, false);
        // Starts the tick. run removes any pending copy first, so a second call never queues two
        // ticks.
        run();
    }

    @Override
    protected void onPause() {
        super.onPause();
        active = false;
        // Drops the pending tick, and active being false stops any later run from re-posting.
        handler.removeCallbacks(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The managers are app-wide, so without this they would keep calling a destroyed activity
        // and keep it reachable.
        PlaybackManager.getInstance().removeListener(this);
        PlayListManager.removeListener(this);
    }

    /** The progress tick. */
    @Override
    public void run() {
        // Removing the pending tick first stops calls from callbacks and from the timer from
        // building up several one-second loops.
        handler.removeCallbacks(this);
        final PlaybackManager player = PlaybackManager.getInstance();
        final int current = player.getPosition();
        final int total = player.getDuration();
        // While the user drags, the thumb stays under the finger. renderProgress still receives
        // the player's values.
        if (!seeking) {
            // The max is the duration in milliseconds, so a progress value can be passed straight
            // to seekTo. Both values are 0 when the player is not prepared.
            seekBar.setMax(total);
            seekBar.setProgress(current);
        }
        renderProgress(current, total);
        // Only re-posts while resumed. A call from a callback while paused updates the display
        // once and stops.
        if (active) {
            handler.postDelayed(this, 1000L);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == previousButton) {
            PlayListManager.getInstance().previous();
        } else if (view == nextButton) {
            PlayListManager.getInstance().next();
        } else {
            PlaybackManager.getInstance().togglePlayPause();
        }
    }

    @Override
    public void onProgramChanged(boolean isFavoriting, long radioId, Program program) {
        onProgramChanged(isFavoriting, program);
    }

    @Override
    public void onProgramChanged(boolean isFavoriting, Program program) {
        // A null program clears the text and is still passed on to renderProgram.
        infoView.setText(program != null ? program.name : "");
        renderProgram(program);
        run();
    }

    @Override
    public void onPlayStateChanged(String url, int state, long duration, boolean isSync) {
        // Preparing (0) and buffering (2) show as playing, like 3. Stopped (1) and paused (4) show
        // as not playing.
        renderPlayState(state == 0 || state == 2 || state == 3);
        run();
    }

    @Override
    public void onPlayingDataChanged(PlayingProgramData playingData, boolean isFavoriting) {
    }

    @Override
    public void onError(String url, int what) {
    }

    @Override
    public void onLoadStateChanged(String url, int state) {
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        // Stops the tick from moving the thumb while it is being dragged.
        seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        seeking = false;
        // Seeks to the thumb's value in milliseconds. PlaybackManager ignores it unless its state
        // is 2, 3 or 4.
        PlaybackManager.getInstance().seekTo(bar.getProgress());
    }
}
