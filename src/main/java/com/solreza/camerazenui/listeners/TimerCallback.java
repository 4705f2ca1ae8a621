package com.solreza.camerazenui.listeners;

/**
 * Reports the self-timer chosen in the settings, in ms (0, 3000, 6000 or 11000).
 */
public interface TimerCallback {
    void onTimerChanged(int millis);
}
