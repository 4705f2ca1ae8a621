/*
 * Hands the activity's preview width and height to the renderer, reading both fields when the task
 * runs.
 */
package com.solreza.camerazenui.screens;

class PreviewSizeRunnable implements Runnable {

	final VideoCaptureActivity activity;

	PreviewSizeRunnable(VideoCaptureActivity videoCaptureActivity) {
		activity = videoCaptureActivity;

	}

	@Override
	public void run() {
		activity.renderer.setPreviewSize(activity.previewWidth,
				activity.previewHeight);		

	}
}
