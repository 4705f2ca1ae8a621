/*
 * Handles header clicks in the filter settings list built by FilterSettingClickListener, reaching
 * the dialog and the activity through that listener. Header 0 also closes the dialog and toggles
 * the filter panel. Every header then flips between expanded and collapsed.
 */
package com.solreza.camerazenui.screens;

import android.view.View;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import com.solreza.camerazenui.animation.ViewAnimator;

class FilterHeaderClickListener implements StickyListHeadersListView.OnHeaderClickListener {

    final FilterSettingClickListener settingClickListener;

    FilterHeaderClickListener(FilterSettingClickListener settingClickListener) {
        this.settingClickListener = settingClickListener;
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView listView, View header, int itemPosition, long headerId, boolean currentlySticky) {
        // Exceptions are caught and printed so they don't escape the click callback, but any steps
        // after the one that failed are skipped.
        try {
            // For header 0 the panel's current visibility decides whether it is hidden or shown,
            // and panelOpen is set to match.
            if (headerId == 0L) {
                settingClickListener.dialog.dismiss();
                if (settingClickListener.activity.filterTab.getVisibility() == View.VISIBLE) {
                    ViewAnimator.hide(settingClickListener.activity.filterTab, 0);
                    settingClickListener.activity.panelOpen = false;
                } else {
                    ViewAnimator.show(settingClickListener.activity.filterTab, 1);
                    settingClickListener.activity.panelOpen = true;
                }
            }

            if (settingClickListener.activity.settingsList.isHeaderCollapsed(headerId)) {
                settingClickListener.activity.settingsList.expand(headerId);
            } else {
                settingClickListener.activity.settingsList.collapse(headerId);
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
