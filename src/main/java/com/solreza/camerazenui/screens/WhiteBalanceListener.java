/*
 * Applies a white balance string from the settings to the camera, then keeps it in AppSettings and
 * saves it under "white_blance". If the camera throws on the value, the catch skips both steps, so
 * nothing is stored.
 */
package com.solreza.camerazenui.screens;

import com.solreza.camerazenui.config.AppSettings;
import com.solreza.camerazenui.listeners.WhiteBalanceCallback;

class WhiteBalanceListener implements WhiteBalanceCallback {
    final CameraActivity activity;

    WhiteBalanceListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onWhiteBalanceChanged(String whiteBalance) {
        try {
            // Fresh parameters, so settings made elsewhere since the last read are kept.
            activity.cameraParameters = activity.camera.getParameters();
            activity.cameraParameters.setWhiteBalance(whiteBalance);
            activity.camera.setParameters(activity.cameraParameters);
            AppSettings.whiteBalance = whiteBalance;
            activity.prefsEditor.putString("white_blance", whiteBalance);
            activity.prefsEditor.commit();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
