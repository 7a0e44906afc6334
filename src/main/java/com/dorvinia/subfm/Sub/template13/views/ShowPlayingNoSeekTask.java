/*
 * Runnable that calls setBtnPlayOrPauseState(true) and setBtnFwdRwdSeekBarEnabled(false) on the
 * progress view, for posting to the UI thread.
 */
package com.dorvinia.subfm.Sub.template13.views;

final class ShowPlayingNoSeekTask implements Runnable {
    final Tem13PlayProgressView progressView;

    ShowPlayingNoSeekTask(Tem13PlayProgressView view) {
        this.progressView = view;
    }

    @Override
    public final void run() {
        progressView.setBtnPlayOrPauseState(true);
        progressView.setBtnFwdRwdSeekBarEnabled(false);
    }

}
