/*
 * Timer task that, once per tick on the timer thread, posts a RecordTimeUpdater to the time text's
 * UI thread.
 */
package com.solreza.camerazenui.screens;

import java.util.TimerTask;

class RecordTimerTask extends TimerTask{
	  final VideoCaptureActivity activity;

	  RecordTimerTask(VideoCaptureActivity videoCaptureActivity){activity = videoCaptureActivity;}

	  @Override
	  public void run()
	  {
		  activity.timeText.post(new RecordTimeUpdater(this));
	  }
}
