/*
 * Opens the activity's managed dialog with id 2 through Activity.showDialog, which builds it on
 * first use through onCreateDialog.
 */
package com.solreza.camerazenui.screens;

import android.view.View;

class DialogClickListener implements View.OnClickListener {

    final CameraActivity activity;

    DialogClickListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onClick(View view) {

        activity.showDialog(2);
    }
}
