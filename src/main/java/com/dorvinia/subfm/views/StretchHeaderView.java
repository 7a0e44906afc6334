package com.dorvinia.subfm.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A vertical scroll container of a header over a content view. While it may not scroll, touches go
 * to the content, except a pull down once the content is back at its top.
 */
public class StretchHeaderView extends ScrollView {
    /**
     * This is the ScrollView's only direct child. Views added through addView(View) stack inside
     * it, top to bottom.
     */
    private final LinearLayout inner;
    private LayoutCompleteListener measureListener;
    private TopStateProvider content;
    private ScrollChangedListener scrollListener;
    private boolean canScroll = true;
    /**
     * Starts at -1 so the first measure always counts as a change and reaches the listener.
     */
    private int measuredHeight = -1;
    /**
     * Y of the last down event. A later y greater than this marks a pull down.
     */
    private float downY;

    public StretchHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inner = new LinearLayout(context);
        inner.setOrientation(LinearLayout.VERTICAL);
        // Calls ScrollView directly, because the overridden addView would put inner inside itself.
        super.addView(inner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Adds a view below the ones added before. */
    @Override
    public void addView(View child) {
        // Only this overload is redirected. The other addView overloads still add to the
        // ScrollView itself.
        inner.addView(child);
    }

    public void setOnMeasureCompletedListener(LayoutCompleteListener listener) {
        measureListener = listener;
    }

    public void setContentViewCallback(TopStateProvider content) {
        this.content = content;
    }

    public void setOnYScrollChangedListener(ScrollChangedListener listener) {
        scrollListener = listener;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs only when the height changes, so the listener and the second measure run once per
        // new height, not on every pass.
        if (getMeasuredHeight() != measuredHeight) {
            measuredHeight = getMeasuredHeight();
            if (measureListener != null) {
                measureListener.onLayoutComplete();
                // The listener sizes children to this height: measure them again in this pass.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(t, oldt);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        // Always seen by ScrollView, so it keeps track of the gesture.
        final boolean intercept = super.onInterceptTouchEvent(event);
        // The ScrollView's own intercept is dropped while scrolling is off. The exception is when
        // the content is at its top and the finger has moved down from where it went down.
        return intercept && (canScroll || content != null && content.isAtTop() && event.getY() > downY);
    }
}
