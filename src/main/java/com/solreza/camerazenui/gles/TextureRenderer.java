package com.solreza.camerazenui.gles;

/**
 * Draws a texture over the whole viewport with a texture program.
 */
public class TextureRenderer {

    private TextureProgram program;

    public TextureRenderer(TextureProgram program) {
        this.program = program;
    }

    /** Creates a texture object for the program's texture target and returns its id. */
    public int createTextureObject() {
        return program.createTextureObject();
    }

    /** Draws the texture with the given texture transform (e.g. from a SurfaceTexture). */
    public void drawFrame(int textureId, float[] texMatrix) {
        program.draw(texMatrix, textureId);
    }

    public TextureProgram getProgram() {
        return program;
    }

    /**
     * Drops the program. GL objects are deleted only when doEglCleanup is true, that is when the
     * EGL context is still current; otherwise they went away with the context.
     */
    public void release(boolean doEglCleanup) {
        if (program != null) {
            if (doEglCleanup) {
                program.release();
            }
            program = null;
        }
    }
}
