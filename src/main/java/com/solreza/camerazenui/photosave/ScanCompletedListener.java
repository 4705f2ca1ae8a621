/*
 * Called by the media scanner once the saved file is indexed; it forwards the path captured when
 * the scan started, not the scanner's argument, to the task's listener if one is set.
 */
package com.solreza.camerazenui.photosave;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    final SaveBitmapTask task;
    final String path;

    ScanCompletedListener(SaveBitmapTask task, String path) {
        this.task = task;
        this.path = path;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (this.task.listener != null) {
            this.task.listener.onImageSaved(this.path);
        }
        Log.e("testTime", "onPosteExcute : " + System.currentTimeMillis());
    }
}
