package com.solreza.camerazenui.screens;

import android.animation.Animator;
import android.view.View;

import com.solreza.camerazenui.R;

class PanelSlideAnimatorListener implements Animator.AnimatorListener {

    final PanelSlideClickListener clickListener;

    PanelSlideAnimatorListener(PanelSlideClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The shown flag is set only when the slide runs to its end.
        clickListener.activity.panelOpen = true;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // The shutter is disabled and the panel made visible at the start, so the panel is
        // drawn while it slides.
        clickListener.activity.findViewById(R.id.btn_camera_shutter).setClickable(false);
        clickListener.activity.filterTab.setVisibility(View.VISIBLE);
    }
}
