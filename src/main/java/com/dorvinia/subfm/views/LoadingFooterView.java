/*
 * Builds a centered horizontal row, in code, of a small spinner followed by a loading label, with
 * 8 dp of padding around it.
 */
package com.dorvinia.subfm.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvinia.subfm.R;
import com.dorvinia.subfm.util.DisplayUtils;

/**
 * A list footer row saying more is loading.
 */
public class LoadingFooterView extends LinearLayout {

    public LoadingFooterView(Context context) {
        super(context);
        // Converted to pixels once and used both for the outer padding and for the gap between the
        // spinner and the label.
        final int padding = DisplayUtils.dpToPx(context, 8);
        setGravity(Gravity.CENTER);
        setPadding(padding, padding, padding, padding);
        addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        final TextView text = new TextView(context);
        text.setText(R.string.loading);
        text.setPadding(padding, 0, 0, 0);
        addView(text);
    }
}
