/*
 * Handles a tap on the daylight white balance button. It reports "daylight" through
 * whiteBalanceCallback, then shows it pressed and resets the other four icons.
 */
package com.solreza.camerazenui.ui;

import android.view.View;
import android.widget.ImageButton;

import com.solreza.camerazenui.R;

class WhiteBalanceDaylightListener implements View.OnClickListener {
    final SettingsAdapter adapter;

    WhiteBalanceDaylightListener(SettingsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.whiteBalanceCallback.onWhiteBalanceChanged("daylight");
        // Uses the adapter's named button fields, which hold the buttons of the white balance
        // panel inflated last.
        adapter.wbAutoButton.setImageResource(R.drawable.icon_auto);
        adapter.wbCloudButton.setImageResource(R.drawable.icon_white_cloud_blance);
        ((ImageButton)view).setImageResource(R.drawable.icon_effect_2);
        adapter.wbFluorescentButton.setImageResource(R.drawable.icon_effect_3);
        adapter.wbIncandescentButton.setImageResource(R.drawable.icon_effect_5);
    }
}
