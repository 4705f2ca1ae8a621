/*
 * Base for view animations built on a nineoldandroids AnimatorSet. A subclass fills the set in
 * animateView, playOn resets the view first, and start launches the set. Duration is held in a
 * field and applied to the whole set only in startAnimator, while interpolator, delay and
 * listeners go straight onto the set.
 */
package com.solreza.camerazenui.animation2;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.view.ViewHelper;

import android.view.View;
import android.view.animation.Interpolator;

public abstract class ViewAnimator {
    private long duration = 1000L;
    private AnimatorSet animatorSet = new AnimatorSet();

    public ViewAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator setInterpolator(Interpolator interpolator) {
        animatorSet.setInterpolator(interpolator);
        return this;
    }

    public ViewAnimator addListener(Animator.AnimatorListener animatorListener) {
        animatorSet.addListener(animatorListener);
        return this;
    }

    public void start() {
        startAnimator();
    }

    /**
     * Subclasses add their animators for the view to getAnimatorSet(); playOn calls this after
     * resetting the view.
     */
    protected abstract void animateView(View view);

    public ViewAnimator setDelay(long delay) {
        getAnimatorSet().setStartDelay(delay);
        return this;
    }

    public ViewAnimator playOn(View target) {
        resetView(target);
        animateView(target);
        return this;
    }

    public void startAnimator() {
        // Setting the duration on the set overrides the duration of each child animation.
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    // Restores the view's default transform, pivoting around its center.
    public void resetView(View view) {
        ViewHelper.setAlpha(view, 1f);
        ViewHelper.setScaleX(view, 1f);
        ViewHelper.setScaleY(view, 1f);
        ViewHelper.setTranslationX(view, 0f);
        ViewHelper.setTranslationY(view, 0f);
        ViewHelper.setRotation(view, 0f);
        ViewHelper.setRotationY(view, 0f);
        ViewHelper.setRotationX(view, 0f);

        // Uses the measured size, so a 200x100 view pivots at (100, 50). A view not yet measured
        // reports 0 and pivots at its top-left corner.
        ViewHelper.setPivotX(view, view.getMeasuredWidth() / 2.0f);
        ViewHelper.setPivotY(view, view.getMeasuredHeight() / 2.0f);
    }
}
