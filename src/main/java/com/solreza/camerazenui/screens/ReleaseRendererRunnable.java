/*
 * Asks the activity's renderer to release its resources; the activity queues it on the preview's
 * GL thread while pausing.
 */
package com.solreza.camerazenui.screens;

class ReleaseRendererRunnable
  implements Runnable
{
  final VideoCaptureActivity activity;

  ReleaseRendererRunnable(VideoCaptureActivity videoCaptureActivity)
  {
	 activity = videoCaptureActivity;
  }

  @Override
  public void run()
  {
	  activity.renderer.releaseResources();
  }
}
