/*
 * Slides the filter panel up into place over 200 ms, starting one panel height below its resting
 * position. PanelSlideAnimatorListener shows the panel at the start and marks it open at the end.
 */
package com.solreza.camerazenui.screens;

import android.animation.ObjectAnimator;
import android.view.View;

class PanelSlideClickListener implements View.OnClickListener {
    final CameraActivity activity;

    PanelSlideClickListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onClick(View view) {
        // For a 300 px panel, translationY runs from 300 down to 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(activity.filterTab, "translationY",
                activity.filterTab.getHeight(), 0.0F);
        animator.setDuration(200L);
        animator.addListener(new PanelSlideAnimatorListener(this));
        animator.start();
    }
}
