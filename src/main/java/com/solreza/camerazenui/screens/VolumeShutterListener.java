package com.solreza.camerazenui.screens;

import com.solreza.camerazenui.config.AppSettings;
import com.solreza.camerazenui.listeners.SettingListener;

class VolumeShutterListener implements SettingListener {
    final VolumeKeySettingClickListener settingClickListener;

    VolumeShutterListener(VolumeKeySettingClickListener volumekeysettingclicklistener) {
        settingClickListener = volumekeysettingclicklistener;
    }

    /**
     * Updates the activity's volumeShutter flag and persists it under "volume_up_shutter"
     * synchronously, so the two match.
     */
    @Override
    public void onSettingChanged(boolean flag) {
        AppSettings.volumeUpShutter = flag;
        settingClickListener.activity.prefsEditor.putBoolean("volume_up_shutter", flag);
        settingClickListener.activity.prefsEditor.commit();
    }
}
