package com.dorvinia.subfm;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.dorvinia.subfm.scene.impl.RadioIdsScene;

/**
 * The application: builds the app's parts and asks the server for the radio ids.
 */
public class LizhiFMApplication extends Application {
    /** Runs work on the main looper. */
    public static Handler mainHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        mainHandler = new Handler(Looper.getMainLooper());
        AppInfo.packageName = getPackageName();
        // The radio-id request goes out only after init, because send needs the scene manager
        // built there.
        AppContext.init(this);
        AppContext.getSceneManager().send(new RadioIdsScene());
    }
}
