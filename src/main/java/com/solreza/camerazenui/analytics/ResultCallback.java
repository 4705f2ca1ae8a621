package com.solreza.camerazenui.analytics;

/**
 * Gets the outcome of a request: code 0 when it succeeded, with a message saying what happened.
 */
public interface ResultCallback {
    void onResult(int code, String message);
}
