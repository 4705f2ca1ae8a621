/*
 * Finishes a stopped recording. The background step registers the current video file with the
 * gallery. Then, on the UI thread, the task stores that file as the last media, shows a toast and
 * shows the shutter button again.
 */
package com.solreza.camerazenui.screens;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.solreza.camerazenui.config.AppState;
import com.solreza.camerazenui.util.AppUtil;

class StopRecordTask extends AsyncTask<Void, Void, Void> {

	final VideoCaptureActivity activity;

	StopRecordTask(VideoCaptureActivity videoCaptureActivity) {
		activity = videoCaptureActivity;
	}

	protected Void registerVideo(Void... params) {
		AppUtil.addToGallery(activity,
				VideoCaptureActivity.videoFile.toString());
		return null;
	}

	protected void onRecordStopped(Void result) {

		super.onPostExecute(result);
		// Type 1 is the value the media viewer listener opens as video/mp4.
		AppState.lastMediaType = 1;
		AppState.lastMediaFile = VideoCaptureActivity.videoFile;
		Toast toast = Toast.makeText(activity, "Stoped record!",
				Toast.LENGTH_LONG);
		toast.show();
		// The shutter button was hidden when recording was toggled, and it comes back only here.
		activity.shutterButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return registerVideo(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onRecordStopped(result);
	}
}
