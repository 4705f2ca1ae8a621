/*
 * Stores a new timer value in AppSettings and under "timer" in preferences, committing at once.
 * The camera itself is not touched.
 */
package com.solreza.camerazenui.screens;

import com.solreza.camerazenui.config.AppSettings;
import com.solreza.camerazenui.listeners.TimerCallback;

class TimerListener implements TimerCallback {

    final CameraActivity activity;

    TimerListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onTimerChanged(int millis) {
        AppSettings.timer = millis;
        activity.prefsEditor.putInt("timer", millis);
        activity.prefsEditor.commit();
    }
}
