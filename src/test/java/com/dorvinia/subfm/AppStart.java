/*
 * Starts the app's launcher activity under Robolectric, using the setup AppTest runs first. It
 * prints the texts shown in the window and writes a PNG of the drawn window.
 */
package com.dorvinia.subfm;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * The start: runs the app in its host, Robolectric (see AppTest). The launcher activity opens, its
 * texts are printed and the window is written to target/home.png.
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // The launcher activity's class is read from the package's launch intent, so the test does
        // not hard-code it.
        final Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final Class<? extends Activity> home = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        final Activity activity = Robolectric.buildActivity(home, launch).setup().get();
        // The pause gives background work time to post its results, and idle() then runs them on
        // the main looper before the window is read.
        Thread.sleep(500);
        idle();
        final View window = activity.getWindow().getDecorView();
        System.out.println("Home screen: " + texts(window));
        // The bitmap takes the decor view's laid-out size, so the image matches the window as
        // shown.
        final Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality argument has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/home.png");
    }
}
