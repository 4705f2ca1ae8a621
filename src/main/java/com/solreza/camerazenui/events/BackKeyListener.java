package com.solreza.camerazenui.events;

/**
 * Told when the ad network closes an ad shown for an event, or when the event needs no ad.
 */
public interface BackKeyListener {

    void onEvent(String event);

    void onEvent(String event, String extra);

    /** An event that has no placement. */
    void onOtherEvent(String event);
}
