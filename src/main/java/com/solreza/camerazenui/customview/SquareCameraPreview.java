package com.solreza.camerazenui.customview;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * The video screen's GL preview view; it keeps the camera that streams into it.
 */
public class SquareCameraPreview extends GLSurfaceView {

    private Camera camera;

    public SquareCameraPreview(Context context) {
        super(context);
    }

    public SquareCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }
}
