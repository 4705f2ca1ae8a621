package com.solreza.camerazenui.screens;

import android.animation.ObjectAnimator;
import android.view.View;

class PanelSlideClickListener implements View.OnClickListener {
    final CameraActivity activity;

    PanelSlideClickListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    /**
     * Slides the panel up from one panel height below its place to 0 over 200 ms. The height is
     * read at click time.
     */
    @Override
    public void onClick(View view) {
        ObjectAnimator objectanimator = ObjectAnimator.ofFloat(activity.filterTab, "translationY", new float[]{
                activity.filterTab.getHeight(), 0.0F
        });
        objectanimator.setDuration(200L);
        objectanimator.addListener(new PanelSlideAnimatorListener(this));
        objectanimator.start();
    }
}
