package com.solreza.camerazenui.config;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Runtime state shared by the screens: the screen size and the last photo or video taken.
 */
public class AppState {

    public static int screenWidth;
    public static int screenHeight;

    /** 0 photo, 1 video. */
    public static int lastMediaType;
    public static File lastMediaFile;

    /**
     * Returns a new DCIM/CameraAsus/IMG_<yyyyMMdd_HHmmss>.jpg, making the folder if missing, and
     * remembers it as the last media file.
     */
    public static File getOutputUri() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "CameraAsus");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        lastMediaFile = new File(folder, "IMG_" + timeStamp + ".jpg");
        return lastMediaFile;
    }
}
