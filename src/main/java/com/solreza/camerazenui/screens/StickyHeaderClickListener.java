package com.solreza.camerazenui.screens;

import android.view.View;
import android.widget.Toast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

class StickyHeaderClickListener
  implements StickyListHeadersListView.OnHeaderClickListener
{
  final CameraActivity activity;

  StickyHeaderClickListener(CameraActivity cameraActivity)
  {
    activity = cameraActivity;
  }

  /**
   * Expanding a header collapses every other one first, so at most one stays open. An open header
   * is collapsed instead. Header 2 also needs isoSupported.
   */
  @Override
  public void onHeaderClick(StickyListHeadersListView listView, View header, int itemPosition, long headerId, boolean currentlySticky)
  {
    // headers 0, 4 and 5 are not selectable
    if ((headerId != 0) && (headerId != 4) && (headerId != 5))
    {
      if ((headerId == 2) && (!activity.isoSupported))
      {
        Toast.makeText(activity, "Not support on this device!", Toast.LENGTH_SHORT).show();
        return;
      }
      if (activity.settingsList.isHeaderCollapsed(headerId))
      {
        for (int i = 0; i < activity.settingItems.size(); i++) {
          activity.settingsList.collapse(i);
        }
        activity.settingsList.expand(headerId);        
        return;
      }
      activity.settingsList.collapse(headerId);
    }
  }
}
