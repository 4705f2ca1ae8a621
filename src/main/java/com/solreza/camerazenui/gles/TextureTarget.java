package com.solreza.camerazenui.gles;

import android.opengl.GLES11Ext;

/**
 * Texture targets the texture program can sample from.
 */
public enum TextureTarget {
    /** External texture filled by a SurfaceTexture (camera frames). */
    TEXTURE_EXT(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);

    private final int target;

    TextureTarget(int target) {
        this.target = target;
    }

    /** Returns the GL texture target, e.g. for glBindTexture. */
    public int getTarget() {
        return target;
    }
}
