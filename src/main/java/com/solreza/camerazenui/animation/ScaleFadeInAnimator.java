/*
 * Grows a view from 65% to full size on both axes while fading it from transparent to opaque, with
 * all three animations played together in the inherited animator set.
 */
package com.solreza.camerazenui.animation;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.solreza.camerazenui.animation2.ViewAnimator;

public class ScaleFadeInAnimator extends ViewAnimator {
    @Override
    public void animateView(View view) {
        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "scaleX", 0.65f, 1.0f), ObjectAnimator.ofFloat(view, "scaleY", 0.65f, 1.0f), ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f));
    }
}
