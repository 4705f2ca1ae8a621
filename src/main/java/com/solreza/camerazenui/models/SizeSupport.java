/*
 * Immutable wrapper around one size entry kept as a string.
 */
package com.solreza.camerazenui.models;

public class SizeSupport {

    private String sizeSupport;

    public SizeSupport(String sizeSupport) {
        this.sizeSupport = sizeSupport;
    }

    public String getSizeSupport() {
        return sizeSupport;
    }
}
