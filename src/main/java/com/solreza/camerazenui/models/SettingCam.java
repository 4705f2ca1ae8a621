/*
 * Immutable name and value pair, one row of the camera settings list, as setupSettings in
 * CameraActivity builds it.
 */
package com.solreza.camerazenui.models;

public class SettingCam {

    private String nameSet;
    private String valueSet;


    public SettingCam(String nameSet, String valueSet) {
        this.nameSet = nameSet;
        this.valueSet = valueSet;
    }

    public String getNameSet() {
        return nameSet;
    }

    public String getValueSet() {
        return valueSet;
    }
}
