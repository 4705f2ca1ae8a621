/*
 * Touch listener for the camera screen: on a finger-down it starts the activity's touch focus when
 * the touch shutter setting is on, and otherwise asks the camera to autofocus with no callback.
 */
package com.solreza.camerazenui.screens;

import android.view.MotionEvent;
import android.view.View;

import com.solreza.camerazenui.config.AppSettings;

class FocusTouchListener
  implements View.OnTouchListener
{
  final CameraActivity activity;

  FocusTouchListener(CameraActivity cameraActivity)
  {
    activity = cameraActivity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    switch (event.getAction())
    {
    default:
      break;
    case MotionEvent.ACTION_DOWN:
    	if (AppSettings.touchShutterEnabled)
    		activity.startTouchFocus();
	    	else
	    		activity.camera.autoFocus(null);
      break;
    }
    // Returning false leaves the event unconsumed, so the view's own touch handling still runs.
    return false;
  }
}
