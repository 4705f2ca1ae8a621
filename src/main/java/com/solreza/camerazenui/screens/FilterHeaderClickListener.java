package com.solreza.camerazenui.screens;

import android.view.View;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import com.solreza.camerazenui.animation.ViewAnimator;

class FilterHeaderClickListener implements StickyListHeadersListView.OnHeaderClickListener {

    final FilterSettingClickListener settingClickListener;

    FilterHeaderClickListener(FilterSettingClickListener filtersettingclicklistener) {
        settingClickListener = filtersettingclicklistener;
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView listView, View view, int i, long l, boolean flag) {
        try {
            if (l == 0L) {
                settingClickListener.dialog.dismiss();
                if (settingClickListener.activity.filterTab.getVisibility() == View.VISIBLE) {
                    ViewAnimator.hide(settingClickListener.activity.filterTab, 0);
                    settingClickListener.activity.panelOpen = false;
                } else {
                    ViewAnimator.show(settingClickListener.activity.filterTab, 1);
                    settingClickListener.activity.panelOpen = true;
                }
            }

            // Runs for every header id, including 0. Any exception is printed and swallowed, so
            // the click never crashes the activity.
            if (settingClickListener.activity.settingsList.isHeaderCollapsed(l)) {
                settingClickListener.activity.settingsList.expand(l);
            } else {
                settingClickListener.activity.settingsList.collapse(l);
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
