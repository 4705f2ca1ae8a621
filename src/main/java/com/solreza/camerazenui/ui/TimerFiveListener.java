/*
 * Treats four image buttons as one choice group. A tap marks the second button as checked, clears
 * the other three, and passes 6000 to the owner's timerCallback.
 */
package com.solreza.camerazenui.ui;

import android.view.View;
import android.widget.ImageButton;

import com.solreza.camerazenui.R;

class TimerFiveListener implements View.OnClickListener {

    final SettingsAdapter owner;

    /**
     * Buttons are held in constructor order, and that order decides which one becomes checked.
     */
    final ImageButton firstButton;
    final ImageButton secondButton;
    final ImageButton thirdButton;
    final ImageButton fourthButton;

    TimerFiveListener(SettingsAdapter owner, ImageButton firstButton, ImageButton secondButton, ImageButton thirdButton, ImageButton fourthButton) {
        this.owner = owner;
        this.firstButton=firstButton;
        this.secondButton=secondButton;
        this.thirdButton=thirdButton;
        this.fourthButton=fourthButton;
    }

    @Override
    public void onClick(View v) {
        firstButton.setImageResource(R.drawable.icon_uncheck);
        secondButton.setImageResource(R.drawable.icon_check);
        thirdButton.setImageResource(R.drawable.icon_uncheck);
        fourthButton.setImageResource(R.drawable.icon_uncheck);

        // timerCallback is read from the owner at click time, so it must be set before the tap.
        owner.timerCallback.onTimerChanged(6000);
    }
}
