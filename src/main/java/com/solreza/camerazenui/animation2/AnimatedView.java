/*
 * Pairs a target view with the animator that AnimationBuilder.into has already started on it.
 */
package com.solreza.camerazenui.animation2;

import android.view.View;

public final class AnimatedView {

    private View view;
    private ViewAnimator animator;

    AnimatedView(ViewAnimator animator, View target) {
        this.view = target;
        this.animator = animator;
    }
}
