/*
 * Callback given the path of a saved image; SaveBitmapTask calls it once the media scan finishes.
 */
package com.solreza.camerazenui.photosave;

public interface OnImageSavedListener {
    void onImageSaved(String path);
}
