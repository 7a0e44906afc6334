/*
 * A row in the download management list that binds a ProgramItem. It looks up the program and the
 * radio in storage by the download's ids, then fills in the name, radio name, duration and an
 * optional date. It also hands the download to the embedded Tem13DownloadBtn. In edit mode the
 * cover is swapped for a check mark that follows the item's selected flag.
 * ProgramDownloadClickListener flips that flag and calls updateCheckState, reading the item this
 * row last stored.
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
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.model.ProgramItem;
import com.dorvinia.subfm.model.Radio;
import com.dorvinia.subfm.util.StringUtil;

import java.text.SimpleDateFormat;

/**
 * 下载管理专辑的Item！
 * 
 */
public final class ProgramDownloadItem extends LinearLayout {

    /**
     * Found under the id selectWheel. It shows the cover in normal mode and is hidden in edit
     * mode.
     */
    private ImageView coverView;
    private ImageView checkView;
    private TextView nameView;
    private TextView timeView;
    private TextView durationView;
    private Tem13DownloadBtn downloadButton;
    private TextView dateView;
    private View expandView;

    /**
     * The item last passed to setDownload. It may be null, and ProgramDownloadClickListener checks
     * for that before reading it.
     */
    ProgramItem program;

    public ProgramDownloadItem(Context context) {
        super(context, null);
        inflate(context, R.layout.tem13_download_item, this);

        coverView = (ImageView) findViewById(R.id.selectWheel);
        checkView = (ImageView) findViewById(R.id.selectState);
        nameView = (TextView) findViewById(R.id.programName);
        timeView = (TextView) findViewById(R.id.timeText);
        durationView = (TextView) findViewById(R.id.durationText);

        expandView = findViewById(R.id.expandView);
        dateView = (TextView) findViewById(R.id.txt_date);
        downloadButton = (Tem13DownloadBtn) findViewById(R.id.btn_download);

        setOnClickListener(new ProgramDownloadClickListener(this));

    }

    /**
     * Needs program to be non-null. It is called from setDownload and again after a tap flips
     * selected.
     */
    final void updateCheckState() {
        if (program.selected) {
            checkView.setImageResource(R.drawable.tem13_select_on);
        } else {
            checkView.setImageResource(R.drawable.tem13_select_off);
        }
    }

    public final void setDownload(ProgramItem download) {
        program = download;
        if (program != null) {
            // The button is bound before the storage lookups. If the program or radio is missing,
            // the button still gets the download while the text fields keep their earlier values.
            downloadButton.setDownload(program.download);
            Program programInfo = AppContext.getStorage().programStorage.getProgram(program.download.programId);
            Radio radioInfo = AppContext.getStorage().radioStorage.getRadio(program.download.radioId);
            if (programInfo != null && radioInfo != null) {
                nameView.setText(programInfo.name);
                timeView.setText(radioInfo.name);
                // Duration in seconds, split into minutes and seconds. For example, 125 shows as
                // 02'05''.
                durationView.setText(String.format("%02d'%02d''", programInfo.duration / 60, programInfo.duration % 60));
                if (program.editMode) {
                    // 编辑模式!
                    coverView.setVisibility(GONE);
                    checkView.setVisibility(VISIBLE);
                    updateCheckState();
                } else {
                    coverView.setVisibility(VISIBLE);
                    checkView.setVisibility(GONE);
                    // The default image is set first, so a reused row doesn't keep its previous
                    // cover while the new one loads or when there is no URL at all.
                    coverView.setImageResource(R.drawable.ic_tem13_download_cover_default);
                    String cover = programInfo.imageUrl;
                    // The program's own image wins. The radio's thumbnail is used only when the
                    // program has none.
                    if (StringUtil.isEmpty(cover) && radioInfo.cover != null && radioInfo.cover.thumb != null) {
                        cover = radioInfo.cover.thumb.url;
                    }
                    if (!StringUtil.isEmpty(cover)) {
                        ImageLoader.getInstance().displayImage(cover, coverView);
                    }
                }
                if (this.program.showDate) {
                    expandView.setVisibility(VISIBLE);
                    // Formats createTime as year-month-day and inserts it into the color_plus
                    // string resource.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    dateView.setText(String.format(getResources().getString(R.string.color_plus), format
                            .format(this.program.download.createTime)));
                } else {
                    // Hidden in the other case so that a reused row does not keep an earlier date
                    // block.
                    expandView.setVisibility(GONE);
                }
            }
        }
    }
}
