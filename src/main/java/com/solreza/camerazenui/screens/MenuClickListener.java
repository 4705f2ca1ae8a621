/*
 * Opens the activity's settings panel by calling openSettings when its view is clicked.
 */
package com.solreza.camerazenui.screens;

import android.view.View;

class MenuClickListener implements View.OnClickListener {

    final CameraActivity activity;

    MenuClickListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onClick(View view) {
        activity.openSettings();
    }
}
