/*
 * Checks four permissions and asks only for the missing ones. Until the matching result arrives,
 * the request code and callback wait in static fields, so a second request before the answer
 * replaces the first.
 */
package com.solreza.camerazenui.tracking;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.solreza.camerazenui.analytics.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions the app uses. The answer reaches the callback at once when all
 * are granted already, otherwise when the activity hands on its onRequestPermissionsResult.
 */
public class PermissionHelper {

    static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Only one request can be pending at a time; results carrying any other code are ignored.
     */
    private static int pendingCode;
    private static ResultCallback pendingCallback;

    public static void requestPermission(Activity activity, int requestCode, ResultCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Nothing is missing, so success is reported at once and no pending state is stored.
        if (missing.isEmpty()) {
            callback.onResult(0, "granted");
            return;
        }
        pendingCode = requestCode;
        pendingCallback = callback;
        activity.requestPermissions(missing.toArray(new String[0]), requestCode);
    }

    /**
     * Reports code 0 when every asked permission was granted, else 1 with the denied ones.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Either no request is waiting or the result belongs to another request, so it is dropped.
        if (pendingCallback == null || requestCode != pendingCode) {
            return;
        }
        StringBuilder denied = new StringBuilder();
        for (int i = 0; i < permissions.length; i++) {
            // A permission without a matching grant result counts as denied, so a short
            // grantResults array cannot throw.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // Example: CAMERA and RECORD_AUDIO denied gives
                // "android.permission.CAMERA,android.permission.RECORD_AUDIO", with a comma only
                // between names.
                denied.append(denied.length() == 0 ? "" : ",").append(permissions[i]);
            }
        }
        // The pending callback is cleared before it is called, so a callback that starts a new
        // request keeps that request pending.
        ResultCallback callback = pendingCallback;
        pendingCallback = null;
        if (denied.length() == 0) {
            callback.onResult(0, "granted");
        } else {
            callback.onResult(1, "denied: " + denied);
        }
    }
}
