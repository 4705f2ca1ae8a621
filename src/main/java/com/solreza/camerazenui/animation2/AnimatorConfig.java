/*
 * Copies a builder's settings and applies them to its ViewAnimator in a fixed order. First playOn
 * lets the subclass add its animations to the set. Then duration, interpolator, delay and
 * listeners are set, and finally the set starts.
 */
package com.solreza.camerazenui.animation2;

import com.nineoldandroids.animation.Animator;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.List;

public class AnimatorConfig {

    private ViewAnimator animator;
    private long duration;
    private long delay;
    private Interpolator interpolator;
    private List<Animator.AnimatorListener> listeners;
    private View view;

    AnimatorConfig(AnimationBuilder builder) {

        this.animator = builder.animator;
        this.duration = builder.duration;
        this.delay = builder.delay;
        this.interpolator = builder.interpolator;
        // The listener list is shared with the builder by reference, not copied.
        this.listeners = builder.listeners;
        this.view = builder.view;
    }

    final ViewAnimator build() {
        animator.playOn(view);
        animator.setDuration(duration).setInterpolator(interpolator).setDelay(delay);
        if (listeners.size() > 0) {
            for (Animator.AnimatorListener listener : listeners) {
                animator.addListener(listener);
            }
        }
        animator.start();
        return animator;
    }

    /**
     * Entry point for the chain, for example
     * newBuilder(AnimatorType.ZoomIn).setDuration(300).into(view).
     */
    public static AnimationBuilder newBuilder(AnimatorType type) {
        return new AnimationBuilder(type);
    }


}
