/*
 * A program list row that shows a program's title, duration, date and cover. It listens to the app
 * notification center to keep the title marquee and the contents current. setProgram moves the
 * observer registrations from the old program's keys to the new program's keys and then redraws.
 * The marquee is on only while this row's program is current and the player state is 0, 2 or 3.
 * Expand-state notifications for other programs, and all play-state notifications, recompute it.
 * The program's update key triggers a full redraw.
 */
package com.dorvinia.subfm.Sub.template13.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvinia.image.loader.core.ImageLoader;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.R;
import com.dorvinia.subfm.audioengine.player.PlayListManager;
import com.dorvinia.subfm.framework.utils.Logger;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.model.Radio;
import com.dorvinia.subfm.notification.NotificationObserver;
import com.dorvinia.subfm.notification.PlayStateInfo;
import com.dorvinia.subfm.util.StringUtil;
import com.dorvinia.subfm.views.ListItemView;
import com.dorvinia.subfm.views.MarqueeControlTextView;

public final class ProgramListItemView extends LinearLayout implements NotificationObserver, ListItemView {

    private ImageView coverView;
    private MarqueeControlTextView titleView;
    private TextView dateView;
    private TextView durationView;

    /**
     * The bound program, read by ProgramItemClickListener. It stays null until setProgram is
     * called.
     */
    Program program;

    public ProgramListItemView(Context context) {
        super(context, null);
        inflate(context, R.layout.tem13_program_list_item, this);
        coverView = (ImageView) findViewById(R.id.programCover);
        titleView = (MarqueeControlTextView) findViewById(R.id.program_title);
        dateView = (TextView) findViewById(R.id.program_date);
        durationView = (TextView) findViewById(R.id.program_duration);
        // The clickListener field is declared further down, but field initializers run before the
        // constructor body, so it is already set here. The row and its cover share this one
        // listener.
        setOnClickListener(clickListener);
        coverView.setOnClickListener(clickListener);
    }

    private void updateViews() {
        if (program != null) {
            // Every redraw switches the marquee off; notifications are what switch it back on.
            titleView.setCanMarquee(false);
            titleView.setText(StringUtil.toDisplayText(program.name));
            // Seconds split into minutes and seconds. For example, 61 shows as 01'01''.
            durationView.setText(String.format("%02d'%02d''", program.duration / 60, program.duration % 60));
            dateView.setText(StringUtil.formatTime(program.createTime));
            String cover = program.imageUrl;
            // Falls back to the radio's thumbnail, looked up by the program's radioId, only when
            // the program has no image URL.
            if (StringUtil.isEmpty(cover)) {
                Radio radio = AppContext.getStorage().radioStorage.getRadio(program.radioId);
                if (radio != null && radio.cover != null && radio.cover.thumb != null) {
                    cover = radio.cover.thumb.url;
                }
            }
            if (!StringUtil.isEmpty(cover)) {
                ImageLoader.getInstance().displayImage(cover, coverView);
            } else {
                // With no URL at all, the default image replaces whatever a reused row was
                // showing.
                coverView.setImageResource(R.drawable.ic_tem13_download_cover_default);
            }
        }
    }

    private final OnClickListener clickListener = new ProgramItemClickListener(this);

    /**
     * True only when pid is the playlist's current program and the player state is 3, 2 or 0.
     * onNotify tests the same three states for play-state notifications.
     */
    private static boolean isProgramPlaying(long pid) {
        int playState = AppContext.getPlayer().getState();
        Program playProgram = PlayListManager.getInstance().getCurrentProgram();
        return playProgram != null && playProgram.id == pid
                && (playState == 3 || playState == 2 || playState == 0);
    }

    @Override
    public final void onNotify(String key, Object obj) {
        Logger.debug("devtag ProgramListItem onNotify key=%s,obj=%s,mProgram=%s", key, obj,
                program);
        boolean canMarquee;
        if (this.program != null) {
            // obj must be a Long. A notification carrying this row's own id is ignored, so its
            // marquee stays as it is.
            if ("updateProgramItemExpandState".equals(key)) {// 收到消息，如果不是自己,就停止滚动
                long pid = ((Long) obj).longValue();
                if (program.id != pid) { // 是我就不停止
                    // setCanMarquee does not read its argument. It recomputes the marquee from
                    // isProgramPlaying for the bound program.
                    setCanMarquee(false);
                    titleView.setCanMarquee(isProgramPlaying(program.id));
                }
            } else if ("updateProgramItemPlayState".equals(key)) {// 收到了停止播放消息,如果停止的节目是我，也停止滚动
                PlayStateInfo playState = (PlayStateInfo) obj;
                if (playState != null) {
                    // Uses the state carried by the notification instead of asking the player.
                    canMarquee = (playState.programId == program.id && (playState.state == 3 || playState.state == 2 || playState.state == 0));
                    titleView.setCanMarquee(canMarquee);
                }
            } else if (Program.getUpdateKey(program.id).equals(key)) {// 收到节目状态变更消息
                updateViews();
            }
        }
    }

    @Override
    public final Context getObserverContext() {
        return getContext();
    }

    /**
     * The playing parameter is not read. The result comes from isProgramPlaying, and nothing
     * happens when no program is bound.
     */
    public final void setCanMarquee(boolean playing) {
        if (this.program != null) {
            titleView.setCanMarquee(isProgramPlaying(this.program.id));
        }
    }

    /**
     * The two shared keys and the previous program's three keys are removed before anything is
     * registered. This way a recycled row stops hearing about the program it showed before.
     */
    public final void setProgram(Program program) {
        AppContext.getNotificationCenter().removeObserver("updateProgramItemExpandState", this);
        AppContext.getNotificationCenter().removeObserver("updateProgramItemPlayState", this);
        if (this.program != null) {
            AppContext.getNotificationCenter().removeObserver(Program.getUpdateKey(this.program.id), this);
            AppContext.getNotificationCenter().removeObserver(Program.getStatusKey(this.program.id), this);
            AppContext.getNotificationCenter().removeObserver(Program.getDeleteKey(this.program.id), this);
        }
        this.program = program;
        // The shared keys are registered even when the new program is null, in which case onNotify
        // ignores every notification.
        AppContext.getNotificationCenter().addObserver("updateProgramItemExpandState", this);
        AppContext.getNotificationCenter().addObserver("updateProgramItemPlayState", this);
        if (this.program != null) {
            AppContext.getNotificationCenter().addObserver(Program.getUpdateKey(this.program.id), this);
            AppContext.getNotificationCenter().addObserver(Program.getStatusKey(this.program.id), this);
            AppContext.getNotificationCenter().addObserver(Program.getDeleteKey(this.program.id), this);
        }

        // Redraws only after re-registering. A null program leaves the views as they were.
        updateViews();

    }
}
