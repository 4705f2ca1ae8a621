/*
 * Switches the settings list to the more tab. It highlights the more icon and replaces the setting
 * items with a single "Set volume key as" entry shown through a CameraSettingAdapter. Header
 * clicks and the adapter's setting changes are then sent through this listener to the activity.
 */
package com.solreza.camerazenui.screens;

import android.view.View;

import com.solreza.camerazenui.R;
import com.solreza.camerazenui.ui.CameraSettingAdapter;
import com.solreza.camerazenui.models.SettingCam;

import java.util.ArrayList;

class VolumeKeySettingClickListener implements View.OnClickListener {
    final CameraActivity activity;

    VolumeKeySettingClickListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onClick(View view) {
        activity.camSettingButton.setImageResource(R.drawable.icon_camera_white_layout);
        activity.videoSettingButton.setImageResource(R.drawable.icon_movie);
        activity.moreSettingButton.setImageResource(R.drawable.icon_more_yellow);
        activity.settingItems = new ArrayList<>();
        activity.settingItems.add(new SettingCam("Set volume key as", "Auto"));
        CameraSettingAdapter adapter = new CameraSettingAdapter(activity, activity.settingItems);
        activity.settingsList.setAdapter(adapter);
        // Each position is passed as a header id, so the list opens with header 0 collapsed.
        for (int i = 0; i < activity.settingItems.size(); i++)
            activity.settingsList.collapse(i);

        activity.settingsList.setOnHeaderClickListener(new VolumeKeyHeaderClickListener(this));
        adapter.setListener(new VolumeShutterListener(this));
    }
}
