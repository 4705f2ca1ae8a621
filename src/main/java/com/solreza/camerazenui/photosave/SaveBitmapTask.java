/*
 * Saves one bitmap as a JPEG on a background thread, then asks the media scanner to index the file
 * and reports the path to the listener when the scan completes. The bitmap is first scaled to fit
 * the screen, then rotated by AppSettings.rotation and, when that is 270, mirrored horizontally.
 * Only the first bitmap passed to execute is used. The result is null, and no scan or callback
 * follows, when no output file was given, the file cannot be opened or compress reports failure.
 */
package com.solreza.camerazenui.photosave;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.util.Log;

import com.solreza.camerazenui.config.AppSettings;
import com.solreza.camerazenui.util.ScreenUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveBitmapTask extends AsyncTask<Bitmap, Void, String> {
    private Context context;
    OnImageSavedListener listener;
    private File outputFile;

    public SaveBitmapTask(Context context, File outputFile, OnImageSavedListener listener) {
        this.context = context;
        this.listener = listener;
        this.outputFile = outputFile;
    }

    /**
     * The source size is divided by factor. At 1.0 the whole bitmap is transformed by the
     * matrix. At 2.0 a 1000x800 source gives only its top-left 500x400 region.
     */
    private Bitmap scaleBitmapAgain(Bitmap source, float factor, Matrix matrix) {
        Bitmap result = source;
        try {
            Log.e("testTime", "CreateBitmap again : " + System.currentTimeMillis());
            // On OutOfMemoryError the call repeats with the factor raised by 0.1, so 1.0 becomes
            // 1.1 and a 1000-pixel side is cut to 909; the number of retries has no limit.
            result = Bitmap.createBitmap(source, 0, 0, (int) (source.getWidth() / factor), (int) (source.getHeight() / factor), matrix, false);
            Log.e("testTime", "CreateBitmap again : " + System.currentTimeMillis());
        } catch (OutOfMemoryError e) {
            // retries with a larger factor
            result = scaleBitmapAgain(result, 0.1f + factor, matrix);
        }
        return result;
    }

    private String saveToFile(Bitmap bitmap) {
        // Any existing file is deleted first so the new JPEG replaces it.
        if (this.outputFile.exists()) {
            this.outputFile.delete();
        }
        try {
            Matrix mtx = new Matrix();
            mtx.postRotate(AppSettings.rotation);
            int width = ScreenUtils.getScreenWidth(this.context);
            int height = ScreenUtils.getScreenHeight(this.context);
            // Scaling only happens when a side is larger than the screen. A landscape bitmap is
            // fit to the screen width and keeps its aspect ratio: 4000x3000 on a 1080-wide screen
            // becomes 1080x810.
            if (bitmap.getWidth() > width || bitmap.getHeight() > height) {
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, width, (bitmap.getHeight() * width) / bitmap.getWidth(), true);
                } else if (bitmap.getWidth() >= bitmap.getHeight()) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, width, width, true);
                } else if (bitmap.getHeight() < height) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, width, (bitmap.getHeight() * width) / bitmap.getWidth(), true);
                } else {
                    bitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.getWidth() * height) / bitmap.getHeight(), height, true);
                }
            }
            // A factor of 1.0 keeps the whole scaled bitmap while applying the rotation, unless
            // memory runs out.
            Bitmap resultBitmap = scaleBitmapAgain(bitmap, 1.0f, mtx);
            // Rotation 270 is what CameraManager.switchCamera sets for camera id 1; the flip is
            // applied after the rotation.
            if (AppSettings.rotation == 270) {
                Matrix mirror = new Matrix();
                mirror.preScale(-1.0f, 1.0f);
                Log.e("testTime", "createBitmap 2 : " + System.currentTimeMillis());
                resultBitmap = Bitmap.createBitmap(resultBitmap, 0, 0, resultBitmap.getWidth(), resultBitmap.getHeight(), mirror, false);
                Log.e("testTime", "createBitmap 2 : " + System.currentTimeMillis());
            }
            FileOutputStream fos = new FileOutputStream(this.outputFile);
            Log.e("testTime", "compress 1 : " + System.currentTimeMillis());
            boolean written = resultBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            Log.e("testTime", "compress 1 : " + System.currentTimeMillis());
            fos.flush();
            fos.close();
            resultBitmap.recycle();
            // The path is returned only if compress reported success.
            return written ? this.outputFile.getPath() : null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Runs on the main thread after saving; for a null path nothing is scanned and the listener is
     * never called.
     */
    protected void notifySaved(String filename) {
        if (filename != null) {
            MediaScannerConnection.scanFile(this.context, new String[]{filename}, null, new ScanCompletedListener(this, filename));
        }
    }

    protected String saveInBackground(Bitmap... params) {
        if (this.outputFile == null) {
            return null;
        }
        // Only params[0] is saved; any further bitmaps are ignored.
        return saveToFile(params[0]);
    }

    @Override
    protected String doInBackground(Bitmap... params) {
        return saveInBackground(params);
    }

    @Override
    protected void onPostExecute(String path) {
        notifySaved(path);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.e("testTime", "onPreExcute : " + System.currentTimeMillis());
    }
}
