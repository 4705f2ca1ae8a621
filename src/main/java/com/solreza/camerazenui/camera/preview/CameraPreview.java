package com.solreza.camerazenui.camera.preview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.solreza.camerazenui.camera.CameraManager;
import com.solreza.camerazenui.config.AppState;
import com.solreza.camerazenui.core.filter.FilterUtils;
import com.solreza.camerazenui.gles.TextureProgram;
import com.solreza.camerazenui.gles.TextureRenderer;
import com.solreza.camerazenui.gles.TextureTarget;
import com.solreza.camerazenui.photosave.OnImageSavedListener;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The photo screen's preview: the camera from CameraManager streams into a SurfaceTexture that
 * this renderer draws on the GLSurfaceView with the current filter.
 */
public class CameraPreview implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

    /** The screen's portrait size, which CameraManager.choosePreviewSize matches. */
    public static int targetWidth;
    public static int targetHeight;

    private final Context context;
    private final GLSurfaceView surfaceView;
    private final float[] texMatrix = new float[16];
    private SurfaceTexture surfaceTexture;
    private TextureRenderer renderer;
    private int textureId;
    private volatile int filterType = FilterUtils.ORIGINAL;

    public CameraPreview(Context context, GLSurfaceView surfaceView) {
        this.context = context;
        this.surfaceView = surfaceView;
        targetWidth = Math.min(AppState.screenWidth, AppState.screenHeight);
        targetHeight = Math.max(AppState.screenWidth, AppState.screenHeight);
        surfaceView.setEGLContextClientVersion(2);
        surfaceView.setRenderer(this);
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Opens the camera if none is open (an open one keeps the size, focus and white balance set on
     * it) and streams it into the texture once the GL surface has made one.
     */
    public void resume() {
        if (CameraManager.getCamera() == null) {
            CameraManager.openCamera();
        }
        if (surfaceTexture != null) {
            CameraManager.startPreview(surfaceTexture);
        }
        surfaceView.onResume();
    }

    public void startPreview() {
        CameraManager.restartPreview();
    }

    public void setFilter(int type) {
        filterType = type;
        surfaceView.requestRender();
    }

    /**
     * Takes a photo; the JPEG is decoded, filtered and saved to target, then listener is told.
     */
    public void capture(File target, OnImageSavedListener listener, Camera.ShutterCallback shutter) {
        CameraManager.takePicture(shutter, null, new FilteredPictureCallback(context, target, listener, filterType));
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        renderer = new TextureRenderer(new TextureProgram(TextureTarget.TEXTURE_EXT));
        textureId = renderer.createTextureObject();
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        CameraManager.startPreview(surfaceTexture);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(texMatrix);
        renderer.getProgram().setColorMatrix(FilterUtils.getColorMatrix(filterType));
        renderer.drawFrame(textureId, texMatrix);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        surfaceView.requestRender();
    }
}
