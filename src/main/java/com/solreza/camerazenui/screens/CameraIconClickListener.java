/*
 * Switches the settings tab bar to the camera tab. The camera icon is shown highlighted and the
 * video and more icons plain, then the activity fills in the settings for the dialog this listener
 * was given.
 */
package com.solreza.camerazenui.screens;

import android.app.AlertDialog;
import android.view.View;

import com.solreza.camerazenui.R;

class CameraIconClickListener implements View.OnClickListener {

    final CameraActivity activity;
    final AlertDialog dialog;

    CameraIconClickListener(CameraActivity cameraActivity, AlertDialog dialog) {
        activity = cameraActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.camSettingButton.setImageResource(R.drawable.icon_camera_yellow_layout);
        activity.videoSettingButton.setImageResource(R.drawable.icon_movie);
        activity.moreSettingButton.setImageResource(R.drawable.icon_more);
        activity.setupSettings(dialog);
    }
}
