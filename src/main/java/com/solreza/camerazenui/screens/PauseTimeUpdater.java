/*
 * Runs on the UI thread and advances the activity's shared hours, minutes and seconds counters by
 * one second, carrying 60 seconds into a minute and 60 minutes into an hour, then redraws the time
 * text.
 */
package com.solreza.camerazenui.screens;

class PauseTimeUpdater implements Runnable {

	final PauseTimerTask task;

	PauseTimeUpdater(PauseTimerTask pauseTimerTask) {
		task = pauseTimerTask;
	}

	@Override
	public void run() {
		task.activity.seconds++;
		if (task.activity.seconds == 60) {
			task.activity.seconds = 0;
			task.activity.minutes++;
		}
		if (task.activity.minutes == 60) {
			task.activity.minutes = 0;
			task.activity.hours++;
		}
		// Each field below 10 gets a leading zero, so 1 h 5 min 9 s shows "01 : 05 : 09".
		task.activity.timeText.setText(""
				+ (task.activity.hours > 9 ? task.activity.hours : ("0" + task.activity.hours))											
				+ " : "
				+ (task.activity.minutes > 9 ? task.activity.minutes
						: ("0" + task.activity.minutes)) + " : "
				+ (task.activity.seconds > 9 ? task.activity.seconds
						: ("0" + task.activity.seconds)));

	}

}
