/*
 * Collects a duration, an interpolator and listeners for an animator created from an AnimatorType.
 * Calling into then applies these settings to a view and starts the animation at once. Each setter
 * returns the builder, so calls can be chained.
 */
package com.solreza.camerazenui.animation2;

import com.nineoldandroids.animation.Animator;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public final class AnimationBuilder{

    List<Animator.AnimatorListener> listeners = new ArrayList<>();
    /**
     * Defaults handed to AnimatorConfig: a 1000 ms duration and no start delay.
     */
    long duration = 1000L;
    long delay = 0L;
    Interpolator interpolator;

    ViewAnimator animator;
    View view;

    AnimationBuilder(AnimatorType type) {
        animator = type.createAnimator();
    }
    public AnimationBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimationBuilder setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public AnimationBuilder addListener(Animator.AnimatorListener animatorListener) {
        this.listeners.add(animatorListener);
        return this;
    }

    public AnimatedView into(View target) {
        // The view must be stored before the AnimatorConfig is built, because its constructor
        // copies the view from this builder.
        this.view = target;
        return new AnimatedView((new AnimatorConfig(this)).build(), target);
    }

}
