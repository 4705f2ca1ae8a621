/*
 * Responds to changes of the ISO range bar in SettingsAdapter's row 2. On each change it reloads
 * the bar's ticks from the camera's "iso-values" parameter and, for left pin index 1 or 2, writes
 * a fixed "iso" value back to the camera. If the parameter is missing, the bar is hidden instead.
 */
package com.solreza.camerazenui.ui;

import android.hardware.Camera;
import android.view.View;

import com.solreza.camerazenui.customview.rangerbar.OnRangeBarChangeListener;
import com.solreza.camerazenui.customview.rangerbar.RangeBar;

import java.util.ArrayList;

class IsoRangeListener implements OnRangeBarChangeListener {
    final SettingsAdapter adapter;

    IsoRangeListener(SettingsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRangeBarChanged(RangeBar rangeBar, int leftPinIndex, int rightPinIndex) {
        // Any exception from reading the parameters or updating the bar is printed and the change
        // is dropped.
        try {
            String tempIsos = this.adapter.camera.getParameters().get("iso-values");
            if (tempIsos == null) {
                rangeBar.setVisibility(View.GONE);
            } else {
                // The -1 limit keeps trailing empty entries: "a,b," splits into three, so values
                // becomes [b, ""] and the tick count is 2.
                String[] iso_values = tempIsos.split(",",-1);
                ArrayList<String> values = new ArrayList<>();
                // The first entry is skipped
                for (int i = 1; i < iso_values.length; i++) {
                    values.add(iso_values[i]);
                }
                rangeBar.setTickCount(iso_values.length - 1);
                rangeBar.setValue(values);
                // Any other left pin index leaves the camera unchanged, and the right pin index is
                // never read.
                if (leftPinIndex == 1) {
                    Camera.Parameters params = this.adapter.camera.getParameters();
                    try {
                        params.set("iso", "400");
                        this.adapter.camera.setParameters(params);
                    } catch (Exception e) {
                        // A rejected setParameters is printed and ignored, so the camera keeps its
                        // previous iso.
                        e.printStackTrace();
                    }
                } else if (leftPinIndex == 2) {
                    Camera.Parameters params = this.adapter.camera.getParameters();
                    try {
                        params.set("iso", "800");
                        this.adapter.camera.setParameters(params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
