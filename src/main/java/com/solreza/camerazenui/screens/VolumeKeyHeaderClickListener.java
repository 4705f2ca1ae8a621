package com.solreza.camerazenui.screens;

import android.view.View;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

class VolumeKeyHeaderClickListener implements StickyListHeadersListView.OnHeaderClickListener {

    final VolumeKeySettingClickListener settingClickListener;

    VolumeKeyHeaderClickListener(VolumeKeySettingClickListener volumekeysettingclicklistener) {
        settingClickListener = volumekeysettingclicklistener;
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView listView, View view, int i, long l, boolean flag) {
        if (l != 1L) {
            if (settingClickListener.activity.settingsList.isHeaderCollapsed(l))
                settingClickListener.activity.settingsList.expand(l);
            else
                settingClickListener.activity.settingsList.collapse(l);
        }
    }
}
