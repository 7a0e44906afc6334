/*
 * Exercises the home screen's tabs and pager, its info list sections, SectionBuilder on its own,
 * and the radio group screen. Screens are built with open, and the activities they start are read
 * back with started and opened from that intent. The radio group tests empty or page the stored
 * radio ids and poll until each radio's syncState leaves 0. The last test feeds onEventReceived
 * hand-made sync responses to see which of them announce a radio.
 */
package com.dorvinia.subfm.Sub.template13.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.AppTest;
import com.dorvinia.subfm.R;
import com.dorvinia.subfm.Sub.activitis.SubSettingActivity;
import com.dorvinia.subfm.Sub.template13.sections.SectionBuilder;
import com.dorvinia.subfm.Sub.template13.sections.SectionItem;
import com.dorvinia.subfm.model.Radio;
import com.dorvinia.subfm.notification.NotificationObserver;
import com.dorvinia.subfm.protocol.ResponseRadioSync;
import com.dorvinia.subfm.scene.impl.RadioSyncScene;
import com.dorvinia.subfm.scene.responses.RadioSyncResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home screen, its info list page and the radio group screen. */
public class HomeScreensTest extends AppTest {

    @Test
    public void homeTabsAndPagesFollowEachOtherAndSettingsOpens() {
        final SubTemp13HomeActivity home = open(SubTemp13HomeActivity.class, null);
        final ViewGroup tabs = home.findViewById(R.id.nav_group);
        final ViewPager pager = home.findViewById(R.id.sub_tem13_main_pager);
        assertEquals(Arrays.asList("Radios", "Downloads", "Programs"), texts(tabs));
        // Tabs and pager follow each other both ways. A tab click moves the pager, and a pager
        // move selects the matching tab and deselects the others.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(2).isSelected());
        tabs.getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(home.findViewById(R.id.sub_tem13_play_progress).isShown());

        // The settings click only starts an intent; the test opens SubSettingActivity from it to
        // check its title and back button.
        home.findViewById(R.id.settings).performClick();
        final SubSettingActivity settings = open(SubSettingActivity.class, started());
        assertTrue(texts(settings.getWindow().getDecorView()).contains("Settings"));
        settings.findViewById(R.id.sub_tem13_header_back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void infoTileOpensTheRadioGroupOfItsPage() {
        final SubTemp13HomeActivity home = open(SubTemp13HomeActivity.class, null);
        final ViewGroup sections = home.findViewById(R.id.info_list_container);
        // Texts come out in layout order, so "Popular" and "Topics" are section headings, each
        // followed by three tiles.
        assertEquals(Arrays.asList("Popular", "News", "Music", "Talk", "Topics", "Sports", "Culture", "Kids"),
                texts(sections));
        // Topics, first row, second tile
        ((ViewGroup) ((ViewGroup) sections.getChildAt(1)).getChildAt(1)).getChildAt(1).performClick();
        // The tapped tile is "Culture". Its title and key_index 1 travel as extras, and the group
        // screen's header shows that title.
        final Intent intent = started();
        assertEquals("Culture", intent.getStringExtra("key_title"));
        assertEquals(1, intent.getIntExtra("key_index", -1));
        final SubTem13RadioGroupActivity group = open(SubTem13RadioGroupActivity.class, intent);
        assertEquals(Arrays.asList("Culture"), texts(group.findViewById(R.id.sub_tem13_header)));
    }

    @Test
    public void sectionsTakeTheirCountsOfTilesInRowsOfThree() {
        final List<SectionItem> items = new ArrayList<SectionItem>();
        for (int i = 0; i < 7; i++) {
            final SectionItem item = new SectionItem();
            item.title = "t" + i;
            items.add(item);
        }
        final LinearLayout root = new LinearLayout(RuntimeEnvironment.getApplication());
        // Seven items split by the counts: A takes t0 and t1, and B takes the next five. B's five
        // are laid out as a row of three and a row of two.
        SectionBuilder.populate(root.getContext(), root, items, new String[] {"A", "B"}, new String[] {"2", "5"});
        assertEquals(Arrays.asList("A", "t0", "t1", "B", "t2", "t3", "t4", "t5", "t6"), texts(root));
        final ViewGroup second = (ViewGroup) root.getChildAt(1);
        // B's section is its heading plus two rows, holding 3 and 2 tiles.
        assertEquals(3, second.getChildCount());
        assertEquals(3, ((ViewGroup) second.getChildAt(1)).getChildCount());
        assertEquals(2, ((ViewGroup) second.getChildAt(2)).getChildCount());

        root.removeAllViews();
        // With one count for two headings, nothing is added to the root.
        SectionBuilder.populate(root.getContext(), root, items, new String[] {"A", "B"}, new String[] {"7"});
        assertEquals(0, root.getChildCount());
    }

    @Test
    public void radioGroupFillsWhenIdsArriveSyncsItsRadiosAndOpensOne() {
        // With no stored ids, the group screen opens with an empty grid.
        AppContext.getStorage().radioStorage.saveRadioIds(new ArrayList<Long>());
        final SubTem13RadioGroupActivity group = open(SubTem13RadioGroupActivity.class,
                SubTem13RadioGroupActivity.createIntent(RuntimeEnvironment.getApplication(), "News", 0));
        final GridView grid = group.findViewById(R.id.sub_tem13_radio_group_grid);
        assertEquals(0, grid.getCount());
        // The ids are emptied again right before the fetch, so the grid's eight entries can only
        // come from the RadioIdsScene's answer.
        AppContext.getStorage().radioStorage.saveRadioIds(new ArrayList<Long>());
        AppContext.getSceneManager().send(new com.dorvinia.subfm.scene.impl.RadioIdsScene());
        waitFor(() -> grid.getCount() == 8);
        final List<Long> ids = AppContext.getStorage().radioStorage.getRadioIds(0, 8);
        // The screen syncs the radios it shows; each id's syncState must leave 0 before the first
        // cell can show the radio's name.
        waitFor(() -> synced(ids));
        waitFor(() -> grid.getChildCount() > 0);
        assertTrue(texts(grid.getChildAt(0)).contains(AppContext.getStorage().radioStorage.getRadio(ids.get(0)).name));

        // Clicking position 1 starts a screen for the second id, passed as key_radio_id.
        grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));
        assertEquals((long) ids.get(1), started().getLongExtra("key_radio_id", 0));
        group.findViewById(R.id.sub_tem13_header_back).performClick();
        assertTrue(group.isFinishing());
    }

    @Test
    public void groupPageStartsAtEightTimesItsIndexAndSyncsOnlyThose() {
        final SubTem13RadioGroupActivity group = open(SubTem13RadioGroupActivity.class,
                SubTem13RadioGroupActivity.createIntent(RuntimeEnvironment.getApplication(), "Talk", 2));
        // Index 2 gives offset 2 × 8 = 16, and only four of the twenty stored ids lie at or after
        // it.
        final List<Long> page = AppContext.getStorage().radioStorage.getRadioIds(16, 8);
        assertEquals(4, page.size());
        assertEquals(page, group.adapter.radioIds);
        waitFor(() -> synced(page));
        // The radio at offset 0 stays unsynced, so the screen synced only its own page.
        assertFalse(synced(AppContext.getStorage().radioStorage.getRadioIds(0, 1)));
    }

    @Test
    public void aSyncAnnouncesTheRadioOnlyWhenAnsweredWithRcodeZero() throws Exception {
        final SubTem13RadioGroupActivity group = open(SubTem13RadioGroupActivity.class,
                SubTem13RadioGroupActivity.createIntent(RuntimeEnvironment.getApplication(), "Talk", 0));
        final List<Object> heard = new ArrayList<Object>();
        // The observer reports the group screen as its context, like an observer the screen would
        // register itself.
        AppContext.getNotificationCenter().addObserver(Radio.getChangedKey(99), new NotificationObserver() {
            @Override
            public void onNotify(String key, Object obj) {
                heard.add(key);
            }

            @Override
            public android.content.Context getObserverContext() {
                return group;
            }
        });
        final RadioSyncScene scene = new RadioSyncScene(99, 0);
        ((RadioSyncResponse) scene.reqResp.getResponse()).response = new ResponseRadioSync(new JSONObject("{\"rcode\":1}"));
        // With rcode 1, even a call with code 200 announces nothing.
        group.onEventReceived(0, 200, null, scene);
        ((RadioSyncResponse) scene.reqResp.getResponse()).response = new ResponseRadioSync(new JSONObject("{\"rcode\":0}"));
        // With rcode 0 but codes -1 and 404, nothing is announced either. idle() runs any posted
        // delivery before the check.
        group.onEventReceived(3, -1, null, scene);
        group.onEventReceived(0, 404, null, scene);
        idle();
        assertTrue(heard.isEmpty());
        // Once rcode is 0, each call with code 200 posts one notification, here with first
        // arguments 4 and 0, giving two in all.
        group.onEventReceived(4, 200, null, scene);
        group.onEventReceived(0, 200, null, scene);
        idle();
        assertEquals(2, heard.size());
    }

    /**
     * True only when no listed radio still has syncState 0; an empty list counts as synced.
     */
    private static boolean synced(List<Long> ids) {
        for (Long id : ids) {
            if (AppContext.getStorage().radioStorage.getRadio(id).syncState == 0) {
                return false;
            }
        }
        return true;
    }
}
