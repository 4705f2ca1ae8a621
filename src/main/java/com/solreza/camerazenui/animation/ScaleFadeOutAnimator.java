/*
 * Shrinks a view to nothing while fading it out: halfway through, scale has reached 30% and alpha
 * has already reached zero, where it stays for the second half.
 */
package com.solreza.camerazenui.animation;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.solreza.camerazenui.animation2.ViewAnimator;

public class ScaleFadeOutAnimator extends ViewAnimator {
    @Override
    protected void animateView(View view) {
        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f, 0.0f), ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.3f, 0.0f), ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.3f, 0.0f));
    }
}
