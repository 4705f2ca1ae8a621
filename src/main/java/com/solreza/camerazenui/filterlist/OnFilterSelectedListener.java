/*
 * Callback for a filter tap, given the chosen filter type and its row position.
 */
package com.solreza.camerazenui.filterlist;

public interface OnFilterSelectedListener {
    void onFilterSelected(int filterType, int position);
}
