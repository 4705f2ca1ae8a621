/*
 * Finishes a photo save. It hides the progress HUD, restarts the preview and stores the saved path
 * under "THUMB" in the activity's private preferences. It then posts message 1 to the activity's
 * handler and sets the last media type to 0.
 */
package com.solreza.camerazenui.screens;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Message;

import com.solreza.camerazenui.photosave.OnImageSavedListener;
import com.solreza.camerazenui.config.AppState;

class ThumbnailSavedListener implements OnImageSavedListener {

    final CameraActivity activity;

    ThumbnailSavedListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onImageSaved(String path) {
        activity.progressHud.dismiss();
        activity.preview.startPreview();
        SharedPreferences.Editor editor = activity.getPreferences(Activity.MODE_PRIVATE).edit();
        editor.putString("THUMB", path);
        editor.commit();
        // A plain Message with what set to 1, the code that ActivityHandler answers by calling
        // updateThumbnail.
        Message message = new Message();
        message.what = 1;
        activity.handler.sendMessage(message);
        AppState.lastMediaType = 0;
    }
}
