package com.solreza.camerazenui.camera.util;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.solreza.camerazenui.R;
import com.solreza.camerazenui.camera.preview.CameraPreview;
import com.solreza.camerazenui.core.filter.FilterItem;
import com.solreza.camerazenui.core.filter.FilterUtils;
import com.solreza.camerazenui.filterlist.FilterAdapter;
import com.solreza.camerazenui.filterlist.OnFilterSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the filter tab's horizontal list and hands the chosen filter to the preview.
 */
public class FilterListAdapter implements OnFilterSelectedListener {

    private final Activity activity;
    private final CameraPreview preview;

    public FilterListAdapter(Activity activity, CameraPreview preview) {
        this.activity = activity;
        this.preview = preview;
    }

    /**
     * Lists every filter, the first one (original) selected.
     */
    public void init() {
        List<FilterItem> items = new ArrayList<>();
        for (int type = 0; type < FilterUtils.COUNT; type++) {
            items.add(new FilterItem(type));
        }
        items.get(0).setSelected(true);
        FilterAdapter adapter = new FilterAdapter(activity);
        adapter.setItems(items);
        adapter.setOnFilterSelectedListener(this);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_filter);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    @Override
    public void onFilterSelected(int filterType, int position) {
        preview.setFilter(filterType);
    }
}
