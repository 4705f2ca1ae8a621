package com.solreza.camerazenui.core.filter;

/**
 * One row of the filter list: a filter type from FilterUtils, or -1 for a divider.
 */
public class FilterItem {

    private final int type;
    private boolean selected;

    public FilterItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isFavorite() {
        return false;
    }
}
