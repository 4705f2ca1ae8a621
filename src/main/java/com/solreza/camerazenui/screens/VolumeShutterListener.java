/*
 * Receives the on/off value from the volume-key setting row and records whether volume-up acts as
 * the shutter. It reaches the activity's preference editor through the
 * VolumeKeySettingClickListener that created it.
 */
package com.solreza.camerazenui.screens;

import com.solreza.camerazenui.config.AppSettings;
import com.solreza.camerazenui.listeners.SettingListener;

class VolumeShutterListener implements SettingListener {
    final VolumeKeySettingClickListener settingClickListener;

    VolumeShutterListener(VolumeKeySettingClickListener settingClickListener) {
        this.settingClickListener = settingClickListener;
    }

    /**
     * Updates AppSettings.volumeUpShutter and persists it under "volume_up_shutter"
     * synchronously, so the two match.
     */
    @Override
    public void onSettingChanged(boolean enabled) {
        AppSettings.volumeUpShutter = enabled;
        settingClickListener.activity.prefsEditor.putBoolean("volume_up_shutter", enabled);
        settingClickListener.activity.prefsEditor.commit();
    }
}
