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

    /**
     * Marks the more tab as selected and shows one "Set volume key as" entry. Its switch changes
     * are routed to VolumeShutterListener through the adapter.
     */
    @Override
    public void onClick(View view) {
        activity.cameraTabIcon.setImageResource(R.drawable.icon_camera_white_layout);
        activity.videoTabIcon.setImageResource(R.drawable.icon_movie);
        activity.moreTabIcon.setImageResource(R.drawable.icon_more_yellow);
        activity.settingList = new ArrayList<>();
        activity.settingList.add(new SettingCam("Set volume key as", "Auto"));
        CameraSettingAdapter camerasettingadapter = new CameraSettingAdapter(activity, activity.settingList);
        activity.settingListView.setAdapter(camerasettingadapter);
        // One call per list entry; with a single entry, only index 0.
        for (int i = 0; i < activity.settingList.size(); i++)
            activity.settingListView.b(i);

        activity.settingListView.setOnHeaderClickListener(new VolumeKeyHeaderClickListener(this));
        camerasettingadapter.setListener(new VolumeShutterListener(this));
    }
}
