package com.solreza.camerazenui.gles;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Records camera frames to an MP4 file with a surface-input H.264 encoder. The public methods
 * only post work; codec, muxer and EGL calls happen on the encoder's own thread, which lives
 * from startRecording until the stop has been handled.
 */
public class VideoEncoder {

    private static final String TAG = VideoEncoder.class.getSimpleName();

    private static final String MIME_TYPE = "video/avc";
    private static final int FRAME_RATE = 30;
    private static final int IFRAME_INTERVAL = 5;
    private static final long FRAME_INTERVAL_NS = 1000000000L / FRAME_RATE;
    private static final long DRAIN_TIMEOUT_US = 10000;
    /** How many timeouts to wait for the end of stream before giving up (about one second). */
    private static final int MAX_EOS_TRIES = 100;

    // Caller side, guarded by "this".
    private HandlerThread thread;
    private Handler handler;
    private volatile boolean recording;

    // Encoder thread only.
    private MediaCodec codec;
    private Surface inputSurface;
    private MediaMuxer muxer;
    private int trackIndex;
    private boolean muxerStarted;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private EglWindow eglWindow;
    private TextureRenderer renderer;
    private int textureId;
    private boolean skipping;
    private long lastTimestamp;
    private long skippedNanos;

    public VideoEncoder() {
    }

    /** Starts the encoder thread and a new recording. Ignored while already recording. */
    public synchronized void startRecording(EncoderConfig config) {
        if (recording) {
            Log.w(TAG, "startRecording: already recording");
            return;
        }
        if (thread != null) {
            // The previous recording may still be finishing its file; it uses the same fields.
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        thread = new HandlerThread("VideoEncoder");
        thread.start();
        handler = new Handler(thread.getLooper());
        recording = true;
        handler.post(() -> handleStart(config));
    }

    /** Finishes the file and ends the encoder thread, without waiting for either. */
    public synchronized void stopRecording() {
        if (!recording) {
            return;
        }
        recording = false;
        handler.post(this::handleStop);
        handler = null;
    }

    public boolean isRecording() {
        return recording;
    }

    /** Re-creates the encoder's EGL context so it shares textures with the new context. */
    public synchronized void updateSharedContext(EGLContext sharedContext) {
        if (handler != null) {
            handler.post(() -> handleUpdateSharedContext(sharedContext));
        }
    }

    /** Sets the texture (in the shared context) that frames are drawn from. */
    public synchronized void setTextureId(int id) {
        if (handler != null) {
            handler.post(() -> textureId = id);
        }
    }

    /**
     * Encodes the frame just latched into the SurfaceTexture. Must be called on the thread that
     * owns the SurfaceTexture, after updateTexImage.
     */
    public synchronized void frameAvailable(SurfaceTexture surfaceTexture) {
        if (handler == null) {
            return;
        }
        float[] texMatrix = new float[16];
        surfaceTexture.getTransformMatrix(texMatrix);
        long timestamp = surfaceTexture.getTimestamp();
        if (timestamp == 0) {
            // Happens for frames without a real time; the muxer needs increasing times.
            Log.d(TAG, "frameAvailable: frame without timestamp, dropped");
            return;
        }
        handler.post(() -> handleFrame(texMatrix, timestamp));
    }

    /**
     * Marks that frames are being skipped (recording paused). The time they cover is taken out of
     * the timeline when frames arrive again.
     */
    public synchronized void skipFrame() {
        if (handler != null) {
            handler.post(() -> skipping = true);
        }
    }

    private void handleStart(EncoderConfig config) {
        Log.d(TAG, "start recording " + config.width + "x" + config.height + " to "
                + config.outputFile);
        trackIndex = -1;
        muxerStarted = false;
        skipping = false;
        lastTimestamp = 0;
        skippedNanos = 0;

        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, config.width, config.height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);
        try {
            codec = MediaCodec.createEncoderByType(MIME_TYPE);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            inputSurface = codec.createInputSurface();
            codec.start();
            muxer = new MediaMuxer(config.outputFile.getPath(),
                    MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            Log.e(TAG, "cannot start recording to " + config.outputFile, e);
            releaseEncoder();
            return;
        }
        if (inputSurface == null) {
            Log.w(TAG, "encoder gave no input surface; frames will not be drawn");
            return;
        }
        setUpEgl(config.sharedContext);
    }

    private void setUpEgl(EGLContext sharedContext) {
        eglWindow = new EglWindow(sharedContext, inputSurface);
        renderer = new TextureRenderer(new TextureProgram(TextureTarget.TEXTURE_EXT));
    }

    private void handleFrame(float[] texMatrix, long timestamp) {
        if (codec == null) {
            return;
        }
        drainEncoder(false);
        if (renderer == null) {
            return;
        }
        if (skipping) {
            // Close the gap left by the pause, keeping one frame interval between the frames.
            if (lastTimestamp != 0) {
                skippedNanos += Math.max(0, timestamp - lastTimestamp - FRAME_INTERVAL_NS);
            }
            skipping = false;
        }
        renderer.drawFrame(textureId, texMatrix);
        eglWindow.setPresentationTime(timestamp - skippedNanos);
        eglWindow.swapBuffers();
        lastTimestamp = timestamp;
    }

    private void handleStop() {
        Log.d(TAG, "stop recording");
        if (codec != null) {
            // Without an input surface there is no end of stream to wait for.
            if (inputSurface != null) {
                codec.signalEndOfInputStream();
            }
            drainEncoder(inputSurface != null);
        }
        releaseEncoder();
        Looper.myLooper().quit();
    }

    private void handleUpdateSharedContext(EGLContext sharedContext) {
        Log.d(TAG, "update shared context " + sharedContext);
        if (eglWindow == null) {
            return;
        }
        renderer.release(true);
        eglWindow.release();
        setUpEgl(sharedContext);
    }

    /**
     * Moves the encoded data to the muxer. Without endOfStream it returns as soon as no output is
     * ready; with it, it waits for the end-of-stream buffer.
     */
    private void drainEncoder(boolean endOfStream) {
        int tries = 0;
        while (true) {
            int index = codec.dequeueOutputBuffer(bufferInfo, endOfStream ? DRAIN_TIMEOUT_US : 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) {
                    break;
                }
                if (++tries > MAX_EOS_TRIES) {
                    Log.w(TAG, "no end of stream from encoder, giving up");
                    break;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (muxerStarted) {
                    Log.w(TAG, "output format changed again, ignored");
                } else {
                    trackIndex = muxer.addTrack(codec.getOutputFormat());
                    muxer.start();
                    muxerStarted = true;
                }
            } else if (index >= 0) {
                ByteBuffer data = codec.getOutputBuffer(index);
                boolean codecConfig = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                // The codec config travels in the track format, not as a sample.
                if (!codecConfig && bufferInfo.size > 0 && data != null && muxerStarted) {
                    data.position(bufferInfo.offset);
                    data.limit(bufferInfo.offset + bufferInfo.size);
                    muxer.writeSampleData(trackIndex, data, bufferInfo);
                }
                codec.releaseOutputBuffer(index, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        }
    }

    private void releaseEncoder() {
        if (renderer != null) {
            renderer.release(true);
            renderer = null;
        }
        if (eglWindow != null) {
            eglWindow.release();
            eglWindow = null;
        }
        if (codec != null) {
            codec.stop();
            codec.release();
            codec = null;
        }
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
        if (muxer != null) {
            try {
                if (muxerStarted) {
                    muxer.stop();
                }
            } catch (IllegalStateException e) {
                // Thrown when no frame was written, e.g. stopped right after starting.
                Log.w(TAG, "muxer stop failed", e);
            }
            muxer.release();
            muxer = null;
        }
    }
}
