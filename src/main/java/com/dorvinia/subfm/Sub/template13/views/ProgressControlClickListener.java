/*
 * Click handler that opens Tem13PlayControlActivity. It uses the progress view's stored context
 * both to build the intent and to start the activity.
 */
package com.dorvinia.subfm.Sub.template13.views;

import android.view.View;

import com.dorvinia.subfm.Sub.template13.activities.Tem13PlayControlActivity;

final class ProgressControlClickListener implements View.OnClickListener {
    final Tem13PlayProgressView progressView;

    ProgressControlClickListener(Tem13PlayProgressView view) {
        this.progressView = view;
    }

    @Override
    public final void onClick(View v) {
        progressView.context.startActivity(Tem13PlayControlActivity.createIntent(progressView.context));
    }
}
