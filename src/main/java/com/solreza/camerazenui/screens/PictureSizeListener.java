/*
 * Applies a picture size picked in the dialog to the camera. The size is kept in AppSettings,
 * width and height are saved to preferences, and the dialog is closed.
 */
package com.solreza.camerazenui.screens;

import android.app.AlertDialog;

import com.solreza.camerazenui.config.AppSettings;
import com.solreza.camerazenui.listeners.PictureSizeCallback;

class PictureSizeListener implements PictureSizeCallback {

    final CameraActivity activity;
    final AlertDialog dialog;

    PictureSizeListener(CameraActivity cameraActivity, AlertDialog dialog) {
        activity = cameraActivity;
        this.dialog = dialog;
    }

    @Override
    public void onPictureSizeSelected(int width, int height) {
        // If getParameters or setParameters throws, the later steps are skipped, so nothing is
        // saved and the dialog stays open.
        try {
            // Fresh parameters, so settings made elsewhere since the last read are kept.
            activity.cameraParameters = activity.camera.getParameters();
            activity.cameraParameters.setPictureSize(width, height);
            activity.camera.setParameters(activity.cameraParameters);
            activity.prefsEditor.putInt("width", width);
            activity.prefsEditor.putInt("height", height);
            AppSettings.pictureWidth = width;
            AppSettings.pictureHeight = height;
            // commit writes synchronously, so both keys are stored before the dialog closes.
            activity.prefsEditor.commit();
            dialog.dismiss();
        }

        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
