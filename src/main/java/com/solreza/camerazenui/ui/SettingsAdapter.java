/*
 * Feeds a sticky-header list of camera settings whose positions 0 to 7 have fixed meanings:
 * getHeaderView picks a header layout per position and getView builds the setting panel for that
 * row. Panels for white balance, ISO, picture size, timer and focus take their initial state from
 * AppSettings or the camera. They attach listener objects that keep a reference to this adapter.
 * Those listeners read the camera, the white balance buttons and the callbacks from its
 * package-private fields, so every callback must be set through its setter before the user taps a
 * panel.
 */
package com.solreza.camerazenui.ui;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solreza.camerazenui.R;
import com.solreza.camerazenui.listeners.FocusModeCallback;
import com.solreza.camerazenui.listeners.PictureSizeCallback;
import com.solreza.camerazenui.listeners.TimerCallback;
import com.solreza.camerazenui.listeners.TouchEnableCallback;
import com.solreza.camerazenui.listeners.WhiteBalanceCallback;
import com.solreza.camerazenui.camera.CameraManager;
import com.solreza.camerazenui.config.AppSettings;
import com.solreza.camerazenui.customview.rangerbar.RangeBar;
import com.solreza.camerazenui.models.SettingCam;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SettingsAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private Context context;
    private ArrayList<SettingCam> settings;
    private LayoutInflater inflater;
    Camera.Parameters cameraParameters;
    /**
     * Taken from CameraManager once at construction. IsoRangeListener and PictureSizeClickListener
     * read and write camera parameters through this field.
     */
    Camera camera;

    /**
     * Reassigned each time getView inflates a new white balance panel. The daylight, fluorescent
     * and incandescent listeners reset these buttons by name, so they act on the last panel
     * inflated.
     */
    ImageButton wbAutoButton ;
    ImageButton wbCloudButton ;
    ImageButton wbDaylightButton;
    ImageButton wbFluorescentButton;
    ImageButton wbIncandescentButton;
    /**
     * The auto and cloudy listeners reach the other buttons through this list by index 0 to 4, so
     * it must hold all five before either is tapped.
     */
    ArrayList<ImageButton> wbButtons = new ArrayList<>();

    /**
     * Each callback stays null until its setter runs. The listeners call them without a null
     * check, so a tap before the matching setter throws NullPointerException.
     */
    FocusModeCallback focusCallback;
    WhiteBalanceCallback whiteBalanceCallback;
    PictureSizeCallback pictureSizeCallback;
    TimerCallback timerCallback;
    TouchEnableCallback shutterCallback;

    /**
     * CameraManager.getCamera() must return a camera here, because its parameters are read at
     * once.
     */
    public SettingsAdapter(Context context, ArrayList<SettingCam> settings) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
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
        // This default header is kept only for positions above 7, since the switch has no default
        // case. convertView is never reused, so each call inflates afresh.
        View view = inflater.inflate(R.layout.activity__header, parent, false);
        switch ((int) getHeaderId(position)) {
            case 0:
                // Position 0 uses layout_setting_camera_1 as its header and sets no title on it.
                view = inflater.inflate(R.layout.layout_setting_camera_1, parent, false);
                break;
            case 1:
                view = inflater.inflate(R.layout.layout_setting_camera_2, parent, false);
                break;
            case 2:
                view = inflater.inflate(R.layout.layout_setting_camera_2, parent, false);
                TextView textView = (TextView) view.findViewById(R.id.txt_name_setting);
                // The title comes from the setting at the same position, so settings must have an
                // entry there.
                textView.setText(settings.get(position).getNameSet());
                break;
            case 3:
                view = inflater.inflate(R.layout.layout_setting_camera_2, parent, false);
                TextView txtNameSetting = (TextView) view.findViewById(R.id.txt_name_setting);
                txtNameSetting.setText(settings.get(position).getNameSet());
                break;
            case 4:
                view = inflater.inflate(R.layout.layout_setting_camera_4, parent, false);
                break;
            case 5:
                // Position 5 keeps its control, the touch shutter checkbox, in the header; its
                // getView case returns only the title row.
                view = inflater.inflate(R.layout.layout_setting_camera_3, parent, false);
                // The checkbox takes its state from AppSettings.touchShutterEnabled before the
                // listener is attached. Setting the initial state therefore never fires
                // shutterCallback.
                CheckBox cbTouchShutter = (CheckBox) view.findViewById(R.id.cb_touch_shutter);
                if (AppSettings.touchShutterEnabled) {
                    cbTouchShutter.setChecked(true);
                } else {
                    cbTouchShutter.setChecked(false);
                }
                cbTouchShutter.setOnCheckedChangeListener(new TouchShutterListener(this));
                break;
            case 6:
                view = inflater.inflate(R.layout.layout_setting_camera_2, parent, false);
                TextView txtName = (TextView) view.findViewById(R.id.txt_name_setting);
                txtName.setText(settings.get(position).getNameSet());
                break;
            case 7:
                view = inflater.inflate(R.layout.layout_setting_camera_2, parent, false);
                TextView txtSetting = (TextView) view.findViewById(R.id.txt_name_setting);
                txtSetting.setText(settings.get(position).getNameSet());
                break;
        }
        return view;
    }

    /**
     * Setters only store the callback. Listeners created earlier read the field at tap time, so a
     * later setter still takes effect for panels already built.
     */
    public void setFocusCallback(FocusModeCallback focusCallback) {
        this.focusCallback = focusCallback;
    }

    public void setWhiteBalanceCallback(WhiteBalanceCallback whiteBalanceCallback) {
        this.whiteBalanceCallback = whiteBalanceCallback;
    }

    public void setPictureSizeCallback(PictureSizeCallback pictureSizeCallback) {
        this.pictureSizeCallback = pictureSizeCallback;
    }

    public void setTimerCallback(TimerCallback timerCallback) {
        this.timerCallback = timerCallback;
    }

    public void setShutterCallback(TouchEnableCallback shutterCallback) {
        this.shutterCallback = shutterCallback;
    }

    @Override
    public int getCount() {
        // Position meanings are fixed by the switches, not by the SettingCam entries. A list
        // shorter than 8 drops the later panels, and one longer than 8 shows plain title rows with
        // the default header.
        return settings.size();
    }

    @Override
    public Object getItem(int i) {
        return settings.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup vg) {
        View itemView;
        try {
            // The plain title row is built first so it can also serve as the fallback when a panel
            // layout fails to inflate. If this inflation itself throws, getView returns null.
            itemView = inflater.inflate(R.layout.layout_setting_camera_1, vg, false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Rows 1, 2, 3, 6 and 7 get their own layout, the others show the plain title row
        try {
            TextView textView = (TextView) itemView.findViewById(R.id.text);
            // For panel rows this title is discarded, because view is replaced by the panel and
            // returned instead.
            textView.setText(settings.get(i).getNameSet());
            switch (i) {
                case 0:
                    return itemView;
                case 1:
                    // A recycled white balance panel is returned unchanged. In that case the white
                    // balance fields and wbButtons are not refreshed from it.
                    if (null != view && view.findViewById(R.id.img_auto) != null) {
                        return view;
                    }
                    // Only row 1 reuses convertView; rows 2, 3, 6 and 7 inflate a new panel on
                    // every call.
                    view = inflater.inflate(R.layout.view_item_video_1, vg, false);
                    break;
                case 2:
                    view = inflater.inflate(R.layout.camera_setting_view_1, vg, false);
                    break;
                case 3:
                    view = inflater.inflate(R.layout.camera_setting_view_2, vg, false);
                    break;
                case 4:
                    return itemView;
                case 5:
                    return itemView;
                case 6:
                    view = inflater.inflate(R.layout.camera_setting_view_3, vg, false);
                    break;
                case 7:
                    view = inflater.inflate(R.layout.camera_setting_view_3, vg, false);
                    break;
                default:
                    return itemView;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return itemView;
        }
        // Any exception while wiring a panel is printed, and the partly wired panel is still
        // returned.
        try {
            switch (i) {
                case 1:
                    wbAutoButton = (ImageButton) view.findViewById(R.id.img_auto);
                    wbCloudButton = (ImageButton) view.findViewById(R.id.img_1);
                    wbDaylightButton = (ImageButton) view.findViewById(R.id.img_2);
                    wbFluorescentButton = (ImageButton) view.findViewById(R.id.img_3);
                    wbIncandescentButton = (ImageButton) view.findViewById(R.id.img_4);
                    wbAutoButton.setImageResource(R.drawable.icon_auto);
                    wbCloudButton.setImageResource(R.drawable.icon_white_cloud_blance);
                    wbDaylightButton.setImageResource(R.drawable.icon_effect_1);
                    wbFluorescentButton.setImageResource(R.drawable.icon_effect_3);
                    wbIncandescentButton.setImageResource(R.drawable.icon_effect_5);
                    // At most one icon is switched to its pressed form. A value matching no case
                    // leaves all five plain. A null value throws here, so the panel is returned
                    // without wbButtons being filled or listeners attached.
                    switch (AppSettings.whiteBalance) {
                        case "auto":
                            wbAutoButton.setImageResource(R.drawable.icon_auto_pressed);
                            break;
                        case "cloudy-daylight":
                            wbCloudButton.setImageResource(R.drawable.icon_white_cloud_blance_pressed);
                            break;
                        case "daylight":
                            wbDaylightButton.setImageResource(R.drawable.icon_effect_2);
                            break;
                        case "fluorescent":
                            wbFluorescentButton.setImageResource(R.drawable.icon_effect_4);
                            break;
                        case "incandescent":
                            wbIncandescentButton.setImageResource(R.drawable.icon_effect_6);
                            break;
                    }
                    // The add order fixes the indexes the listeners use. It must stay auto,
                    // cloudy, daylight, fluorescent, incandescent, and only this panel's buttons.
                    wbButtons.clear();
                    wbButtons.add(wbAutoButton);
                    wbButtons.add(wbCloudButton);
                    wbButtons.add(wbDaylightButton);
                    wbButtons.add(wbFluorescentButton);
                    wbButtons.add(wbIncandescentButton);
                    // These listeners hold no button references of their own and reach the panel
                    // only through the adapter's fields.
                    wbAutoButton.setOnClickListener(new WhiteBalanceAutoListener(this));
                    wbCloudButton.setOnClickListener(new WhiteBalanceCloudyListener(this));
                    wbDaylightButton.setOnClickListener(new WhiteBalanceDaylightListener(this));
                    wbFluorescentButton.setOnClickListener(new WhiteBalanceFluorescentListener(this));
                    wbIncandescentButton.setOnClickListener(new WhiteBalanceIncandescentListener(this));
                    break;
                case 2:
                    RangeBar bar = (RangeBar) view.findViewById(R.id.rangebar1);
                    // The bar is hidden when the camera reports no "iso-values", but the listener
                    // is still attached. The ticks are loaded by IsoRangeListener when the bar
                    // reports a change, not here.
                    if (camera.getParameters().get("iso-values") == null) {
                        bar.setVisibility(View.GONE);
                    }
                    bar.setOnRangeBarChangeListener(new IsoRangeListener(this));
                    break;
                case 3:
                    LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_size);
                    Camera.Parameters parameters = camera.getParameters();
                    List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
                    ArrayList<String> stringArrayList = new ArrayList<>();
                    for (Camera.Size size : sizes) {
                        TextView txtSizePixel = new TextView(context);
                        txtSizePixel.setText(size.width + "x" + size.height);
                        // The current size is matched as "WxH" text: with picture-size
                        // "1920x1080", only the 1920 by 1080 row starts blue. If the camera
                        // returns no picture-size, this throws and the remaining rows are not
                        // added.
                        if (parameters.get("picture-size").equals(size.width + "x" + size.height)) {
                            txtSizePixel.setTextColor(Color.parseColor("#00b0ff"));
                        } else {
                            txtSizePixel.setTextColor(Color.parseColor("#ffffff"));
                        }
                        // Padding is in pixels, so the left inset of 200 does not scale with
                        // screen density.
                        txtSizePixel.setPadding(200, 40, 40, 40);
                        // PictureSizeClickListener casts every child of ll_size to TextView, so
                        // only TextViews may be added to it.
                        linearLayout.addView(txtSizePixel, new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        ));
                        // Each row applies its size to the camera's parameters as they are when
                        // tapped.
                        txtSizePixel.setOnClickListener(new PictureSizeClickListener(this, linearLayout, txtSizePixel, parameters, size));
                    }
                    break;
                case 6:
                    LinearLayout timerLayout = (LinearLayout) view.findViewById(R.id.ll_size_4);
                    // A new timer view is inflated and appended to ll_size_4 on each call, after
                    // its buttons are wired.
                    View timerView = inflater.inflate(R.layout.item_list_timer, vg, false);
                    LinearLayout.LayoutParams timerParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    ImageButton timer2Button = (ImageButton) timerView.findViewById(R.id.img_2);
                    ImageButton timer5Button = (ImageButton) timerView.findViewById(R.id.img_5);
                    ImageButton timer10Button = (ImageButton) timerView.findViewById(R.id.img_10);
                    ImageButton timerOffButton = (ImageButton) timerView.findViewById(R.id.img_off);
                    timer2Button.setImageResource(R.drawable.icon_uncheck);
                    timer5Button.setImageResource(R.drawable.icon_uncheck);
                    timer10Button.setImageResource(R.drawable.icon_uncheck);
                    timerOffButton.setImageResource(R.drawable.icon_uncheck);
                    // 0 checks off, 3000 the 2 button, 6000 the 5 button and 11000 the 10 button.
                    // Any other value leaves all four unchecked.
                    switch (AppSettings.timer) {
                        case 0:
                            timerOffButton.setImageResource(R.drawable.icon_check);
                            break;
                        case 3000:
                            timer2Button.setImageResource(R.drawable.icon_check);
                            break;
                        case 6000:
                            timer5Button.setImageResource(R.drawable.icon_check);
                            break;
                        case 11000:
                            timer10Button.setImageResource(R.drawable.icon_check);
                            break;
                    }
                    // Every timer listener gets all four buttons, so a tap can uncheck the rest of
                    // this panel without going through the adapter.
                    timer2Button.setOnClickListener(new TimerTwoListener(this, timer2Button, timer5Button, timer10Button, timerOffButton));
                    timer5Button.setOnClickListener(new TimerFiveListener(this, timer2Button, timer5Button, timer10Button, timerOffButton));
                    timer10Button.setOnClickListener(new TimerTenListener(this, timer2Button, timer5Button, timer10Button, timerOffButton));
                    timerOffButton.setOnClickListener(new TimerOffListener(this, timer2Button, timer5Button, timer10Button, timerOffButton));
                    timerLayout.addView(timerView, timerParams);
                    break;
                case 7:
                    LinearLayout focusLayout = (LinearLayout) view.findViewById(R.id.ll_size_4);
                    View focusView = inflater.inflate(R.layout.camera_setting_view_4, vg, false);
                    LinearLayout.LayoutParams focusParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    final ImageButton autoFocusButton = (ImageButton) focusView.findViewById(R.id.img_auto_focus);
                    final ImageButton continuousFocusButton = (ImageButton) focusView.findViewById(R.id.img_continuous);
                    final ImageButton infinityFocusButton = (ImageButton) focusView.findViewById(R.id.img_infinity);
                    final ImageButton fixedFocusButton  = (ImageButton) focusView.findViewById(R.id.img_fixed);
                    autoFocusButton.setImageResource(R.drawable.icon_uncheck);
                    continuousFocusButton.setImageResource(R.drawable.icon_uncheck);
                    infinityFocusButton.setImageResource(R.drawable.icon_uncheck);
                    fixedFocusButton.setImageResource(R.drawable.icon_uncheck);
                    // 1 to 4 select auto, continuous, infinity and fixed, the same values the
                    // focus listeners pass to focusCallback. Any other value leaves all four
                    // unchecked.
                    switch (AppSettings.focusMode) {
                        case 1:
                            autoFocusButton.setImageResource(R.drawable.icon_check);
                            break;
                        case 2:
                            continuousFocusButton.setImageResource(R.drawable.icon_check);
                            break;
                        case 3:
                            infinityFocusButton.setImageResource(R.drawable.icon_check);
                            break;
                        case 4:
                            fixedFocusButton.setImageResource(R.drawable.icon_check);
                            break;
                    }
                    // As with the timer panel, each focus listener captures its own buttons,
                    // whereas the white balance listeners go through shared adapter fields.
                    autoFocusButton.setOnClickListener(new FocusAutoListener(this, autoFocusButton, continuousFocusButton, infinityFocusButton, fixedFocusButton));
                    continuousFocusButton.setOnClickListener(new FocusContinuousListener(this, autoFocusButton, continuousFocusButton, infinityFocusButton, fixedFocusButton));
                    infinityFocusButton.setOnClickListener(new FocusInfinityListener(this, autoFocusButton, continuousFocusButton, infinityFocusButton, fixedFocusButton));
                    fixedFocusButton.setOnClickListener(new FocusFixedListener(this, autoFocusButton, continuousFocusButton, infinityFocusButton, fixedFocusButton));
                    focusLayout.addView(focusView, focusParams);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
