/*
 * Maps each animation kind to the class that implements it. createAnimator instantiates that class
 * through its no-argument constructor.
 */
package com.solreza.camerazenui.animation2;

import com.solreza.camerazenui.animation.ScaleFadeInAnimator;
import com.solreza.camerazenui.animation.ScaleFadeOutAnimator;

public enum AnimatorType {
    ZoomOut(ScaleFadeOutAnimator.class),
    ZoomIn(ScaleFadeInAnimator.class);

    private Class animatorClass;

    private AnimatorType(Class pAnimatorClazz) {
        animatorClass = pAnimatorClazz;
    }


    public ViewAnimator createAnimator() {
        try {
            return (ViewAnimator) animatorClass.newInstance();
        } catch (Exception e) {
            throw new Error("Can not init animatorClazz instance");
        }
    }
}
