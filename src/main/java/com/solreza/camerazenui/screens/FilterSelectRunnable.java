/*
 * Task that hands a chosen filter index to the activity's renderer; the activity queues it on the
 * preview's GL thread.
 */
package com.solreza.camerazenui.screens;

class FilterSelectRunnable
  implements Runnable
{

	final VideoCaptureActivity activity;
	final int index;

	FilterSelectRunnable( VideoCaptureActivity videoCaptureActivity, int index)
  {
	activity = videoCaptureActivity;
    this.index = index;
  }

  @Override
  public void run()
  {
	  activity.renderer.setFilter(index);
  }
}
