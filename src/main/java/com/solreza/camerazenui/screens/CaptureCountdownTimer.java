/*
 * Runs a photo self-timer. Each tick writes the remaining whole seconds into the activity's
 * countdown text. On finish the text is removed, a progress HUD is shown and the preview captures
 * to AppState's output URI, reporting to the activity's saveListener.
 */
package com.solreza.camerazenui.screens;

import android.os.CountDownTimer;
import android.view.View;

import com.solreza.camerazenui.config.AppState;

class CaptureCountdownTimer extends CountDownTimer {

    final CameraActivity activity;

    CaptureCountdownTimer(CameraActivity cameraActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        activity = cameraActivity;
    }

    @Override
    public void onFinish() {
        // Gone rather than invisible, so the countdown frees its layout space.
        activity.countdownText.setVisibility(View.GONE);
        activity.progressHud.show();
        activity.preview.capture(AppState.getOutputUri(), activity.saveListener, null);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2,500 ms remaining shows as 2.
        activity.countdownText.setText(Integer.toString((int) (millisUntilFinished / 1000L)));
    }
}
