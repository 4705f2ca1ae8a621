package com.solreza.camerazenui.screens;

import android.view.View;

import com.solreza.camerazenui.animation.ViewAnimator;

class FilterHeaderClickListener implements se.emilsjolander.stickylistheaders.x {

    final FilterSettingClickListener settingClickListener;

    FilterHeaderClickListener(FilterSettingClickListener filtersettingclicklistener) {
        settingClickListener = filtersettingclicklistener;
    }

    @Override
    public void a(se.emilsjolander.stickylistheaders.r listView, View view, int i, long l, boolean flag) {
        try {
            if (l == 0L) {
                settingClickListener.dialog.dismiss();
                if (settingClickListener.activity.filterPanel.getVisibility() == 0) {
                    ViewAnimator.hide(settingClickListener.activity.filterPanel, 0);
                    settingClickListener.activity.filterPanelShown = false;
                } else {
                    ViewAnimator.show(settingClickListener.activity.filterPanel, 1);
                    settingClickListener.activity.filterPanelShown = true;
                }
            }

            // Runs for every header id, including 0. Any exception is printed and swallowed, so
            // the click never crashes the activity.
            if (settingClickListener.activity.settingListView.c(l)) {
                settingClickListener.activity.settingListView.a(l);
            } else {
                settingClickListener.activity.settingListView.b(l);
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
