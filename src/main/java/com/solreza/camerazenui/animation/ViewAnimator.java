package com.solreza.camerazenui.animation;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;
import com.solreza.camerazenui.animation2.AnimatorConfig;
import com.solreza.camerazenui.animation2.AnimatorType;

/**
 * Shows and hides panels with the animation2 animators. The int picks the AnimatorType by its
 * ordinal: 0 ZoomOut, 1 ZoomIn.
 */
public class ViewAnimator {

    static final long DURATION = 300L;

    public static void show(View view, int type) {
        view.setVisibility(View.VISIBLE);
        AnimatorConfig.newBuilder(AnimatorType.values()[type]).setDuration(DURATION).into(view);
    }

    /**
     * The view stays visible while it animates and is made invisible, at its resting size and
     * opacity, when the animation ends.
     */
    public static void hide(final View view, int type) {
        AnimatorConfig.newBuilder(AnimatorType.values()[type]).setDuration(DURATION)
                .addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(View.INVISIBLE);
                        // Back to full size and opacity, so the filter button's slide-up shows it whole.
                        ViewHelper.setAlpha(view, 1f);
                        ViewHelper.setScaleX(view, 1f);
                        ViewHelper.setScaleY(view, 1f);
                    }
                }).into(view);
    }
}
