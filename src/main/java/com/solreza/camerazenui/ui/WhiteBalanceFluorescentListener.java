/*
 * Handles a tap on the fluorescent white balance button. It reports "fluorescent" through
 * whiteBalanceCallback, then shows it pressed and resets the other four icons.
 */
package com.solreza.camerazenui.ui;

import android.view.View;
import android.widget.ImageButton;

import com.solreza.camerazenui.R;

class WhiteBalanceFluorescentListener implements View.OnClickListener {
    final SettingsAdapter adapter;

    WhiteBalanceFluorescentListener(SettingsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.whiteBalanceCallback.onWhiteBalanceChanged("fluorescent");
        // Uses the adapter's named button fields, which hold the buttons of the white balance
        // panel inflated last.
        adapter.wbAutoButton.setImageResource(R.drawable.icon_auto);
        adapter.wbCloudButton.setImageResource(R.drawable.icon_white_cloud_blance);
        adapter.wbDaylightButton.setImageResource(R.drawable.icon_effect_1);
        ((ImageButton)view).setImageResource(R.drawable.icon_effect_4);
        adapter.wbIncandescentButton.setImageResource(R.drawable.icon_effect_5);
    }
}
