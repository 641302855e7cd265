/*
 * Reacts to an image-loading switch. It updates the image loader's global flag at once and saves
 * the choice in private shared preferences so it survives restarts. When the switch is turned off,
 * it also posts a settings-change event.
 */
package com.calrofen.groupon.core.user.setting;

import android.content.Context;

import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.common.util.ImageLoader;
import com.calrofen.groupon.ui.SwitchView;

final class DelayLoadImageSwitchListener implements SwitchView.OnSwitchChangeListener {
    final SettingFragment fragment;

    DelayLoadImageSwitchListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChange(boolean isOn) {
        // The static flag takes effect before the preference write, which apply finishes in the
        // background.
        ImageLoader.loadImageEnabled = isOn;
        fragment.getActivity().getApplicationContext()
                .getSharedPreferences("share_prefer_image_config", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("share_prefer_delay_load_image_key", isOn)
                .apply();

        // Only the off state is broadcast, with code 1 and no payload.
        if (!isOn) {
            EventMessage message = new EventMessage("setting_change_eventsource", 1, null);
            EventBus.getInstance().post(message);
        }
    }
}
