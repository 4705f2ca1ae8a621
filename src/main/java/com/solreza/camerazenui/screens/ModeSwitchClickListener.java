/*
 * Toggles between cameras. CameraManager switches the facing and the activity reopens the camera.
 * The facing read back afterwards is stored in AppSettings, so it matches the camera that was
 * opened.
 */
package com.solreza.camerazenui.screens;

import android.view.View;

import com.solreza.camerazenui.camera.CameraManager;
import com.solreza.camerazenui.config.AppSettings;

class ModeSwitchClickListener implements View.OnClickListener {
    final CameraActivity activity;

    ModeSwitchClickListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onClick(View view) {
        CameraManager.switchCamera();
        activity.openCamera();
        AppSettings.cameraFacing = CameraManager.getCameraFacing();
    }
}
