package com.solreza.camerazenui.animation2;

import android.view.View;
import android.view.animation.Interpolator;

/**
 * Subclasses supply animateView. playOn resets the view first, so every run starts from the
 * default transform.
 */
public abstract class ViewAnimator {
    /**
     * Default is 1000 ms. It is stored here and reaches the set only when startAnimator runs.
     */
    private long duration = 1000L;
    private com.a.a.d animatorSet = new com.a.a.d();

    public ViewAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator setInterpolator(Interpolator interpolator) {
        animatorSet.a(interpolator);
        return this;
    }

    public ViewAnimator addListener(com.a.a.b animatorListener) {
        animatorSet.a(animatorListener);
        return this;
    }

    public void start() {
        startAnimator();
    }

    protected abstract void animateView(View view);

    /**
     * Unlike duration, the delay is passed to the set immediately.
     */
    public ViewAnimator setDelay(long delay) {
        getAnimatorSet().b(delay);
        return this;
    }

    public ViewAnimator playOn(View target) {
        resetView(target);
        animateView(target);
        return this;
    }

    public void startAnimator() {
        animatorSet.c(duration);
        animatorSet.a();
    }

    public com.a.a.d getAnimatorSet() {
        return animatorSet;
    }

    // Restores the view's default transform, pivoting around its center.
    public void resetView(View view) {
        com.a.c.a_2.a(view, 1f);
        com.a.c.a_2.g(view, 1f);
        com.a.c.a_2.h(view, 1f);
        com.a.c.a_2.i(view, 0f);
        com.a.c.a_2.j(view, 0f);
        com.a.c.a_2.d(view, 0f);
        com.a.c.a_2.f(view, 0f);
        com.a.c.a_2.e(view, 0f);

        // Pivot is half the measured size, e.g. a 200x100 view pivots at (100, 50). An unmeasured
        // view pivots at (0, 0).
        com.a.c.a_2.b(view, view.getMeasuredWidth() / 2.0f);
        com.a.c.a_2.c(view, view.getMeasuredHeight() / 2.0f);
    }
}
