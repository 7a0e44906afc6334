/*
 * Keeps the play mode in PlayListManager's shared playMode field, cycling it 0, 1, 2 and back to
 * 0, and maps the mode to an icon and a name string by indexing two parallel arrays. The remaining
 * methods reach the player through AppContext.
 */
package com.dorvinia.subfm.audioengine.player;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.LizhiFMApplication;
import com.dorvinia.subfm.R;
import com.dorvinia.subfm.audioengine.PlaybackManager;
import com.dorvinia.subfm.model.Program;

/** Play mode (0 in order, 1 repeat one, 2 shuffle) and player shortcuts. */
public final class PlayerHelper {
    /**
     * ICONS and NAMES are indexed by the play mode, so their order must stay 0 in order, 1 repeat
     * one, 2 shuffle; a mode outside 0..2 throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] ICONS = {R.drawable.ic_play_mode_order, R.drawable.ic_play_mode_single,
            R.drawable.ic_play_mode_random};
    private static final int[] NAMES = {R.string.play_mode_order, R.string.play_mode_single,
            R.string.play_mode_random};

    private PlayerHelper() {
    }

    public static void switchPlayMode() {
        final PlayListManager manager = PlayListManager.getInstance();
        // The modulo wraps the cycle: mode 2 becomes (2 + 1) % 3 = 0.
        manager.playMode = (manager.playMode + 1) % 3;
    }

    public static int getPlayMode() {
        return PlayListManager.getInstance().playMode;
    }

    public static int getPlayModeIcon() {
        return ICONS[getPlayMode()];
    }

    public static String getPlayModeName() {
        return AppContext.getContext().getString(NAMES[getPlayMode()]);
    }

    public static PlaybackManager getPlayer() {
        return AppContext.getPlayer();
    }

    /** Stops the player if that program is current; callable from any thread. */
    public static void stopProgram(final long programId) {
        // The check runs later on the main thread, so it compares against the program current at
        // that moment, not at the call.
        LizhiFMApplication.mainHandler.post(() -> {
            final Program program = getPlayer().getCurrentProgram();
            if (program != null && program.id == programId) {
                getPlayer().stop();
            }
        });
    }
}
