package com.solreza.camerazenui.listeners;

/**
 * Reports the touch shutter checkbox.
 */
public interface TouchEnableCallback {
    void onTouchEnableChanged(boolean enabled);
}
