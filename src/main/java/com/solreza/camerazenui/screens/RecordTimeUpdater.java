/*
 * Runs on the UI thread and adds one second to the activity's hours, minutes and seconds counters,
 * rolling 60 seconds into a minute and 60 minutes into an hour, then rewrites the time text.
 */
package com.solreza.camerazenui.screens;

class RecordTimeUpdater implements Runnable {

	final RecordTimerTask task;

	RecordTimeUpdater(RecordTimerTask recordTimerTask) {
		task = recordTimerTask;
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
		// Values under 10 are zero-padded, so 0 h 12 min 3 s shows "00 : 12 : 03".
		task.activity.timeText.setText(""
				+ (task.activity.hours > 9 ? task.activity.hours : ("0" + task.activity.hours))														
				+ " : "
				+ (task.activity.minutes > 9 ? task.activity.minutes
						: ("0" + task.activity.minutes)) + " : "
				+ (task.activity.seconds > 9 ? task.activity.seconds
						: ("0" + task.activity.seconds)));
	}
}
