/*
 * Handles a tap on the auto white balance button. It reports "auto" through whiteBalanceCallback,
 * then shows the tapped button pressed and resets the other four icons.
 */
package com.solreza.camerazenui.ui;

import android.view.View;
import android.widget.ImageButton;

import com.solreza.camerazenui.R;

class WhiteBalanceAutoListener implements View.OnClickListener {
    final SettingsAdapter adapter;

    WhiteBalanceAutoListener(SettingsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.whiteBalanceCallback.onWhiteBalanceChanged("auto");
        ((ImageButton)view).setImageResource(R.drawable.icon_auto_pressed);
        // Indexes 1 to 4 are cloudy, daylight, fluorescent and incandescent, per SettingsAdapter's
        // add order.
        adapter.wbButtons.get(1).setImageResource(R.drawable.icon_white_cloud_blance);
        adapter.wbButtons.get(2).setImageResource(R.drawable.icon_effect_1);
        adapter.wbButtons.get(3).setImageResource(R.drawable.icon_effect_3);
        adapter.wbButtons.get(4).setImageResource(R.drawable.icon_effect_5);

    }
}
