/*
 * Cycles the flash mode on a device that reports the flash feature. CameraManager advances the
 * mode and the camera is reopened. The new mode is then copied into AppSettings, shown on the
 * flash button and saved under "flash" in PreferenceStore. Devices without the feature only get a
 * toast.
 */
package com.solreza.camerazenui.screens;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.solreza.camerazenui.R;
import com.solreza.camerazenui.camera.CameraManager;
import com.solreza.camerazenui.config.AppSettings;
import com.solreza.camerazenui.storage.PreferenceStore;

class FlashClickListener implements View.OnClickListener {

    final CameraActivity activity;

    FlashClickListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onClick(View view) {

        if (activity.getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {

            Toast.makeText(activity, "This is has flash", Toast.LENGTH_SHORT).show();
            Log.i("camera", "This device has camera!");

            // The mode is advanced before openCamera, and AppSettings and the button read it
            // afterwards, so all of them use the new value.
            CameraManager.nextFlashMode();
            activity.openCamera();

            AppSettings.flashMode = CameraManager.getFlashMode();

            // 1 = auto, 2 = on, 3 = off
            switch (CameraManager.getFlashMode()) {
                case 1:
                    activity.autoFlash = true;
                    activity.flashButton.setImageResource(R.drawable.icon_auto_flash);
                    PreferenceStore.getInstance(activity).putInt("flash", 1);
                    break;

                case 2:
                    activity.flashButton.setImageResource(R.drawable.icon_on_flash);
                    PreferenceStore.getInstance(activity).putInt("flash", 2);
                    break;

                case 3:
                    activity.flashButton.setImageResource(R.drawable.icon_flash_off);
                    PreferenceStore.getInstance(activity).putInt("flash", 3);
                    break;
            }

        } else {
            Toast.makeText(activity, "This is has no flash", Toast.LENGTH_SHORT).show();
            Log.i("camera", "This device has no camera!");
        }

    }
}
