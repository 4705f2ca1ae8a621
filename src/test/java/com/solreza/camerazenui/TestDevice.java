/*
 * Sets up the fake device that this package's Robolectric tests rely on. setUp registers cameras 0
 * and 1, steps CameraManager back to the back camera and flash mode 1, releases its camera, resets
 * AppSettings and AppState fields and rebuilds the default JPEG. Each test class calls it from
 * @Before. A test turns on the JpegCamera and CallingScanner shadows with @Config, and uses
 * waitFor to block until a photo saved off the main thread exists.
 */
package com.solreza.camerazenui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Looper;

import com.solreza.camerazenui.camera.CameraManager;
import com.solreza.camerazenui.config.AppSettings;
import com.solreza.camerazenui.config.AppState;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a device gives the app and Robolectric does not: two cameras, a camera whose takePicture
 * hands over a real JPEG and whose parameters go in and out as copies, and a media scanner that
 * calls back. Also puts the app's static state back as a fresh start has it.
 */
public class TestDevice {

    /** The JPEG that the camera returns; a 64x48 picture, left half red, right half blue. */
    public static byte[] jpeg;

    public static void setUp() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
        // switchCamera is called only when CameraManager reports the front camera, which brings it
        // back to facing 0.
        if (CameraManager.getCameraFacing() == 1) {
            CameraManager.switchCamera();
        }
        // Steps through the flash cycle until it reads 1 again; starting from mode 4 this takes
        // one step.
        while (CameraManager.getFlashMode() != 1) {
            CameraManager.nextFlashMode();
        }
        // Released after the switch and flash steps, so no camera is held when a test's activity
        // starts.
        CameraManager.releaseCamera();
        AppSettings.rotation = 90;
        AppSettings.flashMode = 1;
        AppSettings.cameraFacing = 0;
        AppSettings.thumbnailPath = "";
        AppSettings.timer = 0;
        AppSettings.pictureWidth = AppSettings.pictureHeight = -1;
        AppSettings.focusMode = 1;
        AppSettings.touchShutterEnabled = false;
        AppSettings.volumeUpShutter = true;
        AppSettings.whiteBalance = "auto";
        AppState.lastMediaType = 0;
        AppState.lastMediaFile = null;
        // Rebuilt on every setUp because tests such as the switch test replace jpeg with their own
        // picture.
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                picture.setPixel(x, y, x < 32 ? Color.RED : Color.BLUE);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        jpeg = out.toByteArray();
    }

    /** Runs the main looper until the file exists (a save runs on AsyncTask's thread). */
    public static boolean waitFor(File file) throws InterruptedException {
        // Runs at most 200 rounds of 20 ms, about 4 s, and each round idles the main looper so
        // that work posted by the save can run. A null file never appears, so it waits out every
        // round and returns false.
        for (int i = 0; i < 200 && (file == null || !file.exists() || file.length() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A short extra wait and 100 ms of looper time let work posted after the file appears
        // finish before the test reads it.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        // Only existence is checked, not length, so a file that exists but is still empty after
        // the timeout returns true.
        return file != null && file.exists();
    }

    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {

        @RealObject
        Camera camera;

        /**
         * Delivers jpeg synchronously: first the shutter callback if one is given, then the JPEG
         * callback. The raw callback is never called, and a null JPEG callback throws.
         */
        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpegCallback) {
            if (shutter != null) {
                shutter.onShutter();
            }
            jpegCallback.onPictureTaken(jpeg, camera);
        }

        /**
         * Camera.Parameters has no public constructor, so one bound to this camera is built by
         * reflection. It is filled from the flattened values ShadowCamera holds, so edits to the
         * result reach the camera only through setParameters.
         */
        @Implementation
        @Override
        protected Camera.Parameters getParameters() {
            Camera.Parameters copy = ReflectionHelpers.callConstructor(Camera.Parameters.class,
                    ReflectionHelpers.ClassParameter.from(Camera.class, camera));
            copy.unflatten(super.getParameters().flatten());
            return copy;
        }

        /**
         * Copies the flattened values into the Parameters that ShadowCamera holds, so later
         * getParameters calls see them.
         */
        @Implementation
        @Override
        protected void setParameters(Camera.Parameters params) {
            super.getParameters().unflatten(params.flatten());
        }
    }

    @Implements(MediaScannerConnection.class)
    public static class CallingScanner extends ShadowMediaScannerConnection {

        /**
         * Calls the completion callback once per path, synchronously, with a file Uri built from
         * that path; without a callback it does nothing.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                if (callback != null) {
                    callback.onScanCompleted(path, Uri.fromFile(new File(path)));
                }
            }
        }
    }
}
