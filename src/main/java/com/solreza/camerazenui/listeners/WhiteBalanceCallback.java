package com.solreza.camerazenui.listeners;

/**
 * Reports a white balance chosen in the settings, as a Camera.Parameters value.
 */
public interface WhiteBalanceCallback {
    void onWhiteBalanceChanged(String whiteBalance);
}
