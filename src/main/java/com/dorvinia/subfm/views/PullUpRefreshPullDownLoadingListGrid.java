/*
 * A GridView whose column count and column gap are set through its own setters, which pass
 * straight to setNumColumns and setHorizontalSpacing. It also records whether pull-to-load and
 * pull-to-refresh are enabled.
 */
package com.dorvinia.subfm.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid of items with pull-to-refresh and pull-to-load flags.
 */
public class PullUpRefreshPullDownLoadingListGrid extends GridView {
    private boolean pullLoadEnabled;
    private boolean pullRefreshEnabled;

    public PullUpRefreshPullDownLoadingListGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Items per row. */
    public void setRowCount(int count) {
        setNumColumns(count);
    }

    /**
     * The gap between columns in pixels.
     */
    public void setColumnMargin(int px) {
        setHorizontalSpacing(px);
    }

    public void setPullLoadEnable(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public void setPullRefreshEnable(boolean enabled) {
        pullRefreshEnabled = enabled;
    }
}
