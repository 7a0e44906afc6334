/*
 * Receives keyed notifications; its context groups observers for bulk removal.
 */
package com.dorvinia.subfm.notification;

import android.content.Context;

public interface NotificationObserver {
    void onNotify(String key, Object obj);

    Context getObserverContext();
}
