/*
 * Holds the views of one filter row for FilterAdapter to fill; FilterAdapter.createItemHolder
 * assigns the view fields, and they stay null for divider rows.
 */
package com.solreza.camerazenui.filterlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class FilterViewHolder extends RecyclerView.ViewHolder {
    final FilterAdapter adapter;
    ImageView thumbImage;
    TextView nameText;
    FrameLayout rootView;
    FrameLayout selectedView;
    FrameLayout favoriteView;
    View selectedBackground;

    public FilterViewHolder(FilterAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
