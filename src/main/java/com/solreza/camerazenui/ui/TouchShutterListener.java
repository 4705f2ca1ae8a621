/*
 * Forwards every checked-state change of the touch shutter checkbox to the adapter's
 * shutterCallback, which must be set before the user toggles it.
 */
package com.solreza.camerazenui.ui;

import android.widget.CompoundButton;

class TouchShutterListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsAdapter adapter;

    TouchShutterListener(SettingsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.shutterCallback.onTouchEnableChanged(isChecked);
    }
}
