/*
 * Runnable that calls setBtnPlayOrPauseState(false) and setBtnFwdRwdSeekBarEnabled(false) on the
 * progress view, so it can be posted to the UI thread.
 */
package com.dorvinia.subfm.Sub.template13.views;

final class ShowPausedNoSeekTask implements Runnable {
    final Tem13PlayProgressView progressView;

    ShowPausedNoSeekTask(Tem13PlayProgressView view) {
        this.progressView = view;
    }

    @Override
    public final void run() {
        progressView.setBtnPlayOrPauseState(false);
        progressView.setBtnFwdRwdSeekBarEnabled(false);
    }
}
