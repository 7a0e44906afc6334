/*
 * Checks the app's storage and notification center. The storage test sends scenes through the
 * scene manager and polls with waitFor until their results reach storage. It then opens a second
 * Storage on the same application to read back what the first one wrote. The notification test
 * registers three observers and removes them by key and observer, by observer, and by context. It
 * checks which notifications arrive once the main looper runs.
 */
package com.dorvinia.subfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dorvinia.subfm.model.Download;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.notification.NotificationCenter;
import com.dorvinia.subfm.notification.NotificationObserver;
import com.dorvinia.subfm.scene.impl.ProgramListScene;
import com.dorvinia.subfm.scene.impl.RadioIdsScene;
import com.dorvinia.subfm.scene.impl.RadioSyncScene;
import com.dorvinia.subfm.storage.Storage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The database behind the screens, and the notification center. */
public class StorageTest extends AppTest {

    @Test
    public void storageKeepsServerOrderAndSyncStateAndSurvivesARestart() {
        final Storage storage = AppContext.getStorage();
        // Eight ids asked for from offset 18 return only two, so the stored list ends after offset
        // 19, and those two entries are ids 19 and 20.
        assertEquals(Arrays.asList(19L, 20L), storage.radioStorage.getRadioIds(18, 8));
        AppContext.getSceneManager().send(new RadioSyncScene(3, 0));
        waitFor(() -> storage.radioStorage.getRadio(3).syncState == 1);
        // Emptying the id list and fetching it again must not reset radio 3's syncState, which the
        // sync set to 1.
        storage.radioStorage.saveRadioIds(new ArrayList<Long>());
        AppContext.getSceneManager().send(new RadioIdsScene());
        waitFor(() -> !storage.radioStorage.getRadioIds(0, 1).isEmpty());
        assertEquals(1, storage.radioStorage.getRadio(3).syncState);

        // The later page is asked for first and stores only 6 programs. The first page then adds
        // 10, for 16 in all.
        AppContext.getSceneManager().send(new ProgramListScene(1, 10, 10, 16));
        waitFor(() -> storage.programStorage.getPrograms(1).size() == 6);
        AppContext.getSceneManager().send(new ProgramListScene(1, 0, 10, 16));
        waitFor(() -> storage.programStorage.getPrograms(1).size() == 16);
        final List<Program> page = storage.programStorage.getPrograms(1);
        // Although the pages arrived out of order, the programs read back as ids 101 to 116 in
        // order.
        for (int i = 0; i < page.size(); i++) {
            assertEquals(101 + i, page.get(i).id);
        }
        // Deleting one program leaves 15, which the restarted storage must also see.
        storage.programStorage.deleteProgram(page.get(0).id, 1);
        assertNull(storage.programStorage.getProgram(page.get(0).id));
        final Download download = new Download();
        download.programId = page.get(1).id;
        download.state = 4;
        download.currentSize = 100;
        storage.downloadManager.updateDownload(download);

        // A new Storage on the same application must read the same data, with no reliance on the
        // first instance's memory.
        final Storage restarted = new Storage(RuntimeEnvironment.getApplication());
        assertEquals(storage.radioStorage.getRadioIds(0, 20), restarted.radioStorage.getRadioIds(0, 20));
        assertEquals(15, restarted.programStorage.getPrograms().size());
        assertEquals(storage.hostManager.getHost(2).name, restarted.hostManager.getHost(2).name);
        assertEquals(100, restarted.downloadManager.getDownload(page.get(1).id).currentSize);
    }

    /**
     * Observer a stays on "y" only, b is on nothing, and c stays on both keys.
     */
    @Test
    public void notificationsReachObserversUntilRemovedByKeyObserverOrContext() {
        final NotificationCenter center = AppContext.getNotificationCenter();
        // The activity is only built, not created, and serves as the context that a and b report
        // to removeObservers.
        final Activity screen = Robolectric.buildActivity(Activity.class).get();
        final List<String> heard = new ArrayList<String>();
        final Observer a = new Observer("a", screen, heard);
        final Observer b = new Observer("b", screen, heard);
        final Observer c = new Observer("c", RuntimeEnvironment.getApplication(), heard);
        for (Observer o : Arrays.asList(a, b, c)) {
            center.addObserver("x", o);
            center.addObserver("y", o);
        }
        center.removeObserver("x", a);
        center.removeObserver(b);
        center.postNotification("x", null);
        center.postNotification("y", null);
        // Nothing has been heard before idle(), so delivery is posted to the main looper rather
        // than made inside postNotification.
        assertTrue(heard.isEmpty());
        idle();
        // Each post reaches its remaining observers in the order they were added: "x" reaches only
        // c, and "y" reaches a, then c.
        assertEquals(Arrays.asList("cx", "ay", "cy"), heard);
        heard.clear();
        center.addObserver("x", b);
        // Removing by the activity's context drops a and b, including b's new "x" registration,
        // and leaves c, which reports the application.
        center.removeObservers(screen);
        center.postNotification("x", null);
        center.postNotification("y", null);
        idle();
        assertEquals(Arrays.asList("cx", "cy"), heard);
    }

    /**
     * Records each notification as its name followed by the key into a list shared with the test.
     * It reports the context it was built with, which removeObservers(Context) matches against.
     */
    private static final class Observer implements NotificationObserver {
        final String name;
        final Context context;
        final List<String> heard;

        Observer(String name, Context context, List<String> heard) {
            this.name = name;
            this.context = context;
            this.heard = heard;
        }

        @Override
        public void onNotify(String key, Object obj) {
            heard.add(name + key);
        }

        @Override
        public Context getObserverContext() {
            return context;
        }
    }
}
