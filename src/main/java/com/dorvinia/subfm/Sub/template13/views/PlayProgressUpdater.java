/*
 * Timer callback that sets the progress view to position divided by duration and then schedules
 * the view's timer to fire again one second later.
 */
package com.dorvinia.subfm.Sub.template13.views;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.common.utils.TimerAction;

final class PlayProgressUpdater implements TimerAction {
    final Tem13PlayProgressView progressView;

    PlayProgressUpdater(Tem13PlayProgressView view) {
        this.progressView = view;
    }

    @Override
    public final boolean onTick() {
        float currentPosition = AppContext.getPlayer().getPosition();
        float duration = AppContext.getPlayer().getDuration();
        // This is float division, so a zero duration yields NaN or infinity rather than throwing.
        progressView.setPlayProgress(currentPosition / duration);
        progressView.progressTimer.schedule(1000L);
        return false;
    }
}
