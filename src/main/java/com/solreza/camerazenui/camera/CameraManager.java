/*
 * Holds a single camera in static state and wraps its lifecycle: opening it with settings applied,
 * starting or restarting the preview, taking pictures, switching between camera ids 0 and 1, and
 * releasing it. Every open and every flash-mode change runs applyParameters. That method sets
 * continuous-picture focus when supported, a preview size matched to the aspect ratio of
 * CameraPreview's target, the widest picture size near 16:9 and the flash mode. openCamera must
 * have succeeded before choosePreviewSize is called, because that method reads the camera outside
 * any try block.
 */
package com.solreza.camerazenui.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import com.solreza.camerazenui.config.AppSettings;
import com.solreza.camerazenui.camera.preview.CameraPreview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CameraManager {
    /**
     * Ranges from 1 to 4 and is stepped by nextFlashMode; applyParameters maps 1 to auto, 2 to on
     * and 3 to off.
     */
    private static int flashMode = 1;
    private static Camera camera = null;
    /**
     * Camera id passed to Camera.open and Camera.getCameraInfo; switchCamera toggles it between 0
     * and 1.
     */
    private static int cameraFacing = 0;
    private static String[] whiteBalanceModes = {"Auto", "Incandescent", "Fluorescent", "Warm", "Daylight", "Cloudy", "Twilight", "Shade"};
    private static int whiteBalanceIndex = 0;
    private static String[] focusModes = {"Auto", "Infinity", "Macro", "Fixed", "Edof"};
    private static int focusModeIndex = 0;

    public static Camera getCamera() {
        return camera;
    }

    /**
     * Binds the preview to the given texture, then starts it; any failure, including having no
     * open camera, is printed and swallowed.
     */
    public static void startPreview(SurfaceTexture surfaceTexture) {
        try {
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures, including having no open camera, are only printed, so none of the callbacks may
     * run.
     */
    public static void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        try {
            camera.takePicture(shutter, raw, jpeg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getFlashMode() {
        return flashMode;
    }

    /**
     * Releases first because openCamera only opens a new camera when none is held.
     * AppSettings.rotation becomes 90 for id 0 and 270 for id 1; SaveBitmapTask rotates saved
     * images by it and mirrors them at 270.
     */
    public static void switchCamera() {
        releaseCamera();
        if (cameraFacing == 1) {
            cameraFacing = 0;
            AppSettings.rotation = 90;
        } else if (cameraFacing == 0) {
            cameraFacing = 1;
            AppSettings.rotation = 270;
        }
        openCamera();
        restartPreview();
    }

    public static int getCameraFacing() {
        return cameraFacing;
    }

    /**
     * Steps 1, 2, 3, 4 and back to 1; openCamera then reapplies the parameters to the open camera,
     * or opens one if none is held.
     */
    public static void nextFlashMode() {
        if (flashMode < 4) {
            flashMode++;
        } else {
            flashMode = 1;
        }
        openCamera();
    }

    /**
     * Returns true only when a camera is newly opened. It returns false when one is already open,
     * and also when opening fails, whose exception is only logged.
     */
    public static boolean openCamera() {
        boolean result = false;
        Log.d("test", "open Cam");
        if (camera == null) {
            try {
                camera = Camera.open(cameraFacing);
                // An exception thrown by applyParameters is caught below as well, which leaves
                // camera set while result stays false.
                applyParameters();
                Log.d("test", "get1 : " + camera.getParameters().getPreviewSize().width);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            applyParameters();
        }
        return result;
    }

    /**
     * Does nothing when no camera is held; nulling the field is what lets the next openCamera open
     * afresh.
     */
    public static void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Keeps the first size of greatest width and ignores height, so 1920x1080 beats 1280x960;
     * returns null when no camera is open.
     */
    public static Camera.Size findLargestPreviewSize() {
        if (camera != null) {
            List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
            Camera.Size previewSize = sizes.get(0);
            for (int i = 1; i < sizes.size(); i++) {
                if (previewSize.width < sizes.get(i).width) {
                    previewSize = sizes.get(i);
                }
            }
            return previewSize;
        }
        return null;
    }

    public static Camera.Size choosePreviewSize() {
        // The camera's current preview size is the fallback when no supported size survives the
        // filtering.
        Camera.Size mPreviewSize = null;
        Camera.Parameters parameters = camera.getParameters();
        try {
            mPreviewSize = parameters.getPreviewSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<Camera.Size> choices = parameters.getSupportedPreviewSizes();
        if (choices != null) {
            List<Camera.Size> bigEnough = new ArrayList<>(choices);
            // Sorting a copy by area puts the largest first, so the first size that survives the
            // filter is the biggest acceptable one.
            Collections.sort(bigEnough, new PreviewSizeComparator());
            StringBuilder log = new StringBuilder();
            for (Camera.Size opt : bigEnough) {
                log.append(opt.width).append('x').append(opt.height).append(' ');
            }
            double ratio = (double) CameraPreview.targetWidth / CameraPreview.targetHeight;
            // drops sizes under 480x320 and sizes whose aspect ratio differs by more than 0.15
            Iterator<Camera.Size> iterator = bigEnough.iterator();
            while (iterator.hasNext()) {
                Camera.Size candidate = iterator.next();
                int sWidth = candidate.width;
                int sHeight = candidate.height;
                if (sWidth * sHeight < 153600) {
                    iterator.remove();
                } else {
                    // Each size is turned to portrait before the comparison. With a 1080x1920
                    // target the ratio is 0.5625: 1280x720 becomes 720x1280 at 0.5625 and is kept,
                    // while 640x480 gives 0.75, is off by 0.1875 and is dropped.
                    boolean isRotate = sWidth > sHeight;
                    int realWidth = isRotate ? sHeight : sWidth;
                    int realHeight = isRotate ? sWidth : sHeight;
                    if (Math.abs(((double) realWidth / realHeight) - ratio) > 0.15d) {
                        iterator.remove();
                    } else if (realWidth == CameraPreview.targetWidth && realHeight == CameraPreview.targetHeight) {
                        // An exact match with the target returns at once, even ahead of larger
                        // sizes already kept.
                        return candidate;
                    }
                }
            }
            // Otherwise the largest remaining size by area is returned.
            if (!bigEnough.isEmpty()) {
                return bigEnough.get(0);
            }
            return mPreviewSize;
        }
        return mPreviewSize;
    }

    /**
     * Returns null after printing the error if reading the parameters fails, which includes having
     * no open camera.
     */
    public static Camera.Size getCurrentPreviewSize() {
        Camera.Size mPreviewSize = null;
        try {
            mPreviewSize = camera.getParameters().getPreviewSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mPreviewSize;
    }

    /**
     * Restarts the preview on whatever texture was bound before; does nothing when no camera is
     * held.
     */
    public static void restartPreview() {
        if (camera != null) {
            try {
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the info statically for the current camera id, so it does not need an open camera.
     */
    public static Camera.CameraInfo getCameraInfo() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraFacing, info);
        return info;
    }

    public static int getOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraFacing, info);
        return info.orientation;
    }

    public static boolean isFrontFacing() {
        return getCameraInfo().facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * All edits go into one Parameters object that is written back by the single setParameters
     * call at the end.
     */
    private static void applyParameters() {
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getSupportedFocusModes().contains("continuous-picture")) {
            parameters.setFocusMode("continuous-picture");
        }
        Camera.Size preSize = findLargestPreviewSize();
        Log.d("test", "preSize : " + preSize.width + " " + preSize.height);
        Log.d("test", "a du");
        camera.getParameters().getSupportedPreviewSizes();
        Camera.Size chosenSize = choosePreviewSize();
        parameters.setPreviewSize(chosenSize.width, chosenSize.height);
        // Mode 4 has no case, so the flash mode read from the camera is kept unchanged.
        switch (flashMode) {
            case 1:
                parameters.setFlashMode("auto");
                break;
            case 2:
                parameters.setFlashMode("on");
                break;
            case 3:
                parameters.setFlashMode("off");
                break;
        }
        Camera.Size picSize = choosePictureSize();
        parameters.setPictureSize(picSize.width, picSize.height);
        Log.d("test", "picture : " + picSize.width + picSize.height);
        camera.setParameters(parameters);
    }

    // widest picture size whose height/width ratio lies between 0.5 and 0.6
    private static Camera.Size choosePictureSize() {
        if (camera != null) {
            List<Camera.Size> sizes = camera.getParameters().getSupportedPictureSizes();
            // The first size is kept only when no size's ratio is in the range, and any size in the
            // range replaces one outside it. For example, 16:9 at 0.5625 qualifies but 4:3 at 0.75
            // does not.
            Camera.Size pictureSize = sizes.get(0);
            boolean inRange = false;
            for (int i = 0; i < sizes.size(); i++) {
                float ratio = (float) sizes.get(i).height / sizes.get(i).width;
                if ((!inRange || pictureSize.width < sizes.get(i).width) && ratio < 0.6f && ratio > 0.5f) {
                    pictureSize = sizes.get(i);
                    inRange = true;
                }
            }
            return pictureSize;
        }
        return null;
    }
}
