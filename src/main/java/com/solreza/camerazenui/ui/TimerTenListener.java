/*
 * Handles a tap on the 10 button of a timer panel built by SettingsAdapter. It checks that button,
 * unchecks the other three, and reports 11000 through the adapter's timerCallback.
 */
package com.solreza.camerazenui.ui;

import android.view.View;
import android.widget.ImageButton;

import com.solreza.camerazenui.R;

class TimerTenListener implements View.OnClickListener {
    final SettingsAdapter adapter;
    final ImageButton timer2Button;
    final ImageButton timer5Button;
    final ImageButton timer10Button;
    final ImageButton timerOffButton;

    TimerTenListener(SettingsAdapter adapter, ImageButton timer2Button, ImageButton timer5Button, ImageButton timer10Button, ImageButton timerOffButton) {
        this.adapter = adapter;
        this.timer2Button = timer2Button;
        this.timer5Button = timer5Button;
        this.timer10Button = timer10Button;
        this.timerOffButton = timerOffButton;
    }

    @Override
    public void onClick(View view) {
        timer2Button.setImageResource(R.drawable.icon_uncheck);
        timer5Button.setImageResource(R.drawable.icon_uncheck);
        timer10Button.setImageResource(R.drawable.icon_check);
        timerOffButton.setImageResource(R.drawable.icon_uncheck);
        // 11000 is the AppSettings.timer value that SettingsAdapter maps to the 10 button.
        // timerCallback must be set before a tap, or this throws NullPointerException.
        adapter.timerCallback.onTimerChanged(11000);
    }
}
