/*
 * Orders camera sizes by pixel area, largest first, so sorting with it puts the biggest size at
 * the front; equal areas, such as 1920x1080 and 1080x1920, compare as 0.
 */
package com.solreza.camerazenui.camera;

import android.hardware.Camera;

import java.util.Comparator;

final class PreviewSizeComparator implements Comparator<Camera.Size> {
    public int compareByArea(Camera.Size size1, Camera.Size size2) {
        int area1 = size1.height * size1.width;
        int area2 = size2.height * size2.width;
        if (area2 < area1) {
            return -1;
        }
        return area2 > area1 ? 1 : 0;
    }

    @Override
    public int compare(Camera.Size size, Camera.Size size2) {
        return compareByArea(size, size2);
    }
}
