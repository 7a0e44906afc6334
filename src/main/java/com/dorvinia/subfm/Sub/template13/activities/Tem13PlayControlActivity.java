/*
 * Play control screen for this template. It binds the layout's views, wires the close, share, play
 * mode and sleep timer buttons to small listener classes, and implements the render callbacks for
 * progress, program, play state and timer. It subscribes to the sleep timer and the download
 * manager in onCreate and unsubscribes in onDestroy. Cover and title reload only when the current
 * program's radio changes, and BitmapLoadListener builds the blurred background asynchronously,
 * writing back into backgroundView and blurredBitmap. Download events refresh the download button
 * only when they concern the program now playing.
 */
package com.dorvinia.subfm.Sub.template13.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorvinia.image.loader.core.ImageLoader;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.R;
import com.dorvinia.subfm.Sub.check.activity.BasePlayControlActivity;
import com.dorvinia.subfm.Sub.template13.views.Tem13DownloadBtn;
import com.dorvinia.subfm.audioengine.player.PlayerHelper;
import com.dorvinia.subfm.framework.utils.Logger;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.model.Radio;
import com.dorvinia.subfm.util.IntentBuilder;
import com.dorvinia.subfm.util.StringUtil;
import com.dorvinia.subfm.util.TextUtil;
import com.dorvinia.subfm.util.TimerListener;
import com.dorvinia.subfm.util.TimerUtil;
import com.dorvinia.subfm.util.download.DownloadListener;

public class Tem13PlayControlActivity extends BasePlayControlActivity implements DownloadListener, TimerListener
{
    /**
     * Package-private so BitmapLoadListener can put the blurred cover into it.
     */
    ImageView backgroundView;
    /**
     * The blurred background currently shown; only BitmapLoadListener replaces it, and it recycles
     * the previous one.
     */
    Bitmap blurredBitmap;
    private ImageView coverView;
    private TextView titleView;
    private TextView progressView;
    private ImageView shareView;
    private Tem13DownloadBtn downloadButton;
    /**
     * Package-private so PlayModeClickListener can update its icon.
     */
    ImageView playModeView;
    private View sleepTimerView;
    private TextView timerView;
    /**
     * The radio id of the last rendered program. Cover and background reload only when that id
     * changes.
     */
    private long radioId;

    /**
     * Builds the launch intent through IntentBuilder, targeting this activity, and returns the
     * builder's intent field.
     */
    public static Intent createIntent(final Context context)
    {
        final IntentBuilder builder = new IntentBuilder(context, Tem13PlayControlActivity.class);
        return builder.intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_tem13_play_control);
        this.coverView = (ImageView) this.findViewById(R.id.player_play_control_fragment_cover_view);
        this.titleView = (TextView) this.findViewById(R.id.play_title);
        this.progressView = (TextView) this.findViewById(R.id.player_play_control_fragment_progress_text_view);
        // infoView, previousButton, playPauseButton, nextButton and seekBar are not declared here,
        // so they come from the base class; all of them are assigned before initPlayControlViews
        // runs.
        this.infoView = (TextView) this.findViewById(R.id.play_info);
        this.previousButton = (Button) this.findViewById(R.id.play_previous);
        // The play and pause button is the view play_mode, the mode icon is play_toggle and the
        // sleep timer button is play_mode_switch.
        this.playPauseButton = (Button) this.findViewById(R.id.play_mode);
        this.nextButton = (Button) this.findViewById(R.id.play_next);
        this.seekBar = (SeekBar) this.findViewById(R.id.player_play_control_fragment_progress_seek_bar);
        this.backgroundView = (ImageView) this.findViewById(R.id.play_layer_one);
        this.shareView = (ImageView) this.findViewById(R.id.play_share);
        this.downloadButton = (Tem13DownloadBtn) this.findViewById(R.id.play_download);
        this.playModeView = (ImageView) this.findViewById(R.id.play_toggle);
        this.timerView = (TextView) this.findViewById(R.id.account_alarm_time);
        this.sleepTimerView = this.findViewById(R.id.play_mode_switch);
        // This call comes after every view field, including the inherited ones, has been assigned.
        this.initPlayControlViews();
        this.findViewById(R.id.play_close).setOnClickListener(new CloseClickListener(this));
        this.shareView.setOnClickListener(new ShareClickListener(this));
        this.playModeView.setOnClickListener(new PlayModeClickListener(this));
        this.sleepTimerView.setOnClickListener(new SleepTimerClickListener(this));
        // Both registrations pass this activity, and onDestroy removes them again.
        TimerUtil.getInstance().addListener(this);
        AppContext.getStorage().downloadManager.addListener(this);
        this.seeking = false;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Removes what onCreate registered, so neither the timer nor the download manager keeps
        // calling into the finished activity.
        TimerUtil.getInstance().removeListener(this);
        AppContext.getStorage().downloadManager.removeListener(this);
    }

    @Override
    public final void renderProgress(int current, int total) {
        String strCurrent = TextUtil.formatTime(current);
        String strTotal = TextUtil.formatTime(total);
        // Shows current and total time joined by a slash, each formatted by TextUtil.formatTime.
        progressView.setText(strCurrent + "/" + strTotal);
    }

    @Override
    public final void renderProgram(Program program) {
        // A null program leaves the download button as it is but still refreshes the play mode
        // icon.
        if (program != null) {
            this.downloadButton.setProgram(program);
        }
        playModeView.setImageResource(PlayerHelper.getPlayModeIcon());
        // radioId starts at 0, so the first program reloads unless its radioId is 0; later
        // programs from the same radio skip both image loads.
        if (program != null && program.radioId != radioId) {
            radioId = program.radioId;
            Radio radio = AppContext.getStorage().radioStorage.getRadio(radioId);
            // A radio missing from storage leaves the title and cover unchanged, even though
            // radioId has already been updated to it.
            if (radio != null) {
                titleView.setText(radio.name);
                // The cover is loaded only when the radio has a thumbnail with a non-empty URL.
                if ((radio.cover != null) && (radio.cover.thumb != null)) {
                    String imageUrl = radio.cover.thumb.url;
                    if (!(StringUtil.isEmpty(imageUrl))) {
                        ImageLoader.getInstance().displayImage(imageUrl, this.coverView);
                    }
                }
            }
            // The same radio is looked up again for the background, which is loaded with
            // BitmapLoadListener so that the blurred result is set on backgroundView.
            Radio backgroundRadio = AppContext.getStorage().radioStorage.getRadio(radioId);
            if ((backgroundRadio != null) && (backgroundRadio.cover != null) && (backgroundRadio.cover.thumb != null)) {
                String imageUrl = backgroundRadio.cover.thumb.url;
                if (!(StringUtil.isEmpty(imageUrl))) {
                    ImageLoader.getInstance().displayImage(imageUrl, this.backgroundView, new BitmapLoadListener(this));
                }
            }
        }
    }

    @Override
    public final void onDownloadStarted(long a) {
        // All four download callbacks pass the program id to refreshProgram.
        this.refreshProgram(a);
    }

    @Override
    public final void renderPlayState(boolean playing) {
        // active is a base-class flag; while it is false, play state changes are not drawn.
        if (this.active) {
            if (playing)
                this.playPauseButton.setBackgroundResource(R.drawable.fm_bottommusicbar_stopbtn);
            else
                this.playPauseButton.setBackgroundResource(R.drawable.fm_bottommusicbar_playbtn);
        }
    }

    @Override
    public final void onDownloadFinished(long a) {
        this.refreshProgram(a);
    }

    @Override
    public final void onDownloadFailed(long a) {
        this.refreshProgram(a);
    }

    @Override
    public final void onDownloadRemoved(long a)
    {
        this.refreshProgram(a);
    }

    private void refreshProgram(final long a) {
        final Program program = PlayerHelper.getPlayer().getCurrentProgram();
        // Events for other programs are ignored, so only the download button of the program in the
        // player changes.
        if (program != null && program.id == a) {
            this.downloadButton.setProgram(program);
        }
    }

    @Override
    public final void renderRadioTimerView(long leftTime) {
        Logger.debug("jdoe renderRadioTimerView leftTime=%s", leftTime);
        // A remaining time of zero or less hides the countdown.
        if (leftTime <= 0L) {
            this.timerView.setVisibility(View.GONE);
        }
        else {
            this.timerView.setVisibility(View.VISIBLE);
            // Minutes are not wrapped at an hour: 125000 ms gives 02:05 and 3900000 ms gives
            // 65:00.
            final String string = String.format("%02d:%02d", leftTime / 60000L, leftTime / 1000L % 60L);
            this.timerView.setText(string);
        }
    }
}
