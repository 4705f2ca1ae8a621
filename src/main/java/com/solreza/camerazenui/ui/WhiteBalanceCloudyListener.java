/*
 * Handles a tap on the cloudy white balance button. It reports "cloudy-daylight" through
 * whiteBalanceCallback, then shows it pressed and resets the other four icons.
 */
package com.solreza.camerazenui.ui;

import android.view.View;
import android.widget.ImageButton;

import com.solreza.camerazenui.R;

class WhiteBalanceCloudyListener implements View.OnClickListener {
    final SettingsAdapter adapter;

    WhiteBalanceCloudyListener(SettingsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.whiteBalanceCallback.onWhiteBalanceChanged("cloudy-daylight");
        // Index 0 is the auto button; indexes 2 to 4 are daylight, fluorescent and incandescent in
        // SettingsAdapter.wbButtons.
        adapter.wbButtons.get(0).setImageResource(R.drawable.icon_auto);
        ((ImageButton)view).setImageResource(R.drawable.icon_white_cloud_blance_pressed);
        adapter.wbButtons.get(2).setImageResource(R.drawable.icon_effect_1);
        adapter.wbButtons.get(3).setImageResource(R.drawable.icon_effect_3);
        adapter.wbButtons.get(4).setImageResource(R.drawable.icon_effect_5);
    }
}
