/*
 * Feeds a sticky-header list of video settings, with one header per row and new views inflated on
 * each call. Row 0 gets the video filter header and the layout_item_setting_video row. Every other
 * row gets the generic header and a row labelled with the setting's name.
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
import com.solreza.camerazenui.camera.CameraManager;
import com.solreza.camerazenui.models.SettingCam;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class VideoSettingAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<SettingCam> settings;
    Camera camera;
    Camera.Parameters cameraParameters;

    ArrayList<ImageButton> headerButtons = new ArrayList<ImageButton>();

    public VideoSettingAdapter(Context context, ArrayList<SettingCam> settings) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.settings = settings;
        // A camera must already be available from CameraManager, since getParameters is called on
        // it at once.
        camera = CameraManager.getCamera();
        cameraParameters = camera.getParameters();
    }

    @Override
    public long getHeaderId(int position) {
        // Unique per position, so the list never groups rows under a shared header.
        return position;

    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Generic header used for every position except 0.
        View viewHeader = inflater.inflate(R.layout.activity__header, parent, false);
        switch ((int) getHeaderId(position)) {
            case 0:
                viewHeader = inflater.inflate(R.layout.activity_header_video__filter, parent, false);
                break;
            default:
                break;
        }

        return viewHeader;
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
        // A fresh view is inflated on each call, and the convertView passed in is not reused.
        convertView = inflater.inflate(R.layout.layout_setting_camera_1, parent, false);
        TextView txt = (TextView) convertView.findViewById(R.id.text);

        // For row 0 this labelled view is replaced below, so the name shows only on the other
        // rows.
        txt.setText(settings.get(position).getNameSet());

        switch (position) {
            case 0:
                convertView = inflater.inflate(R.layout.layout_item_setting_video, parent, false);
                break;
            default:
                break;
        }
        return convertView;
    }
}
