package com.solreza.camerazenui.screens;

import android.hardware.Camera;

/**
 * Takes the photo once the camera has focused for a tap, whether or not focus succeeded.
 */
class TouchFocusCallback implements Camera.AutoFocusCallback {

    final CameraActivity activity;

    TouchFocusCallback(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        activity.startCapture();
    }
}
