/*
 * Holds one of each app-wide service in static fields. They are created together by init and read
 * through static getters, which is how PlaybackManager.getInstance and PlayListManager.getInstance
 * reach their single instances. Every getter returns null until init has run, so the application's
 * onCreate must call init before any other code uses them.
 */
package com.dorvinia.subfm;

import android.content.Context;

import com.dorvinia.subfm.audioengine.PlaybackManager;
import com.dorvinia.subfm.audioengine.player.PlayListManager;
import com.dorvinia.subfm.notification.NotificationCenter;
import com.dorvinia.subfm.scene.SceneManager;
import com.dorvinia.subfm.storage.Storage;
import com.dorvinia.subfm.util.TimerUtil;

/**
 * The app's parts, built once when the application starts.
 */
public final class AppContext {
    private static Context context;
    private static NotificationCenter notificationCenter;
    private static Storage storage;
    private static SceneManager sceneManager;
    private static PlaybackManager player;
    private static PlayListManager playList;
    private static TimerUtil timer;

    /**
     * Package-private, so only this package can call it. Calling it again replaces every service:
     * later getters return the new instances, and listeners registered with the old ones are no
     * longer reached through them.
     */
    static void init(Context appContext) {
        context = appContext;
        notificationCenter = new NotificationCenter();
        storage = new Storage(appContext);
        sceneManager = new SceneManager(appContext);
        player = new PlaybackManager();
        playList = new PlayListManager();
        timer = new TimerUtil();
    }

    public static Context getContext() {
        return context;
    }

    public static NotificationCenter getNotificationCenter() {
        return notificationCenter;
    }

    public static Storage getStorage() {
        return storage;
    }

    public static SceneManager getSceneManager() {
        return sceneManager;
    }

    public static PlaybackManager getPlayer() {
        return player;
    }

    public static PlayListManager getPlayList() {
        return playList;
    }

    public static TimerUtil getTimer() {
        return timer;
    }
}
