package com.solreza.camerazenui.camera.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.Log;

import com.solreza.camerazenui.core.filter.FilterUtils;
import com.solreza.camerazenui.photosave.OnImageSavedListener;
import com.solreza.camerazenui.photosave.SaveBitmapTask;

import java.io.File;

/**
 * Decodes the camera's JPEG, applies the filter chosen when the photo was taken and saves it.
 */
class FilteredPictureCallback implements Camera.PictureCallback {

    final Context context;
    final File target;
    final OnImageSavedListener listener;
    final int filterType;

    FilteredPictureCallback(Context context, File target, OnImageSavedListener listener, int filterType) {
        this.context = context;
        this.target = target;
        this.listener = listener;
        this.filterType = filterType;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            Log.e("CameraPreview", "the camera gave no picture");
            return;
        }
        new SaveBitmapTask(context, target, listener).execute(FilterUtils.apply(bitmap, filterType));
    }
}
