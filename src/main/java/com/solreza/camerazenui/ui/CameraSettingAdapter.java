/*
 * Feeds a sticky-header list of camera settings, giving every row its own header and inflating
 * fresh views on each call. Row 0 holds the volume-up shutter toggle. Its ShutterTickClickListener
 * flips AppSettings.volumeUpShutter and calls back through this adapter's listener. For that
 * reason setListener must be called before the button can be tapped.
 */
package com.solreza.camerazenui.ui;

import android.content.Context;
import android.hardware.Camera;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solreza.camerazenui.R;
import com.solreza.camerazenui.config.AppSettings;
import com.solreza.camerazenui.camera.CameraManager;
import com.solreza.camerazenui.listeners.SettingListener;
import com.solreza.camerazenui.models.SettingCam;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CameraSettingAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<SettingCam> settings;
    Camera camera;
    Camera.Parameters cameraParameters;

    SettingListener listener;

    /**
     * CameraManager must already hold a camera here, because getParameters is called on it
     * directly.
     */
    public CameraSettingAdapter(Context context, ArrayList<SettingCam> settings) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.settings = settings;
        camera = CameraManager.getCamera();
        cameraParameters = camera.getParameters();
    }

    @Override
    public long getHeaderId(int position) {
        return position;

    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Fallback layout for positions other than 0 and 1; those two positions replace it below.
        convertView = inflater.inflate(R.layout.activity__header, parent, false);
        switch ((int) getHeaderId(position)) {
            case 0:
                // Position 0 shows the setting name in the layout_setting_camera_2 header, and
                // position 1 shows it in layout_setting_camera_1.
                convertView = inflater.inflate(R.layout.layout_setting_camera_2, parent, false);
                TextView txtName = (TextView) convertView.findViewById(R.id.txt_name_setting);
                txtName.setText(settings.get(position).getNameSet());
                break;
            case 1:
                convertView = inflater.inflate(R.layout.layout_setting_camera_1, parent, false);
                TextView txt = (TextView) convertView.findViewById(R.id.text);
                txt.setText(settings.get(position).getNameSet());
                break;
        }

        return convertView;
    }

    public void setListener(SettingListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return settings.size();
    }

    @Override
    public Object getItem(int position) {
        return settings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call, and the convertView passed in by the list is never
        // reused.
        convertView = inflater.inflate(R.layout.layout_setting_camera_1, parent, false);

        TextView txt = (TextView) convertView.findViewById(R.id.text);
        txt.setText(settings.get(position).getNameSet());

        switch (position) {
            case 0:
                // Row 0 discards the labelled view built above and shows the shutter toggle layout
                // instead.
                convertView = inflater.inflate(R.layout.camera_setting_more, parent, false);

                ImageButton imgShutter = (ImageButton) convertView.findViewById(R.id.img_shutter);
                imgShutter.setOnClickListener(new ShutterTickClickListener(CameraSettingAdapter.this, imgShutter));

                // The tick icon reflects AppSettings.volumeUpShutter when the row is bound.
                if (AppSettings.volumeUpShutter) {
                    imgShutter.setImageResource(R.drawable.icon_selected_tick);
                } else {
                    imgShutter.setImageResource(R.drawable.icon_none_tick);
                }
                break;
        }
        return convertView;
    }

}
