/*
 * Supplies a RecyclerView with filter items, using each item's type as its view type and as the
 * key FilterUtils turns into thumbnail, name and color resources. Rows of type -1 inflate a
 * divider layout and get no binding or click handling. Other rows show a thumbnail, a tinted name,
 * a selection overlay and a favorite badge. Taps go to FilterClickListener, which reads and
 * changes this adapter's items, selectedPosition and listener directly. setItems must be called
 * before the list is laid out, because getItemCount reads items directly.
 */
package com.solreza.camerazenui.filterlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solreza.camerazenui.R;
import com.solreza.camerazenui.core.filter.FilterItem;
import com.solreza.camerazenui.core.filter.FilterUtils;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter {
    List<FilterItem> items;
    OnFilterSelectedListener listener;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Index of the item whose selected flag is set; FilterClickListener relies on it to clear the
     * old selection, so it must stay in step with those flags.
     */
    int selectedPosition = 0;

    public FilterAdapter(Context cxt) {
        this.context = cxt;
        this.inflater = LayoutInflater.from(this.context);
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Changes only the index; no item's selected flag and no displayed row is updated.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Any viewType other than -1 gets the full thumbnail layout with its child views cached on the
     * holder; for -1 those holder fields stay null.
     */
    public FilterViewHolder createItemHolder(ViewGroup parent, int viewType) {
        FilterViewHolder viewHolder;
        if (viewType != -1) {
            View root = this.inflater.inflate(R.layout.activity_filter_item_list, parent, false);
            viewHolder = new FilterViewHolder(this, root);
            viewHolder.thumbImage = (ImageView) root.findViewById(R.id.filter_thumb_image);
            viewHolder.nameText = (TextView) root.findViewById(R.id.filter_thumb_name);
            viewHolder.rootView = (FrameLayout) root.findViewById(R.id.filter_root);
            viewHolder.selectedView = (FrameLayout) root.findViewById(R.id.filter_thumb_selected);
            viewHolder.favoriteView = (FrameLayout) root.findViewById(R.id.filter_thumb_favorite_layout);
            viewHolder.selectedBackground = root.findViewById(R.id.filter_thumb_selected_bg);
        } else {
            View divider = this.inflater.inflate(R.layout.activity_filter__division, parent, false);
            viewHolder = new FilterViewHolder(this, divider);
        }
        return viewHolder;
    }

    public void bindItem(FilterViewHolder holder, int position) {
        // type -1 is a divider row without thumbnail views
        if (this.items.get(position).getType() != -1) {
            holder.thumbImage.setImageResource(FilterUtils.getThumbRes(this.items.get(position).getType()));
            holder.nameText.setText(FilterUtils.getNameRes(this.items.get(position).getType()));
            // The name strip is tinted with the filter's own color.
            holder.nameText.setBackgroundColor(this.context.getResources().getColor(FilterUtils.getColorRes(this.items.get(position).getType())));
            if (this.items.get(position).isSelected()) {
                holder.selectedView.setVisibility(View.VISIBLE);
                holder.selectedBackground.setBackgroundColor(this.context.getResources().getColor(FilterUtils.getColorRes(this.items.get(position).getType())));
                // The selection overlay reuses that color at 70% opacity.
                holder.selectedBackground.setAlpha(0.7f);
            } else {
                holder.selectedView.setVisibility(View.GONE);
            }
            // Position 0 never shows the favorite badge, even when its item is marked favorite.
            if (this.items.get(position).isFavorite() && position != 0) {
                holder.favoriteView.setVisibility(View.VISIBLE);
            } else {
                holder.favoriteView.setVisibility(View.GONE);
            }
            // Each bind installs a new listener that holds this row's position.
            holder.rootView.setOnClickListener(new FilterClickListener(this, position));
        }
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list by reference and redraws every row; selectedPosition is not reset, so it
     * must still point at the selected item in the new list.
     */
    public void setItems(List<FilterItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Because the filter type itself is returned, each distinct type is recycled as its own view
     * type.
     */
    @Override
    public int getItemViewType(int position) {
        return this.items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FilterViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }
}
