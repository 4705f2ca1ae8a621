/*
 * Handles taps on the shutter tick, keeping the shared AppSettings flag, the settings listener and
 * the icon in step.
 */
package com.solreza.camerazenui.ui;

import android.view.View;
import android.widget.ImageButton;

import com.solreza.camerazenui.R;
import com.solreza.camerazenui.config.AppSettings;

/**
 * Flips AppSettings.volumeUpShutter, reports the new value to the adapter's listener, and swaps the
 * tick icon to match.
 */
class ShutterTickClickListener implements View.OnClickListener {
    final CameraSettingAdapter adapter;
    final ImageButton button;

    ShutterTickClickListener(CameraSettingAdapter adapter, ImageButton button) {
        this.adapter = adapter;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // The flag changes before the listener runs, so a listener that reads AppSettings sees the
        // new value. adapter.listener is read at click time and must be set by then.
        if (AppSettings.volumeUpShutter) {
            AppSettings.volumeUpShutter = false;
            adapter.listener.onSettingChanged(false);
            button.setImageResource(R.drawable.icon_none_tick);
        } else {
            AppSettings.volumeUpShutter = true;
            adapter.listener.onSettingChanged(true);
            button.setImageResource(R.drawable.icon_selected_tick);
        }
    }
}
