package com.solreza.camerazenui.screens;

class FilterSelectRunnable
  implements Runnable
{

	final VideoCaptureActivity activity;
	final int index;

	FilterSelectRunnable( VideoCaptureActivity videoCaptureActivity, int i)
  {
	activity = videoCaptureActivity;
    index = i;
  }

  /**
   * Passes the selected spinner position to the renderer on the GL thread.
   */
  @Override
  public void run()
  {
	  activity.renderer.setFilter(index);
  }
}
