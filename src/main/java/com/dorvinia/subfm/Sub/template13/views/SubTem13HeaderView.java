/*
 * Header view that inflates its own layout and exposes its title text and back control. Both
 * children are found once in the constructor, so the setters need the layout to contain those ids.
 */
package com.dorvinia.subfm.Sub.template13.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvinia.subfm.R;

/**
 * A screen's header: a back button and the title.
 */
public class SubTem13HeaderView extends RelativeLayout {
    private final View backView;
    private final TextView titleView;

    public SubTem13HeaderView(Context context) {
        this(context, null);
    }

    public SubTem13HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating into this adds the layout's views as children, so the findViewById calls below
        // search them.
        inflate(context, R.layout.sub_tem13_header_view, this);
        backView = findViewById(R.id.sub_tem13_header_back);
        titleView = (TextView) findViewById(R.id.sub_tem13_header_title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftIconClickListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }
}
