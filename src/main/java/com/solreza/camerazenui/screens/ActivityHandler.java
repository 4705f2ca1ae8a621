/*
 * Lets other code ask CameraActivity to refresh its thumbnail by posting a Message whose what is
 * 1; messages with any other code are ignored.
 */
package com.solreza.camerazenui.screens;

import android.os.Handler;
import android.os.Message;

class ActivityHandler extends Handler {
    final CameraActivity activity;

    ActivityHandler(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1)
            activity.updateThumbnail();
    }
}
