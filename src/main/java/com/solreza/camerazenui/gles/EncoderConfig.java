package com.solreza.camerazenui.gles;

import android.opengl.EGLContext;

import java.io.File;

/**
 * Settings for one recording of the video encoder.
 */
public class EncoderConfig {

    public final File outputFile;
    public final int width;
    public final int height;
    public final int bitRate;
    /** Context of the preview, shared so the encoder can read its camera texture. */
    public final EGLContext sharedContext;

    public EncoderConfig(File outputFile, int width, int height, int bitRate,
            EGLContext sharedContext) {
        this.outputFile = outputFile;
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.sharedContext = sharedContext;
    }
}
