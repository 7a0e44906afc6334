/*
 * Tests the radio info screen for radio 1, which the tests expect to be named Morning Desk with 16
 * programs shown 10 at a time. Each test opens the screen through openRadio and the shared AppTest
 * helpers, and waits on storage or row counts for asynchronous loads. Some tests feed chosen
 * answers straight into onEventReceived on the screen or its program list fragment. One test stops
 * the content server to check that both screens then show what storage holds.
 */
package com.dorvinia.subfm.Sub.template13.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.AppTest;
import com.dorvinia.subfm.R;
import com.dorvinia.subfm.Sub.template13.downloads.ProgramListFragment2;
import com.dorvinia.subfm.audioengine.player.PlayListManager;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.model.Radio;
import com.dorvinia.subfm.protocol.ProgramListResult;
import com.dorvinia.subfm.protocol.ResponseRadioSync;
import com.dorvinia.subfm.scene.impl.ProgramListScene;
import com.dorvinia.subfm.scene.impl.RadioSyncScene;
import com.dorvinia.subfm.scene.responses.ProgramListResponse;
import com.dorvinia.subfm.scene.responses.RadioSyncResponse;
import com.dorvinia.subfm.stubs.ContentServer;
import com.dorvinia.subfm.util.StringUtil;
import com.dorvinia.subfm.util.TextUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The radio screen: its cover header, the program list tab and the about tab. */
public class RadioScreenTest extends AppTest {

    @Test
    public void radioScreenShowsItsRadioAndMoreBringsTheProgramList() {
        final SubTem13RadioInfoActivity screen = openRadio(1);
        waitFor(() -> radio(1).syncState != 0);
        final View cover = (View) screen.findViewById(R.id.more).getParent();
        assertEquals(Arrays.asList(radio(1).name), texts(screen.findViewById(R.id.sub_tem13_header)));
        assertEquals("16 programs", ((TextView) cover.findViewById(R.id.title)).getText().toString());
        // The background arrives asynchronously, so the test waits until it has become a
        // BitmapDrawable.
        waitFor(() -> cover.findViewById(R.id.background).getBackground() instanceof BitmapDrawable);

        final ViewGroup tabs = screen.findViewById(R.id.radio_nav);
        assertEquals(Arrays.asList("Programs", "About"), texts(tabs));
        tabs.getChildAt(1).performClick();
        assertEquals(1, screen.tabView.pager.getCurrentItem());
        screen.findViewById(R.id.more).performClick();
        assertEquals(0, screen.tabView.pager.getCurrentItem());
        screen.findViewById(R.id.sub_tem13_header_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void radioScreenRefreshesOnlyForItsOwnAnsweredSync() throws Exception {
        final SubTem13RadioInfoActivity screen = openRadio(1);
        waitFor(() -> radio(1).syncState != 0);
        idle();
        final Radio radio = radio(1);
        // The rename goes to storage only, so the header can change only if the screen reloads the
        // radio after it accepts a sync event.
        radio.name = "Renamed";
        AppContext.getStorage().radioStorage.saveRadio(radio);
        // Neither event may refresh the header: the first answers a sync of radio 2, and the
        // second carries 3 and -1 for radio 1 in place of 0 and 200.
        screen.onEventReceived(0, 200, null, sync(2));
        screen.onEventReceived(3, -1, null, sync(1));
        assertEquals(Arrays.asList("Morning Desk"), texts(screen.findViewById(R.id.sub_tem13_header)));
        screen.onEventReceived(0, 200, null, sync(1));
        assertEquals(Arrays.asList("Renamed"), texts(screen.findViewById(R.id.sub_tem13_header)));
    }

    @Test
    public void programListPagesAsItScrollsAndATapPlaysOrPauses() {
        final SubTem13RadioInfoActivity screen = openRadio(1);
        final ListView list = screen.findViewById(R.id.program_list_view);
        // A wait for 10 rows means the first page is shown; selecting row 9, the last of that
        // page, brings the second page and the total of 16.
        waitFor(() -> rows(list) == 10);
        list.setSelection(9);
        waitFor(() -> rows(list) == 16);
        // A late answer can lay the list out again where it was, so row 0 is selected until it
        // shows first.
        waitFor(() -> {
            list.setSelection(0);
            idle();
            return list.getFirstVisiblePosition() == 0;
        });
        final Program program = AppContext.getStorage().programStorage.getPrograms(1).get(0);
        final View row = list.getChildAt(0);
        // The duration is split with /60 and %60, so a duration of 125 reads 02'05''.
        assertEquals(Arrays.asList(program.name, StringUtil.formatTime(program.createTime),
                String.format("%02d'%02d''", program.duration / 60, program.duration % 60)), texts(row));

        row.performClick();
        waitFor(() -> AppContext.getPlayer().getState() == 3);
        assertEquals(program.id, PlayListManager.getInstance().getCurrentProgram().id);
        final TextView title = row.findViewById(R.id.program_title);
        // While the player is in state 3 the title scrolls as a marquee; after the second tap, in
        // state 4, it is cut with an ellipsis at the end.
        assertEquals(TextUtils.TruncateAt.MARQUEE, title.getEllipsize());
        row.performClick();
        idle();
        assertEquals(4, AppContext.getPlayer().getState());
        assertEquals(TextUtils.TruncateAt.END, title.getEllipsize());
    }

    @Test
    public void pagingTotalsDecideWhetherARefreshLoadsTheRestOrSharesAtOnce() {
        SubTem13RadioInfoActivity screen = openRadio(1);
        ProgramListFragment2 programs = screen.programListFragment;
        final ListView list = screen.findViewById(R.id.program_list_view);
        waitFor(() -> rows(list) == 10);
        // Fewer on the server than expected would mean all are shown, but these are not its answers.
        programs.onEventReceived(0, 200, null, page(2, 5));
        programs.onEventReceived(3, -1, null, page(1, 5));
        programs.onEventReceived(0, 500, null, page(1, 5));
        // None of the three answers above was accepted, so the fragment still expects 16 and loads
        // the rest first: nothing is started at once, and by the time the share starts all 16 rows
        // are listed.
        programs.refreshPrograms(screen);
        assertNull(started());
        // A one-element array lets the lambda keep the intent it saw, since a lambda can only
        // capture effectively final locals.
        final Intent[] shared = new Intent[1];
        waitFor(() -> (shared[0] = started()) != null);
        assertEquals(16, rows(list));
        final Intent text = shared[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("Morning Desk"));

        screen = openRadio(1);
        programs = screen.programListFragment;
        // On a fresh screen an accepted first page with total 5, below the 16 expected, makes the
        // refresh share at once, so the chooser has started without any wait.
        programs.onEventReceived(0, 200, null, page(1, 5));
        programs.refreshPrograms(screen);
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
    }

    @Test
    public void aboutTabShowsTheFirstHostTheNameAndTheDuration() {
        open(SubTem13RadioGroupActivity.class,
                SubTem13RadioGroupActivity.createIntent(RuntimeEnvironment.getApplication(), "News", 0));
        // The about tab is expected to show the name of the radio's first host, the radio name,
        // and the duration multiplied by 1000 and formatted by TextUtil.formatTime.
        waitFor(() -> radio(1).syncState != 0);
        final SubTem13RadioInfoActivity screen = openRadio(1);
        ((ViewGroup) screen.findViewById(R.id.radio_nav)).getChildAt(1).performClick();
        idle();
        final Radio radio = radio(1);
        final View about = screen.tabView.pager.getChildAt(1);
        assertEquals(Arrays.asList(AppContext.getStorage().hostManager.getHost(radio.hostIds.get(0)).name,
                radio.name, TextUtil.formatTime(radio.duration * 1000)), texts(about));
    }

    @Test
    public void withTheServerStoppedTheScreensShowWhatStorageHolds() {
        final Program program = programsOf(1).get(0);
        // start returns the running server, creating one if none runs, and stop shuts it and
        // clears it, so the screens below get no answers from it.
        ContentServer.start(8765).stop();
        try {
            final GridView grid = open(SubTem13RadioGroupActivity.class, SubTem13RadioGroupActivity.createIntent(
                    RuntimeEnvironment.getApplication(), "News", 0)).findViewById(R.id.sub_tem13_radio_group_grid);
            final ListView list = openRadio(1).findViewById(R.id.program_list_view);
            waitFor(() -> list.getChildCount() > 0);
            assertTrue(texts(list.getChildAt(0)).contains(program.name));
            assertTrue(texts(grid).contains(radio(1).name));
        } finally {
            // The restart sits in finally, so a failed assertion still leaves a server running for
            // the tests that follow.
            ContentServer.start(8765);
        }
    }

    private static SubTem13RadioInfoActivity openRadio(long id) {
        return open(SubTem13RadioInfoActivity.class,
                SubTem13RadioInfoActivity.createIntent(RuntimeEnvironment.getApplication(), id));
    }

    private static Radio radio(long id) {
        return AppContext.getStorage().radioStorage.getRadio(id);
    }

    private static int rows(ListView list) {
        // getCount includes footer views, so they are subtracted: 10 program rows plus one footer
        // give 11 - 1 = 10.
        return list.getCount() - list.getFooterViewsCount();
    }

    /** A sync of the radio answered with rcode 0. */
    private static RadioSyncScene sync(long radioId) throws Exception {
        final RadioSyncScene scene = new RadioSyncScene(radioId, 0);
        ((RadioSyncResponse) scene.reqResp.getResponse()).response = new ResponseRadioSync(new JSONObject("{\"rcode\":0}"));
        return scene;
    }

    /** A first page of the radio's programs whose answer says the server holds total of the 16 expected. */
    private static ProgramListScene page(long radioId, int total) {
        final ProgramListScene scene = new ProgramListScene(radioId, 0, 10, 16);
        ((ProgramListResponse) scene.reqResp.getResponse()).result = new ProgramListResult(0, total);
        return scene;
    }
}
