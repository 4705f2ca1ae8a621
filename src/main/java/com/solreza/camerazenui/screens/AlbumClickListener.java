/*
 * Opens the most recent photo or video in another app when the album button is clicked, using the
 * media type and file kept in AppState.
 */
package com.solreza.camerazenui.screens;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solreza.camerazenui.config.AppState;

class AlbumClickListener implements View.OnClickListener {
    /**
     * The activity that starts the viewing intent; it is set once in the constructor.
     */
    final CameraActivity activity;

    AlbumClickListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    /**
     * lastMediaType 0 opens the last file as an image, and 1 opens it as mp4 video. Any other value
     * does nothing.
     */
    @Override
    public void onClick(View view) {
        // In the video branch a null lastMediaFile makes getPath throw NullPointerException; the
        // catch below prints it and the click does nothing.
        try {
            if (AppState.lastMediaType == 0) {
                Intent intent = new Intent("android.intent.action.VIEW").setDataAndType(Uri.fromFile(AppState.lastMediaFile), "image/*");
                intent.putExtra("android.intent.extra.TITLE", "View Photo");
                activity.startActivity(intent);
            } else if (AppState.lastMediaType == 1) {
                Intent videoIntent = new Intent("android.intent.action.VIEW", Uri.parse(AppState.lastMediaFile.getPath()));
                videoIntent.setDataAndType(Uri.parse(AppState.lastMediaFile.getPath()), "video/mp4");
                activity.startActivity(videoIntent);
            }

            return;
        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
