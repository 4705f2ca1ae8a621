/*
 * Pushes the activity's paused flag to the renderer, reading it when the task runs rather than
 * when it was queued.
 */
package com.solreza.camerazenui.screens;

class PauseStateRunnable implements Runnable {

	final VideoCaptureActivity activity;

	PauseStateRunnable(VideoCaptureActivity videoCaptureActivity) {
		activity = videoCaptureActivity;
	}

	@Override
	public void run() {
		activity.renderer.setPaused(activity.paused);
	}
}
