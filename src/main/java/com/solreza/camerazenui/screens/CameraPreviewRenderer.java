/*
 * Renders camera frames on a GLSurfaceView's GL thread and hands the same texture to a video
 * encoder. onSurfaceCreated builds a texture object, a SurfaceTexture on it and a TextureRenderer,
 * then posts message 0 with the SurfaceTexture to the RecordingHandler. onDrawFrame latches each
 * frame and runs a small recording state machine driven by the hardwareRecording flag. It then
 * passes the frame to the VideoEncoder and draws it with the current color filter. The setters
 * only store values that the next onDrawFrame reads, and releaseResources drops the GL objects so
 * a later onSurfaceCreated can rebuild them.
 */
package com.solreza.camerazenui.screens;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.solreza.camerazenui.core.filter.FilterUtils;
import com.solreza.camerazenui.gles.EncoderConfig;
import com.solreza.camerazenui.gles.TextureProgram;
import com.solreza.camerazenui.gles.TextureRenderer;
import com.solreza.camerazenui.gles.TextureTarget;
import com.solreza.camerazenui.gles.VideoEncoder;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class CameraPreviewRenderer implements GLSurfaceView.Renderer {

    private static final String TAG = CameraPreviewRenderer.class.getSimpleName();
    private SurfaceTexture surfaceTexture;
    private TextureRenderer renderer;
    private int textureId;
    private RecordingHandler handler;
    private VideoEncoder recorder;
    /**
     * Recording state: -1 until onSurfaceCreated, 0 when idle, 1 while the encoder records, and 2
     * when the encoder was already recording as the surface was created and must be rebound to the
     * new EGL context.
     */
    private int state;
    private boolean hardwareRecording;
    /**
     * Volatile so that a write from another thread is seen by the GL thread on its next frame.
     */
    private volatile boolean paused;
    private int frameCount;
    private final float[] transformMatrix = new float[16];
    private long timestamp;
    private int filter;
    private int rotation;
    private int previewWidth;
    private int previewHeight;
    /**
     * Set by setPreviewSize and cleared once onDrawFrame has passed the new size to the texture
     * program.
     */
    private boolean sizeChanged;
    private File outputFile;

    public CameraPreviewRenderer(RecordingHandler handler, VideoEncoder recorder, File file) {
        this.handler = handler;
        this.recorder = recorder;
        this.outputFile = file;
        textureId = -1;
        state = -1;
        hardwareRecording = false;
        paused = false;
        frameCount = -1;
        timestamp = 0;
        sizeChanged = false;
        previewHeight = -1;
        previewWidth = -1;
    }

    /**
     * Resetting the size to -1 means a rebuilt surface draws nothing until setPreviewSize supplies
     * a size again.
     */
    public void releaseResources() {
        if (surfaceTexture != null) {
            Log.d(TAG, "renderer pausing -- releasing SurfaceTexture");
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (renderer != null) {
            renderer.release(false);
            renderer = null;
        }
        previewWidth = previewHeight = -1;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setPreviewSize(int width, int height) {
        Log.d(TAG, "setCameraPreviewSize");
        this.previewWidth = width;
        this.previewHeight = height;
        sizeChanged = true;

    }

    /**
     * Only stores the wanted state. The encoder is started or stopped on the next onDrawFrame,
     * where the GL context is current.
     */
    public void setHardwareRecording(boolean hardwareRecording) {
        this.hardwareRecording = hardwareRecording;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Latches the newest camera frame into textureId. SurfaceTexture needs this call on the
        // thread whose GL context owns the texture.
        surfaceTexture.updateTexImage();
        if (hardwareRecording) {
            // Recording is wanted. From 0 a new recording starts, sized from the preview. From 2
            // the running encoder is rebound to this context. In state 1 nothing is needed.
            switch (state) {
                case 0:
                    // Swaps copies of the preview size, so every recording gets the same size. For
                    // example, 1280x720 becomes 720x1280, so the encoder gets portrait dimensions.
                    int width = previewWidth, height = previewHeight;
                    if (rotation == 90 || rotation == 270) {
                        width = previewHeight;
                        height = previewWidth;
                    }
                    recorder.startRecording(new EncoderConfig(outputFile,
                            width, height, 1000000, EGL14.eglGetCurrentContext()));
                    state = 1;
                    break;
                case 1:
                    break;
                case 2:
                    Log.d(TAG, "RESUME recording");
                    recorder.updateSharedContext(EGL14.eglGetCurrentContext());
                    state = 1;
                    break;
                default:
                    throw new RuntimeException("unknown status " + state);
            }
        } else {
            // Recording is not wanted. A running or resumed recording is stopped once and state
            // returns to 0, so later frames take the empty case 0.
            switch (state) {
                case 0:
                    break;
                case 1:
                case 2:
                    Log.d(TAG, "STOP recording");
                    recorder.stopRecording();
                    state = 0;
                    // message 1: recording stopped
                    handler.sendMessage(handler.obtainMessage(1));
                    break;
                default:
                    throw new RuntimeException("unknown status " + state);
            }
        }
        // The texture id is passed on every frame because onSurfaceCreated may have created a new
        // texture object.
        recorder.setTextureId(textureId);

        // While paused, the encoder is told to skip the frame instead of encoding it, but the
        // preview below is still drawn.
        if (!paused) {
            recorder.frameAvailable(surfaceTexture);
        } else {
            recorder.skipFrame();
        }

        // Drawing needs a known size. Width and height stay -1 from the constructor or
        // releaseResources until setPreviewSize runs.
        if (previewWidth > 0 && previewHeight > 0) {
            // The texture program receives the size only when it has changed, so once per
            // setPreviewSize call.
            if (sizeChanged) {
                renderer.getProgram().setTexSize(previewWidth, previewHeight);
                sizeChanged = false;
            }
            // The SurfaceTexture's transform maps the camera image onto texture coordinates. The
            // filter index picks the color matrix used for this frame.
            surfaceTexture.getTransformMatrix(transformMatrix);
            renderer.getProgram().setColorMatrix(FilterUtils.getColorMatrix(filter));
            renderer.drawFrame(textureId, transformMatrix);

            if (state == 1) {
                if ((++frameCount & 0x04) == 0) {
                }
            }
        } else {
            // Texture size isn't set yet, so skip drawing.
            Log.i(TAG, "Drawing before incoming texture size set; skipping");
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.d(TAG, "onSurfaceChanged " + width + "x" + height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Log.d(TAG, "onSurfaceCreated");
        // The encoder may still be recording when the surface is recreated. Starting in state 2
        // makes the first frame call updateSharedContext instead of starting a second recording.
        hardwareRecording = recorder.isRecording();
        if (hardwareRecording) {
            state = 2;
        } else {
            state = 0;
        }

        // The SurfaceTexture is built on the texture object this renderer creates, so camera
        // frames land in the texture it draws.
        renderer = new TextureRenderer(new TextureProgram(TextureTarget.TEXTURE_EXT));
        textureId = renderer.createTextureObject();
        surfaceTexture = new SurfaceTexture(textureId);
        // message 0: SurfaceTexture is ready
        handler.sendMessage(handler.obtainMessage(0, surfaceTexture));
    }

}
