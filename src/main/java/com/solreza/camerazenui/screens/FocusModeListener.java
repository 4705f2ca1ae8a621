package com.solreza.camerazenui.screens;

import com.solreza.camerazenui.listeners.FocusModeCallback;

class FocusModeListener implements FocusModeCallback {
    final CameraActivity activity;

    FocusModeListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    /**
     * Codes 1 to 4 select auto, continuous-picture, infinity and fixed. Any other code leaves the
     * camera unchanged but is still saved under "focus".
     */
    @Override
    public void onFocusModeChanged(int i) {
        try {
            switch (i) {
                case 1:
                    activity.parameters.setFocusMode("auto");
                    activity.camera.setParameters(activity.parameters);
                    break;

                case 2:
                    activity.parameters.setFocusMode("continuous-picture");
                    activity.camera.setParameters(activity.parameters);
                    break;
                case 3:
                    activity.parameters.setFocusMode("infinity");
                    activity.camera.setParameters(activity.parameters);
                    break;
                case 4:
                    activity.parameters.setFocusMode("fixed");
                    activity.camera.setParameters(activity.parameters);
                    break;
            }
            activity.prefsEditor.putInt("focus", i);
            activity.prefsEditor.commit();
        }
        catch (Exception focusmodeexception) {
            focusmodeexception.printStackTrace();
        }
        return;
    }
}
