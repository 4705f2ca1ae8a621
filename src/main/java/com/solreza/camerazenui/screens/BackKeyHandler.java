/*
 * Closes CameraActivity when a "back_pressed" event arrives through either onEvent overload. The
 * extra string is ignored, and onOtherEvent does nothing.
 */
package com.solreza.camerazenui.screens;

import com.solreza.camerazenui.events.BackKeyListener;

class BackKeyHandler implements BackKeyListener {

    final CameraActivity activity;

    BackKeyHandler(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onEvent(String event) {
        if (event.equals("back_pressed"))
            activity.finish();
    }

    @Override
    public void onEvent(String event, String extra) {
        if (event.equals("back_pressed"))
            activity.finish();
    }

    @Override
    public void onOtherEvent(String event) {
    }
}
