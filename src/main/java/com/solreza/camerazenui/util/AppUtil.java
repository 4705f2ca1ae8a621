package com.solreza.camerazenui.util;

import android.content.Context;
import android.media.MediaScannerConnection;

public class AppUtil {

    /**
     * Asks the media scanner to add the file, so the gallery lists it.
     */
    public static void addToGallery(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
