/*
 * Carries a display orientation in degrees into a task that, when run, sets it as the activity
 * renderer's rotation.
 */
package com.solreza.camerazenui.screens;

class DisplayOrientationRunnable
implements Runnable
{	

	final VideoCaptureActivity activity;
	final int orientation;
	
		DisplayOrientationRunnable(VideoCaptureActivity videoCaptureActivity, int orientation) {
			
			activity = videoCaptureActivity;
			this.orientation = orientation;		
		}

		@Override
		public void run()
  {
	  activity.renderer.setRotation(orientation);
  }
}
