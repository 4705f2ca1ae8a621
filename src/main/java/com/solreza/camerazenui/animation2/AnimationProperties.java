/*
 * Holds View property names for ObjectAnimator and one float animator built from them.
 * ObjectAnimator.ofFloat finds the setter from the name, so scaleXProperty drives setScaleX on the
 * target.
 */
package com.solreza.camerazenui.animation2;

import android.animation.ObjectAnimator;
import android.view.View;

public class AnimationProperties {

    public static String translationYProperty = "translationY";
    public static String translationXProperty = "translationX";
    public static String alphaProperty = "alpha";
    public static String rotationProperty = "rotation";
    public static String rotationYProperty = "rotationY";
    public static String rotationXProperty = "rotationX";
    public static String scaleXProperty = "scaleX";
    public static String scaleYProperty = "scaleY";
    public static String xProperty = "x";
    public static String yProperty = "y";

    public static String pivotXProperty = "pivotX";
    public static String pivotYProperty = "pivotY";

    public static String backgroundColorProperty = "backgroundColor";
    public static String clipBoundsProperty = "clipBounds";

    /**
     * Uses the framework android.animation.ObjectAnimator, not nineoldandroids as ViewAnimator
     * does. It holds an unconfigured animator until createAnimator replaces it.
     */
    private ObjectAnimator animator = new ObjectAnimator();

    public ObjectAnimator getAnimator() {
        return animator;
    }

    /**
     * Example: createAnimator(view, alphaProperty, 1f, 0f) animates alpha from 1 to 0, and
     * getAnimator then returns that animator for the caller to start.
     */
    public void createAnimator(View target, String pName, float... anim) {
        animator = ObjectAnimator.ofFloat(target, pName, anim);
    }
}
