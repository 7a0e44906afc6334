/*
 * Cycles the player to its next play mode on each click, then shows that mode's icon in the
 * activity's playModeView and its name in a short toast.
 */
package com.dorvinia.subfm.Sub.template13.activities;

import android.view.View;

import com.dorvinia.subfm.audioengine.player.PlayerHelper;
import com.dorvinia.subfm.util.ToastUtil;

final class PlayModeClickListener implements View.OnClickListener {
    final Tem13PlayControlActivity activity;

    PlayModeClickListener(Tem13PlayControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // Switching must come first so that the icon and the name read afterwards describe the new
        // mode.
        PlayerHelper.switchPlayMode();
        this.activity.playModeView.setImageResource(PlayerHelper.getPlayModeIcon());
        ToastUtil.showShort(this.activity, PlayerHelper.getPlayModeName());
    }
}
