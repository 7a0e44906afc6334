package com.dorvinia.subfm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.scene.impl.ProgramListScene;
import com.dorvinia.subfm.stubs.ContentServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host for the start and the tests: the content stand-in is up before the app's own
 * Application starts, the audio device knows every source (a minute long, ready at once), and the
 * app has its radio ids from the server before a test begins.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() {
        // Runs once per class, ahead of the Application that each test creates.
        ContentServer.start(8765);
    }

    @Before
    public void startApp() {
        // Every source reports 60000 ms, one minute, with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Blocks until a radio id is stored, so no test starts with an empty radio list.
        waitFor(() -> !AppContext.getStorage().radioStorage.getRadioIds(0, 1).isEmpty());
    }

    /** Builds the activity as the intent starts it, through to resumed and shown. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the app started last, as its intent; null when none. */
    public static Intent started() {
        // Each call consumes the intent it returns, so a second call gives the next one, or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Has the server's first page of the radio's programs stored, as its program list does. */
    public static List<Program> programsOf(long radioId) {
        AppContext.getSceneManager().send(new ProgramListScene(radioId, 0, 10, 0));
        // Returns as soon as any program is stored, which may be before the whole page has
        // arrived.
        waitFor(() -> !AppContext.getStorage().programStorage.getPrograms(radioId).isEmpty());
        return AppContext.getStorage().programStorage.getPrograms(radioId);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // Uses wall-clock time, because server and worker threads only progress in real time,
        // which idling the looper does not give them.
        final long end = System.currentTimeMillis() + 10000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // Sleeping briefly lets other threads deliver results between looper runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** The texts of the shown text views under view, in layout order. */
    public static List<String> texts(View view) {
        final List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view hides its whole subtree, so the walk stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView counts, buttons included. Empty texts add no entry.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
