/*
 * Applies a focus mode chosen in the settings. Codes 1 to 4 map to the Camera.Parameters focus
 * modes auto, continuous-picture, infinity and fixed. The code is then kept in AppSettings and
 * saved under "focus".
 */
package com.solreza.camerazenui.screens;

import com.solreza.camerazenui.config.AppSettings;
import com.solreza.camerazenui.listeners.FocusModeCallback;

class FocusModeListener implements FocusModeCallback {
    final CameraActivity activity;

    FocusModeListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onFocusModeChanged(int mode) {
        try {
            // Fresh parameters, so settings made elsewhere since the last read are kept.
            activity.cameraParameters = activity.camera.getParameters();
            // Any other code changes nothing on the camera but is still saved below.
            switch (mode) {
                case 1:
                    activity.cameraParameters.setFocusMode("auto");
                    activity.camera.setParameters(activity.cameraParameters);
                    break;

                case 2:
                    activity.cameraParameters.setFocusMode("continuous-picture");
                    activity.camera.setParameters(activity.cameraParameters);
                    break;
                case 3:
                    activity.cameraParameters.setFocusMode("infinity");
                    activity.camera.setParameters(activity.cameraParameters);
                    break;
                case 4:
                    activity.cameraParameters.setFocusMode("fixed");
                    activity.camera.setParameters(activity.cameraParameters);
                    break;
            }
            // Reached only if the camera accepted the parameters. When setParameters throws, the
            // catch skips these lines, so a rejected mode is not stored.
            AppSettings.focusMode = mode;
            activity.prefsEditor.putInt("focus", mode);
            activity.prefsEditor.commit();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
