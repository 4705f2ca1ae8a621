package com.solreza.camerazenui.listeners;

/**
 * Reports the volume key shutter tick of the more tab.
 */
public interface SettingListener {
    void onSettingChanged(boolean enabled);
}
