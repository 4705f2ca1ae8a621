package com.solreza.camerazenui.gles;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * GLES 2.0 program that draws an external (camera) texture on a full-screen quad and applies a
 * 4x5 colour matrix to every pixel. All methods must be called on a thread with a current GL
 * context.
 */
public class TextureProgram {

    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "    gl_Position = uMVPMatrix * aPosition;\n"
            + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
            + "}\n";

    private static final String FRAGMENT_SHADER_EXT =
            "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "uniform mat4 uColorMatrix;\n"
            + "uniform vec4 uColorOffset;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(sTexture, vTextureCoord);\n"
            + "    gl_FragColor = clamp(uColorMatrix * color + uColorOffset, 0.0, 1.0);\n"
            + "}\n";

    /** Full-screen quad as a triangle strip, with matching texture coordinates. */
    private static final float[] QUAD_COORDS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] QUAD_TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private static final FloatBuffer QUAD_BUFFER = createFloatBuffer(QUAD_COORDS);
    private static final FloatBuffer TEX_BUFFER = createFloatBuffer(QUAD_TEX_COORDS);

    private final TextureTarget target;
    private final float[] mvpMatrix = new float[16];
    private int programHandle;
    private final int mvpMatrixLoc;
    private final int texMatrixLoc;
    private final int colorMatrixLoc;
    private final int colorOffsetLoc;
    private final int positionLoc;
    private final int textureCoordLoc;

    /** Colour matrix in GL (column-major) order, and its offsets scaled to 0..1. */
    private final float[] colorMatrix = new float[16];
    private final float[] colorOffset = new float[4];
    private int texWidth;
    private int texHeight;

    public TextureProgram(TextureTarget target) {
        this.target = target;
        programHandle = createProgram(VERTEX_SHADER, FRAGMENT_SHADER_EXT);
        mvpMatrixLoc = GLES20.glGetUniformLocation(programHandle, "uMVPMatrix");
        texMatrixLoc = GLES20.glGetUniformLocation(programHandle, "uTexMatrix");
        colorMatrixLoc = GLES20.glGetUniformLocation(programHandle, "uColorMatrix");
        colorOffsetLoc = GLES20.glGetUniformLocation(programHandle, "uColorOffset");
        positionLoc = GLES20.glGetAttribLocation(programHandle, "aPosition");
        textureCoordLoc = GLES20.glGetAttribLocation(programHandle, "aTextureCoord");
        Matrix.setIdentityM(mvpMatrix, 0);
        Matrix.setIdentityM(colorMatrix, 0);
    }

    /**
     * Sets the colour matrix, a row-major 4x5 matrix like android.graphics.ColorMatrix: the
     * fifth column holds offsets in 0..255.
     */
    public void setColorMatrix(float[] cm20) {
        if (cm20 == null || cm20.length != 20) {
            throw new IllegalArgumentException("colour matrix needs 20 values");
        }
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                colorMatrix[col * 4 + row] = cm20[row * 5 + col];
            }
            colorOffset[row] = cm20[row * 5 + 4] / 255f;
        }
    }

    /** Stores the size of the incoming texture, in pixels. */
    public void setTexSize(int width, int height) {
        texWidth = width;
        texHeight = height;
    }

    /** Draws the texture on the full viewport, transformed by texMatrix. */
    public void draw(float[] texMatrix, int textureId) {
        GLES20.glUseProgram(programHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target.getTarget(), textureId);

        GLES20.glUniformMatrix4fv(mvpMatrixLoc, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(texMatrixLoc, 1, false, texMatrix, 0);
        GLES20.glUniformMatrix4fv(colorMatrixLoc, 1, false, colorMatrix, 0);
        GLES20.glUniform4fv(colorOffsetLoc, 1, colorOffset, 0);

        GLES20.glEnableVertexAttribArray(positionLoc);
        GLES20.glVertexAttribPointer(positionLoc, 2, GLES20.GL_FLOAT, false, 8, QUAD_BUFFER);
        GLES20.glEnableVertexAttribArray(textureCoordLoc);
        GLES20.glVertexAttribPointer(textureCoordLoc, 2, GLES20.GL_FLOAT, false, 8, TEX_BUFFER);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(positionLoc);
        GLES20.glDisableVertexAttribArray(textureCoordLoc);
        GLES20.glBindTexture(target.getTarget(), 0);
    }

    /** Deletes the program. The context it was made in must be current. */
    public void release() {
        GLES20.glDeleteProgram(programHandle);
        programHandle = -1;
    }

    /** Creates a texture for this program's target, with linear filters and edge clamping. */
    public int createTextureObject() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        int textureId = textures[0];
        int glTarget = target.getTarget();
        GLES20.glBindTexture(glTarget, textureId);
        GLES20.glTexParameterf(glTarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(glTarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(glTarget, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(glTarget, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return textureId;
    }

    private static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        if (program == 0) {
            throw new RuntimeException("glCreateProgram failed");
        }
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        // The program keeps the shaders alive as long as it needs them.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new RuntimeException("could not link program: " + log);
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("could not compile shader " + type + ": " + log);
        }
        return shader;
    }

    private static FloatBuffer createFloatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
