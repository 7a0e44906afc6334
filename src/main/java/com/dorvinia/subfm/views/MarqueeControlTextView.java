package com.dorvinia.subfm.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text that scrolls (marquee) while allowed, else ends with an ellipsis.
 */
public class MarqueeControlTextView extends TextView {

    public MarqueeControlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        // -1 repeats the marquee forever.
        setMarqueeRepeatLimit(-1);
    }

    public void setCanMarquee(boolean canMarquee) {
        setEllipsize(canMarquee ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        // A marquee scrolls only while the view is selected, so the selection follows the flag.
        setSelected(canMarquee);
    }
}
