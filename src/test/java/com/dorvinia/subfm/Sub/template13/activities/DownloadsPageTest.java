/*
 * Drives downloads through the play screen, the home screen's downloads page and DownloadUtils,
 * polling the main looper for progress. The long test starts a download from the play screen's
 * button and finds it on the downloads page. It pauses and resumes it, runs a second program's
 * download on the same button, and deletes both through the edit bar. The other tests check the
 * adapter's per-day date flag, and that starting a download with the server stopped ends in a
 * "Network error" dialog.
 */
package com.dorvinia.subfm.Sub.template13.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.AppTest;
import com.dorvinia.subfm.R;
import com.dorvinia.subfm.Sub.template13.adapters.DownloadRadioAdapter;
import com.dorvinia.subfm.Sub.template13.views.Tem13DownloadBtn;
import com.dorvinia.subfm.audioengine.player.PlayListManager;
import com.dorvinia.subfm.model.Download;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.stubs.ContentServer;
import com.dorvinia.subfm.util.StringUtil;
import com.dorvinia.subfm.util.download.DownloadPaths;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;

/** The downloads page, and downloads started from the play screen. */
public class DownloadsPageTest extends AppTest {

    @Test
    public void aDownloadFromThePlayScreenIsListedPausedResumedAndDeleted() throws Exception {
        // The first stored program of radio 2 is made current, so the play screen opens on it.
        final Program program = programsOf(2).get(0);
        PlayListManager.play(0, 2, program.id);
        final Tem13PlayControlActivity screen = open(Tem13PlayControlActivity.class,
                Tem13PlayControlActivity.createIntent(RuntimeEnvironment.getApplication()));
        final Tem13DownloadBtn playButton = screen.findViewById(R.id.play_download);
        playButton.performClick();
        // The waits below read this object's fields without fetching it again, so they depend on
        // the manager updating this same instance.
        final Download download = AppContext.getStorage().downloadManager.getDownload(program.id);
        waitFor(() -> download.state == 2 && download.currentSize > 0);

        final SubTemp13HomeActivity home = open(SubTemp13HomeActivity.class, null);
        final ListView list = home.findViewById(R.id.download_list_view);
        ((ViewGroup) home.findViewById(R.id.nav_group)).getChildAt(1).performClick();
        // Navigation child 1 is the Downloads tab; idle() lets the page switch and its list fill
        // before the first row is read.
        idle();
        final View row = list.getChildAt(0);
        assertTrue(texts(row).contains("Downloaded " + StringUtil.formatTime(download.createTime)));
        assertTrue(texts(row).contains(program.name));
        final Tem13DownloadBtn button = row.findViewById(R.id.btn_download);
        // While the download runs, the row's button shows a whole-number percentage such as "37%".
        assertTrue(texts(button).get(0).matches("\\d+%"));

        // Clicking the row's button while the state is 2 sets it to 4 at once, before any looper
        // run.
        button.performClick();
        assertEquals(4, download.state);
        Thread.sleep(200); // the chunk being read when it paused is still written
        // The size must stay unchanged over the next 400 ms, so no more bytes are written after
        // the pause.
        final int size = download.currentSize;
        Thread.sleep(400);
        assertEquals(size, download.currentSize);
        // A second click resumes the download. The test waits for state 8, then for the row's
        // button to read 100.
        button.performClick();
        waitFor(() -> download.state == 8);
        // The row is fetched from the list on each poll, because the button held earlier may
        // belong to a row view that has since been rebuilt.
        waitFor(() -> ((Tem13DownloadBtn) list.getChildAt(0).findViewById(R.id.btn_download)).getProgress() == 100);
        final File file = new File(download.filePath);
        final File prop = new File(DownloadPaths.getDownloadDir() + program.id + ".prop");
        // A finished download leaves the file at its full length and a .prop file named after the
        // program id in the download directory.
        assertEquals(48044, file.length());
        assertTrue(prop.exists());

        // The next program's download on the same button, which showed the finished one.
        assertTrue(texts(playButton).isEmpty());
        // Moving to the next program and clicking the same button starts a new download for the
        // program now current.
        screen.findViewById(R.id.play_next).performClick();
        playButton.performClick();
        final Download next = AppContext.getStorage().downloadManager.getDownload(PlayListManager.getInstance().getCurrentProgram().id);
        // The button shows exactly one text, the percentage, only while the download runs; the
        // download icon is shown with it.
        waitFor(() -> next.state == 2 && texts(playButton).size() == 1);
        final int percent = Integer.parseInt(texts(playButton).get(0).replace("%", ""));
        assertEquals(R.drawable.common_icon_download_button, icon(playButton));
        // Each poll moves the clock one second, so the button's periodic refresh runs and the
        // percentage has to rise above the first reading.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the button polls each second
            return Integer.parseInt(texts(playButton).get(0).replace("%", "")) > percent;
        });
        // When finished, the percentage text disappears and the icon changes to the downloaded
        // one.
        waitFor(() -> next.state == 8 && texts(playButton).isEmpty());
        assertEquals(R.drawable.common_icon_downloaded, icon(playButton));

        // The edit, delete-bar and bottom-bar clicks, in this order, empty the list. The first
        // download's file, .prop file and stored record are all gone afterwards.
        home.findViewById(R.id.download_edit_button).performClick();
        home.findViewById(R.id.download_delete_bar).performClick();
        home.findViewById(R.id.download_bottom_bar).performClick();
        waitFor(() -> list.getCount() == 0);
        assertFalse(file.exists());
        assertFalse(prop.exists());
        assertNull(AppContext.getStorage().downloadManager.getDownload(program.id));
    }

    /**
     * Two downloads fall on one day, at 10:00 and 8:00, and one at 23:00 the day before. In that
     * order, only the first of each day carries showDate: true, false, true.
     */
    @Test
    public void theFirstDownloadOfEachDayShowsTheDate() {
        final Calendar day = Calendar.getInstance();
        day.set(2026, 11, 12, 10, 0);
        // Downloads are written straight to storage with state 8, with no file or server involved.
        save(1, day.getTimeInMillis());
        day.set(2026, 11, 12, 8, 0);
        save(2, day.getTimeInMillis());
        day.set(2026, 11, 11, 23, 0);
        save(3, day.getTimeInMillis());
        final SubTemp13HomeActivity home = open(SubTemp13HomeActivity.class, null);
        final DownloadRadioAdapter adapter = (DownloadRadioAdapter) ((ListView) home.findViewById(R.id.download_list_view)).getAdapter();
        assertEquals(3, adapter.items.size());
        assertTrue(adapter.items.get(0).showDate);
        assertFalse(adapter.items.get(1).showDate);
        assertTrue(adapter.items.get(2).showDate);
    }

    @Test
    public void aDownloadWithTheServerStoppedShowsTheNetworkErrorOnTheDownloadsPage() {
        final Program program = programsOf(3).get(0);
        final SubTemp13HomeActivity home = open(SubTemp13HomeActivity.class, null);
        ((ViewGroup) home.findViewById(R.id.nav_group)).getChildAt(1).performClick();
        // The server on the test port is stopped, so the download's request fails.
        ContentServer.start(8765).stop();
        try {
            com.dorvinia.subfm.util.DownloadUtils.startDownload(home, program);
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            // The server is started again even if the wait times out, because the class starts it
            // only once and later tests need it.
            ContentServer.start(8765);
        }
        assertEquals("Network error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /**
     * Returns the drawable resource the button's icon was created from, as recorded by
     * Robolectric's shadow.
     */
    private static int icon(Tem13DownloadBtn button) {
        return shadowOf(((ImageView) button.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId();
    }

    private static void save(long programId, long createTime) {
        final Download download = new Download();
        download.programId = programId;
        download.state = 8;
        download.createTime = createTime;
        AppContext.getStorage().downloadManager.updateDownload(download);
    }
}
