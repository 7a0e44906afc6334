/*
 * A radio cover tile that shows a title and a drawable chosen by name. A click opens the radio
 * group screen through RadioGroupClickListener, which reads radioName and radioIndex from this
 * tile at click time, so both can be set after construction.
 */
package com.dorvinia.subfm.Sub.template13.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvinia.subfm.AppInfo;
import com.dorvinia.subfm.R;
import com.dorvinia.subfm.util.StringUtil;

public final class RadioCoverView2 extends RelativeLayout {
    public String radioName;
    public int radioIndex;
    public TextView titleView;
    Context context;
    private ImageView coverView;

    public RadioCoverView2(Context context) {
        super(context, null);
        this.context = context;
        inflate(context, R.layout.tem13_radio_cover_tile, this);

        titleView = (TextView) findViewById(R.id.radio_title);
        coverView = (ImageView) findViewById(R.id.radio_cover);

        setOnClickListener(new RadioGroupClickListener(this));

    }

    /**
     * 按drawable名称设置封面<BR>
     */
    public final void setCover(String string) {
        // A null view or an empty name returns early, so the previous cover stays in place.
        if (coverView == null || StringUtil.isEmpty(string)) {
            return;
        }
        // The name is resolved against the drawables of the app package; getIdentifier returns 0
        // for a name it cannot find.
        int coverId = getResources().getIdentifier(string, "drawable", AppInfo.packageName);
        coverView.setImageResource(coverId);
    }
}
