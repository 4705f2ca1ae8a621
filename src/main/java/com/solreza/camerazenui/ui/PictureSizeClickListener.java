/*
 * Handles a tap on one picture-size row of SettingsAdapter's row 3. It recolours every row of the
 * list white and highlights the tapped one. It then applies the row's width and height to the
 * camera and reports them through pictureSizeCallback.
 */
package com.solreza.camerazenui.ui;

import android.graphics.Color;
import android.hardware.Camera;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class PictureSizeClickListener implements View.OnClickListener {
    final SettingsAdapter adapter;
    final LinearLayout layout;
    final TextView sizeTextView;
    final Camera.Parameters parameters;
    final Camera.Size size;

    PictureSizeClickListener(SettingsAdapter adapter, LinearLayout layout, TextView sizeTextView, Camera.Parameters parameters, Camera.Size size) {
        this.adapter = adapter;
        this.layout = layout;
        this.sizeTextView = sizeTextView;
        this.parameters = parameters;
        this.size = size;
    }

    @Override
    public void onClick(View view) {
        // Every child of layout is cast to TextView, so any other view added to it would throw
        // ClassCastException here.
        for (int j = 0; j < layout.getChildCount(); j++) {
            TextView temp = (TextView) layout.getChildAt(j);
            temp.setTextColor(Color.parseColor("#ffffff"));
        }
        sizeTextView.setTextColor(Color.parseColor("#00b0ff"));
        // Fresh parameters, so settings changed since the row was built are kept.
        Camera.Parameters parameters = adapter.camera.getParameters();
        parameters.setPictureSize(size.width, size.height);
        adapter.camera.setParameters(parameters);
        // Runs after setParameters, so a failing camera update throws before the callback is
        // reached.
        adapter.pictureSizeCallback.onPictureSizeSelected(size.width, size.height);
    }
}
