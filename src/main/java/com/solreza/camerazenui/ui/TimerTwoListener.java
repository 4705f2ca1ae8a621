/*
 * Works as the same choice group as TimerFiveListener, but a tap marks the first of the four
 * buttons and passes 3000 to the owner's timerCallback.
 */
package com.solreza.camerazenui.ui;

import android.view.View;
import android.widget.ImageButton;

import com.solreza.camerazenui.R;

class TimerTwoListener implements View.OnClickListener {

    final SettingsAdapter owner;

    /**
     * Buttons are held in constructor order, and that order decides which one becomes checked.
     */
    final ImageButton firstButton;
    final ImageButton secondButton;
    final ImageButton thirdButton;
    final ImageButton fourthButton;

    TimerTwoListener(SettingsAdapter owner, ImageButton firstButton, ImageButton secondButton, ImageButton thirdButton, ImageButton fourthButton) {
        this.owner = owner;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
    }


    @Override
    public void onClick(View v) {
        firstButton.setImageResource(R.drawable.icon_check);
        secondButton.setImageResource(R.drawable.icon_uncheck);
        thirdButton.setImageResource(R.drawable.icon_uncheck);
        fourthButton.setImageResource(R.drawable.icon_uncheck);

        // Sent after the icons change; timerCallback must be set on the owner before any tap.
        owner.timerCallback.onTimerChanged(3000);
    }
}
