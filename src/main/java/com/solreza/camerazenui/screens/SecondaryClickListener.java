/*
 * Closes the activity's settings panel by calling closeSettings when its view is clicked.
 */
package com.solreza.camerazenui.screens;

import android.view.View;

class SecondaryClickListener implements View.OnClickListener {

    final CameraActivity activity;

    SecondaryClickListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onClick(View view) {
        activity.closeSettings();
    }
}
