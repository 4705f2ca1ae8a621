/*
 * Handles header clicks in the volume-key settings list built by VolumeKeySettingClickListener.
 */
package com.solreza.camerazenui.screens;

import android.view.View;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

class VolumeKeyHeaderClickListener implements StickyListHeadersListView.OnHeaderClickListener {

    final VolumeKeySettingClickListener settingClickListener;

    VolumeKeyHeaderClickListener(VolumeKeySettingClickListener settingClickListener) {
        this.settingClickListener = settingClickListener;
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView listView, View header, int itemPosition, long headerId, boolean currentlySticky) {
        // Header id 1 is ignored. Every other header toggles: a collapsed header expands and an
        // expanded one collapses.
        if (headerId != 1L) {
            if (settingClickListener.activity.settingsList.isHeaderCollapsed(headerId))
                settingClickListener.activity.settingsList.expand(headerId);
            else
                settingClickListener.activity.settingsList.collapse(headerId);
        }
    }
}
