/*
 * Timer task that, on each tick of the timer's own thread, posts a PauseTimeUpdater to the time
 * text so the counters change on the UI thread.
 */
package com.solreza.camerazenui.screens;

import java.util.TimerTask;

class PauseTimerTask extends TimerTask {

	final VideoCaptureActivity activity;

	PauseTimerTask(VideoCaptureActivity videoCaptureActivity) {
		activity = videoCaptureActivity;		
	}
		 @Override
		 public void run()
		  {
		    activity.timeText.post(new PauseTimeUpdater(this));
		  }
	
}
