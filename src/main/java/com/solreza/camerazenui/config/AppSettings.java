package com.solreza.camerazenui.config;

import android.hardware.Camera;

/**
 * Settings shared by both camera screens. The photo screen loads most of them from its
 * preferences in onCreate; its controls and the settings dialog change them.
 */
public class AppSettings {

    /** Self-timer in ms: 0, 3000, 6000 or 11000. */
    public static int timer = 0;

    /** -1 means no size was saved, so the camera keeps its own. */
    public static int pictureWidth = -1;
    public static int pictureHeight = -1;

    /** With this on, a tap on the preview takes a photo (pref "key_touch_enable"). */
    public static boolean touchShutterEnabled = false;

    /** 1 auto, 2 continuous-picture, 3 infinity, 4 fixed. */
    public static int focusMode = 1;

    /** The more tab's "Set volume key as" tick (pref "volume_up_shutter"). */
    public static boolean volumeUpShutter = true;

    public static String whiteBalance = Camera.Parameters.WHITE_BALANCE_AUTO;

    public static int filterVideo = 0;

    /** Path of the last saved photo, for the album buttons. */
    public static String thumbnailPath = "";

    /** Rotation applied to saved photos: 90 for the back camera, 270 for the front one. */
    public static int rotation = 90;

    /** 1 auto, 2 on, 3 off; 4 leaves the camera's flash mode as it is. */
    public static int flashMode = 1;

    /** Camera id in use: 0 back, 1 front. */
    public static int cameraFacing = 0;

    public static String colorEffect = Camera.Parameters.EFFECT_NONE;
}
