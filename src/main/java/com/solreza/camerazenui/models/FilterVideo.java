/*
 * Pairs a drawable id with either a filter number or a filter name. Each constructor leaves the
 * other field at its default: filter 0 or nameFilter null.
 */
package com.solreza.camerazenui.models;

public class FilterVideo {
    private int idDrawable;
    private int filter;
    private String nameFilter;

    public FilterVideo(int idDrawable, int filter) {
        this.idDrawable = idDrawable;
        this.filter = filter;
    }

    public FilterVideo(String nameFilter, int idDrawable) {
        this.nameFilter = nameFilter;
        this.idDrawable = idDrawable;
    }

    public int getFilter() {
        return filter;
    }

    public int getIdDrawable() {
        return idDrawable;
    }

    public String getNameFilter() {
        return nameFilter;
    }
}
