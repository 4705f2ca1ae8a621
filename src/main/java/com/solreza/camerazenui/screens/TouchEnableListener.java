/*
 * Records the touch shutter switch in AppSettings and under "key_touch_enable" in preferences,
 * committing at once so the stored value matches the one in memory.
 */
package com.solreza.camerazenui.screens;

import com.solreza.camerazenui.config.AppSettings;
import com.solreza.camerazenui.listeners.TouchEnableCallback;

class TouchEnableListener implements TouchEnableCallback {

    final CameraActivity activity;

    TouchEnableListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onTouchEnableChanged(boolean enabled) {
        AppSettings.touchShutterEnabled = enabled;
        activity.prefsEditor.putBoolean("key_touch_enable", enabled);
        activity.prefsEditor.commit();
    }
}
