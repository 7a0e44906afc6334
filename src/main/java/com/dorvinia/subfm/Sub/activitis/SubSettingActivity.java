/*
 * Settings screen that shows its layout and sets up the header: the title comes from a string
 * resource, and the header's back view finishes the activity. The activity is the only click
 * listener it registers, so every click it receives closes the screen.
 */
package com.dorvinia.subfm.Sub.activitis;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorvinia.subfm.R;
import com.dorvinia.subfm.Sub.template13.views.SubTem13HeaderView;
import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.util.IntentBuilder;

/**
 * The settings screen: a header with its title and a back button.
 */
public class SubSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Gives callers the intent that opens this screen from the given context.
     */
    public static Intent createIntent(Context context) {
        return new IntentBuilder(context, SubSettingActivity.class).intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_activity_setting);
        // The view with this id must be a SubTem13HeaderView, or the cast throws. If the id is
        // missing from the layout, the next line fails on null.
        final SubTem13HeaderView header = (SubTem13HeaderView) findViewById(R.id.sub_tem13_header);
        header.setTitle(getString(R.string.settings_title));
        header.setLeftIconClickListener(this);
    }

    /** The back button. */
    @Override
    public void onClick(View view) {
        finish();
    }
}
