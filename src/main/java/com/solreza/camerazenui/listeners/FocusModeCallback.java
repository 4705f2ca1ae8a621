package com.solreza.camerazenui.listeners;

/**
 * Reports a focus mode chosen in the settings: 1 auto, 2 continuous-picture, 3 infinity, 4 fixed.
 */
public interface FocusModeCallback {
    void onFocusModeChanged(int mode);
}
