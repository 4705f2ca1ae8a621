/*
 * Handles a tap on one filter row by moving the selection to it and passing the row's filter type
 * and position to the adapter's listener. It does nothing for divider rows, for the row that is
 * already selected, or when no listener is set. Before the callback runs, the old item is cleared,
 * both rows are redrawn and selectedPosition is updated.
 */
package com.solreza.camerazenui.filterlist;

import android.view.View;

class FilterClickListener implements View.OnClickListener {
    final FilterAdapter adapter;
    final int position;

    FilterClickListener(FilterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.listener != null && this.adapter.items.get(this.position).getType() != -1 && this.position != this.adapter.selectedPosition && !this.adapter.items.get(this.position).isSelected()) {
            this.adapter.items.get(this.adapter.selectedPosition).setSelected(false);
            this.adapter.items.get(this.position).setSelected(true);
            this.adapter.notifyItemChanged(this.adapter.selectedPosition);
            this.adapter.notifyItemChanged(this.position);
            this.adapter.selectedPosition = this.position;
            this.adapter.listener.onFilterSelected(this.adapter.items.get(this.position).getType(), this.position);
        }
    }
}
