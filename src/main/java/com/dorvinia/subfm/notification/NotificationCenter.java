/*
 * Keeps a map from key to observer list, guarded by this object's monitor. postNotification posts
 * a task to the main looper; that task takes a snapshot of the key's list and calls each
 * observer's onNotify. Observers can be removed for one key, for all keys, or by their Context.
 */
package com.dorvinia.subfm.notification;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Observers by key; notifications are delivered on the main looper, whatever thread posts them. */
public final class NotificationCenter {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, List<NotificationObserver>> observers = new HashMap<>();

    public synchronized void addObserver(String key, NotificationObserver observer) {
        List<NotificationObserver> list = observers.get(key);
        if (list == null) {
            // A key's list is created on the first add; lists emptied by removal stay in the map.
            observers.put(key, list = new ArrayList<>());
        }
        // Adding the same observer twice (by equals) is ignored, so it is notified once per post.
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public synchronized void removeObserver(String key, NotificationObserver observer) {
        List<NotificationObserver> list = observers.get(key);
        if (list != null) {
            list.remove(observer);
        }
    }

    public synchronized void removeObserver(NotificationObserver observer) {
        for (List<NotificationObserver> list : observers.values()) {
            list.remove(observer);
        }
    }

    /** Removes every observer whose observer context is this one. */
    public synchronized void removeObservers(Context context) {
        for (List<NotificationObserver> list : observers.values()) {
            for (Iterator<NotificationObserver> it = list.iterator(); it.hasNext();) {
                // The comparison uses ==, so only the same Context instance matches.
                if (it.next().getObserverContext() == context) {
                    it.remove();
                }
            }
        }
    }

    public void postNotification(final String key, final Object obj) {
        // Observers are read when the task runs, not when it is posted; one added in between is
        // notified, one removed in between is not.
        handler.post(() -> {
            for (NotificationObserver observer : copy(key)) {
                observer.onNotify(key, obj);
            }
        });
    }

    /**
     * Copying under the lock lets onNotify add or remove observers without a
     * ConcurrentModificationException, and callbacks run without holding the lock.
     */
    private synchronized List<NotificationObserver> copy(String key) {
        List<NotificationObserver> list = observers.get(key);
        return list == null ? new ArrayList<NotificationObserver>() : new ArrayList<>(list);
    }
}
