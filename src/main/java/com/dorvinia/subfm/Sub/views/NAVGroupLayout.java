package com.dorvinia.subfm.Sub.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tab titles of equal width; the selected one is bold and opaque.
 */
public class NAVGroupLayout extends LinearLayout implements View.OnClickListener {
    private NavGroupListener listener;
    private int titleColorResId;

    public NAVGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** The colour of titles added after this call. */
    public void setTitleColor(int colorResId) {
        titleColorResId = colorResId;
    }

    /** Shows one tab per title, the first selected; a tap selects a tab and tells the listener. */
    public void setTabs(String[] titles, NavGroupListener listener) {
        this.listener = listener;
        // Calling again drops the old tabs and replaces the listener.
        removeAllViews();
        for (String title : titles) {
            final TextView tab = new TextView(getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(16);
            // 0 means no colour was set, and the text keeps its default colour.
            if (titleColorResId != 0) {
                tab.setTextColor(getResources().getColor(titleColorResId, null));
            }
            tab.setOnClickListener(this);
            // Width 0 with weight 1 splits the row equally; with 4 tabs each gets a quarter.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setPosition(0);
    }

    /** Marks the tab at position selected, without telling the listener. */
    public void setPosition(int position) {
        // A position out of range, such as -1, leaves every tab unselected.
        for (int i = 0; i < getChildCount(); i++) {
            // Every child must be a TextView; setTabs adds only these.
            final TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
            // Unselected tabs are drawn at 60% opacity.
            tab.setAlpha(i == position ? 1f : 0.6f);
        }
    }

    @Override
    public void onClick(View tab) {
        final int position = indexOfChild(tab);
        setPosition(position);
        // Called even when the tapped tab was already selected.
        listener.onTabSelected(position);
    }
}
