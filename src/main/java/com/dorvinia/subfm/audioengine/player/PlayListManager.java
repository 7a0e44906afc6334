/*
 * Keeps the list of programs being played and the index of the current one, and turns moves in the
 * list into play calls on PlaybackManager. The static play loads a list from storage and starts
 * the chosen program. next, previous and playNextByMode pick a new index, and every move goes
 * through playAt, which plays that program and tells each callback. The index stays -1 until a
 * program is played.
 */
package com.dorvinia.subfm.audioengine.player;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.audioengine.playback.ProgramChangeCallback;
import com.dorvinia.subfm.model.Program;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The list being played (a radio's programs, or all stored ones) and its current program.
 */
public class PlayListManager {
    private final List<ProgramChangeCallback> callbacks = new CopyOnWriteArrayList<ProgramChangeCallback>();
    private final Random random = new Random();
    private List<Program> programs = new ArrayList<Program>();
    /**
     * -1 means nothing is chosen: getCurrentProgram returns null, and next and previous do
     * nothing.
     */
    private int index = -1;
    private long groupId;
    /** 0 in order, 1 repeat one, 2 shuffle (PlayerHelper). */
    int playMode;

    public static PlayListManager getInstance() {
        return AppContext.getPlayList();
    }

    /** Type 0: the programs of radio groupId; other types: all stored programs. Plays programId. */
    public static void play(int type, long groupId, long programId) {
        final PlayListManager manager = getInstance();
        manager.groupId = groupId;
        // When programId is not in the loaded list, nothing plays and no callback fires.
        manager.programs = type == 0 ? AppContext.getStorage().programStorage.getPrograms(groupId)
                : AppContext.getStorage().programStorage.getPrograms();
        for (int i = 0; i < manager.programs.size(); i++) {
            if (manager.programs.get(i).id == programId) {
                manager.playAt(i);
                return;
            }
        }
    }

    public static void addListener(ProgramChangeCallback callback) {
        getInstance().callbacks.add(callback);
    }

    public static void removeListener(ProgramChangeCallback callback) {
        getInstance().callbacks.remove(callback);
    }

    public Program getCurrentProgram() {
        return index >= 0 ? programs.get(index) : null;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getPlayingRadioId() {
        return index >= 0 ? programs.get(index).radioId : 0L;
    }

    public void next() {
        if (index >= 0) {
            // Wraps around; with 5 programs, index 4 goes to 0.
            playAt((index + 1) % programs.size());
        }
    }

    public void previous() {
        if (index >= 0) {
            // Adds the size before subtracting, so index 0 gives size-1 instead of -1; with 5
            // programs, 0 goes to 4.
            playAt((index + programs.size() - 1) % programs.size());
        }
    }

    /** Called when the current program has played to its end: moves on by the play mode. */
    public void playNextByMode() {
        final int count = programs.size();
        // Repeat-one, or a list with a single program, replays the same index.
        if (playMode == 1 || count < 2) {
            playAt(index);
        } else if (playMode == 2) {
            // Draws 0 to count-2 and shifts draws at or above the current index up by one, so the
            // current program is never chosen. For example, with count 4 and index 1, draws 0, 1
            // and 2 map to 0, 2 and 3.
            final int i = random.nextInt(count - 1);
            playAt(i < index ? i : i + 1);
        } else {
            next();
        }
    }

    private void playAt(int i) {
        // Set before play so that listeners called during play already see the new program through
        // getCurrentProgram.
        index = i;
        final Program program = programs.get(i);
        AppContext.getPlayer().play(program);
        for (ProgramChangeCallback callback : callbacks) {
            callback.onProgramChanged(true, program.radioId, program);
        }
    }
}
