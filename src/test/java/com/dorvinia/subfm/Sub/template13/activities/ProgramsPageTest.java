/*
 * Checks the home screen's programs page in one test: the programs from programsOf(2) appear as
 * rows, row taps change the player state, edit mode swaps each row's cover for a favourite mark,
 * and the delete bars empty both the list and program storage. The steps share one page, list and
 * edit button and run in sequence, so each step starts from the state the one before left.
 */
package com.dorvinia.subfm.Sub.template13.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.AppTest;
import com.dorvinia.subfm.R;
import com.dorvinia.subfm.audioengine.player.PlayListManager;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.model.RadioItem;

import org.junit.Test;

import java.util.List;

/** The programs page of the home screen: the stored programs. */
public class ProgramsPageTest extends AppTest {

    @Test
    public void programsPagePlaysEditsFavouritesSelectsAllAndDeletes() {
        final List<Program> programs = programsOf(2);
        final SubTemp13HomeActivity home = open(SubTemp13HomeActivity.class, null);
        ((ViewGroup) home.findViewById(R.id.nav_group)).getChildAt(2).performClick();
        idle();
        final View page = ((Fragment) home.pageFragments.get(2)).getView();
        final ListView list = page.findViewById(R.id.download_list_view);
        assertEquals(programs.size(), list.getCount());
        assertTrue(texts(list.getChildAt(0)).contains(programs.get(0).name));
        // Row 0 is expected to show radio 2's stored name next to the program's own name.
        assertTrue(texts(list.getChildAt(0)).contains(AppContext.getStorage().radioStorage.getRadio(2).name));

        list.getChildAt(1).performClick();
        waitFor(() -> AppContext.getPlayer().getState() == 3);
        assertEquals(programs.get(1).id, PlayListManager.getInstance().getCurrentProgram().id);
        // A second tap on the same row moves the player from state 3 to state 4 before the click
        // returns, so no wait is used here.
        list.getChildAt(1).performClick();
        assertEquals(4, AppContext.getPlayer().getState());

        final TextView edit = page.findViewById(R.id.download_edit_button);
        edit.performClick();
        idle();
        assertEquals("Done", edit.getText().toString());
        final View favourite = list.getChildAt(0).findViewById(R.id.item_tem13_download_radio_favorite);
        assertEquals(View.VISIBLE, favourite.getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.item_tem13_download_radio_cover).getVisibility());
        // In edit mode a tap on row 0 sets the favourite flag on that row's adapter item.
        list.getChildAt(0).performClick();
        assertTrue(((RadioItem) list.getAdapter().getItem(0)).favorite);

        page.findViewById(R.id.download_delete_bar).performClick();
        page.findViewById(R.id.download_bottom_bar).performClick();
        assertEquals(0, list.getCount());
        assertTrue(AppContext.getStorage().programStorage.getPrograms().isEmpty());
        assertEquals("Edit", edit.getText().toString());
    }
}
