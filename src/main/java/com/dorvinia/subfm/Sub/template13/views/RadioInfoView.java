/*
 * A vertical panel that shows a radio's cover, name and update time, loaded from storage by radio
 * id. onMeasure keeps the cover square at the panel's full measured width.
 */
package com.dorvinia.subfm.Sub.template13.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvinia.image.loader.core.ImageLoader;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.R;
import com.dorvinia.subfm.model.Radio;
import com.dorvinia.subfm.util.StringUtil;

/**
 * 播放电台view!
 * 
 */
public final class RadioInfoView extends LinearLayout {
    private ImageView coverView;
    private TextView nameView;
    private TextView durationView;

    public RadioInfoView(Context context) {
        super(context, null);
        inflate(context, R.layout.tem13_radio_info_item, this);
        setOrientation(VERTICAL);
        coverView = (ImageView) findViewById(R.id.radioCoverView);
        nameView = (TextView) findViewById(R.id.radioNameView);
        durationView = (TextView) findViewById(R.id.radioDurationView);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The normal pass runs first so that the panel's own width is known before the cover is
        // sized.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The cover's params are rewritten only when its width differs. For example, a
        // 720-pixel-wide panel asks for a 720 by 720 cover.
        if (coverView.getMeasuredWidth() != getMeasuredWidth()) {
            coverView.getLayoutParams().width = getMeasuredWidth();
            coverView.getLayoutParams().height = getMeasuredWidth();
        }
    }

    public final void setRadioId(long radioId) {
        Radio radioInfo = AppContext.getStorage().radioStorage.getRadio(radioId);
        // An unknown radio id leaves every field unchanged.
        if (radioInfo != null) {
            // Uses the original-size cover rather than the thumbnail the list rows use. With no
            // URL, the previous image stays.
            if (radioInfo.cover != null && radioInfo.cover.original != null) {
                String coverUrl = radioInfo.cover.original.url;
                if (!StringUtil.isEmpty(coverUrl)) {
                    ImageLoader.getInstance().displayImage(coverUrl, coverView);
                }
            }
            nameView.setText(radioInfo.name);
            // updateTime is multiplied by 1000, so it is treated as seconds and passed to
            // formatTime as milliseconds.
            durationView.setText(StringUtil.formatTime(radioInfo.updateTime * 1000));
        }
    }
}
