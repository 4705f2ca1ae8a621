package com.solreza.camerazenui.screens;

import android.app.AlertDialog;
import android.view.View;

import com.solreza.camerazenui.R;

class CameraIconClickListener implements View.OnClickListener {

    final CameraActivity activity;
    final AlertDialog dialog;

    CameraIconClickListener(CameraActivity cameraActivity, AlertDialog alertdialog) {
        activity = cameraActivity;
        dialog = alertdialog;
    }

    /**
     * Marks the camera tab as selected and resets the video and more tabs. It then shows the
     * camera settings in the same dialog.
     */
    @Override
    public void onClick(View view) {
        activity.cameraTabIcon.setImageResource(R.drawable.icon_camera_yellow_layout);
        activity.videoTabIcon.setImageResource(R.drawable.icon_movie);
        activity.moreTabIcon.setImageResource(R.drawable.icon_more);
        activity.showCameraSettings(dialog);
    }
}
