/*
 * Plays programs of stored radios through PlayListManager and checks the home screen's bottom bar,
 * the play screen, and the player's handling of a finished or stopped program. AppTest gives every
 * source a sixty-second length with no preparation delay. passes() advances the main looper's
 * clock, so playback position, program ends and the sleep timer all run on simulated time.
 */
package com.dorvinia.subfm.Sub.template13.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.AppTest;
import com.dorvinia.subfm.R;
import com.dorvinia.subfm.audioengine.player.PlayListManager;
import com.dorvinia.subfm.audioengine.player.PlayerHelper;
import com.dorvinia.subfm.model.Program;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The bottom play bar, the play screen and the player behind them. */
public class PlayerTest extends AppTest {

    @Test
    public void bottomBarShowsTheProgramPlayingAndOpensThePlayScreen() {
        final Program program = programsOf(1).get(0);
        final SubTemp13HomeActivity home = open(SubTemp13HomeActivity.class, null);
        PlayListManager.play(0, 1, program.id);
        // Playback starts asynchronously, so the test waits for state 3 before reading the bar.
        waitFor(() -> AppContext.getPlayer().getState() == 3);
        final View bar = home.findViewById(R.id.sub_tem13_play_progress);
        assertEquals(program.name, ((TextView) bar.findViewById(R.id.title)).getText().toString());
        // While playing, the bar's button shows the same bitmap as the stop drawable.
        assertTrue(((BitmapDrawable) home.getDrawable(R.drawable.fm_bottommusicbar_stopbtn)).getBitmap().sameAs(
                ((BitmapDrawable) ((ImageView) bar.findViewById(R.id.play_button)).getDrawable()).getBitmap()));
        passes(Duration.ofSeconds(6));
        final int progress = ((ProgressBar) bar.findViewById(R.id.progress)).getProgress();
        // Six of sixty seconds is a tenth of the program, 10 on a 0-to-100 bar; the test accepts 8
        // to 10.
        assertTrue(progress >= 8 && progress <= 10);
        // The bar's button click reaches the player only once the looper runs, and then leaves it
        // in state 4.
        bar.findViewById(R.id.play_button).performClick();
        idle();
        assertEquals(4, AppContext.getPlayer().getState());
        bar.performClick();
        assertEquals(Tem13PlayControlActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void playScreenControlsThePlayerAndItsSleepTimer() {
        final List<Program> programs = programsOf(1);
        PlayListManager.play(0, 1, programs.get(0).id);
        final Tem13PlayControlActivity screen = open(Tem13PlayControlActivity.class,
                Tem13PlayControlActivity.createIntent(RuntimeEnvironment.getApplication()));
        assertEquals(AppContext.getStorage().radioStorage.getRadio(1).name, text(screen, R.id.play_title));
        assertEquals(programs.get(0).name, text(screen, R.id.play_info));
        idle();
        passes(Duration.ofMillis(3500));
        // After 3.5 s of a 60 s program, the text reads "00:03/01:00", with seconds cut down to
        // whole numbers.
        assertEquals("00:03/01:00", text(screen, R.id.player_play_control_fragment_progress_text_view));

        // Next and previous move through the programs in their stored order, and the info text
        // follows at once.
        screen.findViewById(R.id.play_next).performClick();
        assertEquals(programs.get(1).name, text(screen, R.id.play_info));
        screen.findViewById(R.id.play_previous).performClick();
        assertEquals(programs.get(0).name, text(screen, R.id.play_info));
        idle();
        // Clicks on play_mode switch the player between states 4 and 3.
        screen.findViewById(R.id.play_mode).performClick();
        assertEquals(4, AppContext.getPlayer().getState());
        screen.findViewById(R.id.play_mode).performClick();
        assertEquals(3, AppContext.getPlayer().getState());

        screen.findViewById(R.id.play_toggle).performClick();
        assertEquals("Repeat one", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.play_share).performClick();
        // The started intent carries the share intent as its EXTRA_INTENT extra, as
        // Intent.createChooser builds it.
        final Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(programs.get(0).name));

        // The sleep timer counts down from 30:00. After 1 s it reads 29:59, and after a further
        // 9:59 it reads 20:00. After 20:01 more, 30:01 in all, it is hidden and the player is in
        // state 4.
        screen.findViewById(R.id.play_mode_switch).performClick();
        assertEquals("30:00", text(screen, R.id.account_alarm_time));
        passes(Duration.ofSeconds(1));
        assertEquals("29:59", text(screen, R.id.account_alarm_time));
        passes(Duration.ofMinutes(10).minusSeconds(1));
        assertEquals("20:00", text(screen, R.id.account_alarm_time));
        passes(Duration.ofMinutes(20).plusSeconds(1));
        assertEquals(View.GONE, screen.findViewById(R.id.account_alarm_time).getVisibility());
        assertEquals(4, AppContext.getPlayer().getState());
        screen.findViewById(R.id.play_close).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aFinishedProgramMovesOnByThePlayModeAndAStoppedOneReplays() {
        final List<Program> programs = programsOf(2);
        // Starting on the last program, 61 s covers its 60 s length. In the first mode, play wraps
        // around to the first program.
        PlayListManager.play(0, 2, programs.get(programs.size() - 1).id);
        idle();
        passes(Duration.ofSeconds(61));
        assertEquals(programs.get(0).id, PlayListManager.getInstance().getCurrentProgram().id);
        // After one switch, a finished program plays again. After two, play moves off the first
        // program. A third switch brings the icon back to ic_play_mode_order.
        PlayerHelper.switchPlayMode();
        passes(Duration.ofSeconds(61));
        assertEquals(programs.get(0).id, PlayListManager.getInstance().getCurrentProgram().id);
        PlayerHelper.switchPlayMode();
        passes(Duration.ofSeconds(61));
        assertNotEquals(programs.get(0).id, PlayListManager.getInstance().getCurrentProgram().id);
        PlayerHelper.switchPlayMode();
        assertEquals(R.drawable.ic_play_mode_order, PlayerHelper.getPlayModeIcon());

        // stop() sets state 1 at once. A toggle from there starts playback again, giving state 3
        // once the looper runs.
        AppContext.getPlayer().stop();
        assertEquals(1, AppContext.getPlayer().getState());
        AppContext.getPlayer().togglePlayPause();
        idle();
        assertEquals(3, AppContext.getPlayer().getState());
    }

    /**
     * Advances the main looper's clock by the given time and runs every task that falls due.
     */
    private static void passes(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
