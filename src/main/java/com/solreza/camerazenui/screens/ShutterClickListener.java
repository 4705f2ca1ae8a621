/*
 * Starts a photo capture on the given camera activity each time the shutter button is clicked.
 */
package com.solreza.camerazenui.screens;

import android.view.View;

class ShutterClickListener implements View.OnClickListener {

    final CameraActivity activity;

    ShutterClickListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onClick(View view) {
        activity.startCapture();
    }
}
