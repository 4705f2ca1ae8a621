/*
 * Opens the last captured media in an external viewer. Type 0 opens an image from a file URI, and
 * type 1 opens a video/mp4 from a URI parsed from the file's path. Any other type does nothing.
 */
package com.solreza.camerazenui.screens;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solreza.camerazenui.config.AppState;

class ViewMediaClickListener
  implements View.OnClickListener
{
  final CameraActivity activity;

  ViewMediaClickListener(CameraActivity cameraActivity)
  {
    this.activity = cameraActivity;
  }

  @Override
  public void onClick(View view)
  {
    try
    {
      if (AppState.lastMediaType == 0)
      {
        Intent photoIntent = new Intent("android.intent.action.VIEW").setDataAndType(Uri.fromFile(AppState.lastMediaFile), "image/*");
        photoIntent.putExtra("android.intent.extra.TITLE", "View Photo");
        this.activity.startActivity(photoIntent);
        return;
      }
      if (AppState.lastMediaType == 1)
      {
        Intent videoIntent = new Intent("android.intent.action.VIEW", Uri.parse(AppState.lastMediaFile.getPath()));
        videoIntent.setDataAndType(Uri.parse(AppState.lastMediaFile.getPath()), "video/mp4");
        this.activity.startActivity(videoIntent);
        return;
      }
    }
    catch (NullPointerException e)
    {
      // A null lastMediaFile makes Uri.fromFile or getPath throw NullPointerException, so the
      // click only prints the trace and opens nothing.
      e.printStackTrace();
    }
  }
}
