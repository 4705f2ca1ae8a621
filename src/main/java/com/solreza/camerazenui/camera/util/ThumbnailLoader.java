package com.solreza.camerazenui.camera.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Loads a small copy of a saved photo for the album buttons.
 */
public class ThumbnailLoader {

    static final int MAX_SIDE = 256;

    /**
     * Returns null for an empty or missing path. options may be null; its sample size is chosen
     * here so that the longer side ends up no larger than MAX_SIDE.
     */
    public static Bitmap load(String path, BitmapFactory.Options options) {
        if (path == null || path.isEmpty() || !new File(path).isFile()) {
            return null;
        }
        if (options == null) {
            options = new BitmapFactory.Options();
        }
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
