package com.solreza.camerazenui.screens;

import android.view.View;

class VolumeKeyHeaderClickListener implements se.emilsjolander.stickylistheaders.x {

    final VolumeKeySettingClickListener settingClickListener;

    VolumeKeyHeaderClickListener(VolumeKeySettingClickListener volumekeysettingclicklistener) {
        settingClickListener = volumekeysettingclicklistener;
    }

    @Override
    public void a(se.emilsjolander.stickylistheaders.r listView, View view, int i, long l, boolean flag) {
        if (l != 1L) {
            if (settingClickListener.activity.settingListView.c(l))
                settingClickListener.activity.settingListView.a(l);
            else
                settingClickListener.activity.settingListView.b(l);
        }
    }
}
