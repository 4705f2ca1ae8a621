/*
 * Result callback that, whatever code and message arrive, logs a "start_app" analytics event for
 * the camera activity it was built with.
 */
package com.solreza.camerazenui.screens;

import com.solreza.camerazenui.tracking.AnalyticsTracker;
import com.solreza.camerazenui.analytics.ResultCallback;

class AppStartListener
  implements ResultCallback
{  
  final CameraActivity activity;

  AppStartListener(CameraActivity cameraActivity)
  {
	    activity = cameraActivity;
  }

  @Override
  public void onResult(int code, String message) {
	    AnalyticsTracker.logEvent("start_app", activity);
	  }
}
