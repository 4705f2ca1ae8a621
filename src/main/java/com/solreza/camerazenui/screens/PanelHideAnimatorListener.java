package com.solreza.camerazenui.screens;

import android.animation.Animator;
import android.view.View;

import com.solreza.camerazenui.R;

class PanelHideAnimatorListener implements Animator.AnimatorListener {

    final CameraActivity activity;

    PanelHideAnimatorListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    /**
     * Cancel and end both hide the panel and re-enable the shutter, so an interrupted hide still
     * leaves the shutter usable. View.INVISIBLE keeps the panel's height for the next slide.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
        activity.filterTab.setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.btn_camera_shutter).setClickable(true);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.filterTab.setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.btn_camera_shutter).setClickable(true);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
