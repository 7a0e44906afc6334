/*
 * Click handler for the progress view's play button. It toggles the player between play and pause.
 */
package com.dorvinia.subfm.Sub.template13.views;

import android.view.View;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.audioengine.player.PlayListManager;

final class PlayToggleClickListener implements View.OnClickListener {
    final Tem13PlayProgressView progressView;

    PlayToggleClickListener(Tem13PlayProgressView view) {
        this.progressView = view;
    }

    @Override
    public final void onClick(View v) {
        // 有正在播放的节目时才切换播放状态
        if (PlayListManager.getInstance().getGroupId() != 0L && PlayListManager.getInstance().getCurrentProgram() != null) {
            AppContext.getPlayer().togglePlayPause();
        }

    }

}
