// Stand-in for the ad network behind the app's analytics and ad hooks (a sign-in/ad service that is
// not rebuilt here). It keeps the placements it is given, shows no ad, and reports each triggered
// or logged event to the BackKeyListener as a closed ad would, so Back still finishes the screen.
package com.solreza.camerazenui.tracking;

import android.app.Activity;
import android.content.Context;

import com.solreza.camerazenui.events.BackKeyListener;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsTracker {

    private static final Map<String, String> placements = new HashMap<>();
    private static BackKeyListener listener;

    public static void setBackKeyListener(BackKeyListener backKeyListener) {
        listener = backKeyListener;
    }

    /**
     * Registers an event's ad placement on a network. The numbers are the network's display
     * settings, which the stand-in does not use.
     */
    public static void trackEvent(Context context, String event, String network, String placementId,
                                  int a, int b, int c, int d, int e, int f) {
        placements.put(event, network + ":" + placementId);
    }

    /**
     * An event with a placement would show its ad here; with none shown, the listener hears of
     * it at once, as when the ad is closed. Other events go to onOtherEvent.
     */
    public static void triggerEvent(String event, Activity activity) {
        if (listener == null) {
            return;
        }
        if (placements.containsKey(event)) {
            listener.onEvent(event);
        } else {
            listener.onOtherEvent(event);
        }
    }

    public static void logEvent(String event, Activity activity) {
        if (listener != null) {
            listener.onEvent(event, placements.get(event));
        }
    }
}
