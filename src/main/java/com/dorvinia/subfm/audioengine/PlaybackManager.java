/*
 * Wraps a single MediaPlayer, created on the first play and then reused by resetting it, and
 * tracks the play state as an int. Every state change goes through setState, which tells each
 * listener and posts an updateProgramItemPlayState notification with the program id. play chooses
 * a path or url and prepares asynchronously. The player's callbacks then set playing on prepare,
 * or stopped on completion or error, and completion asks the play list for the next program.
 */
package com.dorvinia.subfm.audioengine;

import android.media.MediaPlayer;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.audioengine.player.PlayListManager;
import com.dorvinia.subfm.model.Download;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.notification.PlayStateInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays one program at a time. States: 0 preparing, 1 stopped, 2 buffering, 3 playing, 4 paused.
 */
public class PlaybackManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    /**
     * Copy-on-write, so a listener may add or remove listeners while being notified without a
     * ConcurrentModificationException.
     */
    private final List<PlayerListener> listeners = new CopyOnWriteArrayList<PlayerListener>();
    private MediaPlayer player;
    private Program program;
    private String url;
    /**
     * Starts at 1, stopped.
     */
    private int state = 1;

    public static PlaybackManager getInstance() {
        return AppContext.getPlayer();
    }

    /** Plays the program's finished download if there is one, else its url. */
    public void play(Program program) {
        this.program = program;
        final Download download = AppContext.getStorage().downloadManager.getDownload(program.id);
        // Only a download in state 8 with a non-null path is played from its file. Any other
        // state, or no download at all, uses program.url.
        url = download != null && download.state == 8 && download.filePath != null ? download.filePath : program.url;
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
        }
        // reset puts the player back to idle, so setDataSource is allowed even when it was playing
        // or had failed.
        player.reset();
        try {
            player.setDataSource(url);
            player.prepareAsync();
            // onPrepared later moves this 0 to 3.
            setState(0);
        } catch (Exception e) {
            // A failure in setDataSource or prepareAsync takes the same path as a player error:
            // state 1, then onError with what 1 to each listener.
            onError(player, 1, 0);
        }
    }

    public void togglePlayPause() {
        if (state == 3) {
            player.pause();
            setState(4);
        } else if (state == 4) {
            player.start();
            setState(3);
        } else if (state == 1 && program != null) {
            play(program);
        }
    }

    public void stop() {
        if (player != null) {
            player.reset();
        }
        setState(1);
    }

    public void seekTo(int ms) {
        // States 2 to 4 mean a prepared player. In state 0 or 1 seeks are dropped, and the two
        // getters below return 0.
        if (state >= 2) {
            player.seekTo(ms);
        }
    }

    /** Milliseconds; 0 when not prepared. */
    public int getPosition() {
        return state >= 2 ? player.getCurrentPosition() : 0;
    }

    /** Milliseconds; 0 when not prepared. */
    public int getDuration() {
        return state >= 2 ? player.getDuration() : 0;
    }

    public int getState() {
        return state;
    }

    public Program getCurrentProgram() {
        return program;
    }

    public void addListener(PlayerListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PlayerListener listener) {
        listeners.remove(listener);
    }

    private void setState(int newState) {
        state = newState;
        for (PlayerListener listener : listeners) {
            // getDuration already reads the new state, so listeners get 0 for preparing and
            // stopped.
            listener.onPlayStateChanged(url, newState, getDuration(), false);
        }
        // Program id 0 is sent when no program has been played.
        AppContext.getNotificationCenter().postNotification("updateProgramItemPlayState",
                new PlayStateInfo(program != null ? program.id : 0L, newState));
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        setState(3);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setState(1);
        // Listeners see state 1 first, then 0 when the next program starts.
        PlayListManager.getInstance().playNextByMode();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        setState(1);
        for (PlayerListener listener : listeners) {
            listener.onError(url, what);
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion and skip to the next program.
        return true;
    }
}
