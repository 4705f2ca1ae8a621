/*
 * Pushes the activity's recording flag to the renderer's hardware recording state, reading the
 * flag when the task runs.
 */
package com.solreza.camerazenui.screens;

class RecordingStateRunnable
  implements Runnable
{
  final VideoCaptureActivity activity;

  RecordingStateRunnable(VideoCaptureActivity videoCaptureActivity)
  {
	 activity = videoCaptureActivity;
  }

  @Override
  public void run()
  {
	  activity.renderer.setHardwareRecording(activity.recording);
  }
}
