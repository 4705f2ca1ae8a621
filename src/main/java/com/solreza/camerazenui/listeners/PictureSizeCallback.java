package com.solreza.camerazenui.listeners;

/**
 * Reports a picture size chosen in the settings, after the camera accepted it.
 */
public interface PictureSizeCallback {
    void onPictureSizeSelected(int width, int height);
}
