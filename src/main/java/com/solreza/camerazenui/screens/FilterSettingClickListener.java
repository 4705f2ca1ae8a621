/*
 * Switches the settings list to the video tab. It highlights the movie icon and replaces the
 * activity's setting items with a single "Filter" entry shown through a VideoSettingAdapter. It
 * then installs a FilterHeaderClickListener, which can reach this listener's dialog.
 */
package com.solreza.camerazenui.screens;

import android.app.Dialog;
import android.view.View;

import com.solreza.camerazenui.R;
import com.solreza.camerazenui.ui.VideoSettingAdapter;
import com.solreza.camerazenui.models.SettingCam;

import java.util.ArrayList;

class FilterSettingClickListener implements View.OnClickListener {

    final CameraActivity activity;
    final Dialog dialog;

    FilterSettingClickListener(CameraActivity cameraActivity, Dialog dialog) {
        activity = cameraActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.camSettingButton.setImageResource(R.drawable.icon_camera_white_layout);
        activity.videoSettingButton.setImageResource(R.drawable.icon_movie_yellow);
        activity.moreSettingButton.setImageResource(R.drawable.icon_more);
        activity.settingItems = new ArrayList<>();
        activity.settingItems.add(new SettingCam("Filter", "auto"));
        VideoSettingAdapter adapter = new VideoSettingAdapter(activity, activity.settingItems);
        activity.settingsList.setAdapter(adapter);
        // Each position is passed as a header id, so with the one item the list opens with header
        // 0 collapsed.
        for (int i = 0; i < activity.settingItems.size(); i++)
            activity.settingsList.collapse(i);

        activity.settingsList.setOnHeaderClickListener(new FilterHeaderClickListener(this));
    }
}
