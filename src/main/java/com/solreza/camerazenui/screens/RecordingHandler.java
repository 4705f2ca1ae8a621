package com.solreza.camerazenui.screens;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Runs on the main thread and takes the renderer's messages: 0 hands over the SurfaceTexture
 * the camera must stream into, 1 says recording has stopped.
 */
class RecordingHandler extends Handler {

    private VideoCaptureActivity activity;

    RecordingHandler(VideoCaptureActivity videoCaptureActivity, Context context) {
        super(context.getMainLooper());
        activity = videoCaptureActivity;
    }

    /**
     * Lets go of the activity; messages that arrive later are dropped.
     */
    void release() {
        activity = null;
    }

    @Override
    public void handleMessage(Message message) {
        if (activity == null) {
            return;
        }
        if (message.what == 0) {
            activity.bindPreviewTexture((SurfaceTexture) message.obj);
        } else if (message.what == 1) {
            Log.d(VideoCaptureActivity.TAG, "recording stopped");
        }
    }
}
