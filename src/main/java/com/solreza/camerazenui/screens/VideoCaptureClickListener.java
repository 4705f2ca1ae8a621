/*
 * Starts VideoCaptureActivity with an explicit intent. CameraActivity is not finished, so it stays
 * in the back stack beneath the new activity.
 */
package com.solreza.camerazenui.screens;

import android.content.Intent;
import android.view.View;

class VideoCaptureClickListener implements View.OnClickListener {

    final CameraActivity activity;

    VideoCaptureClickListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, VideoCaptureActivity.class);
        activity.startActivity(intent);
    }
}
