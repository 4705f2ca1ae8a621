// Stand-in for the HorizontalListView library (not served by any registry reached here): the app
// only inflates it from a layout and hides it, so a plain horizontal LinearLayout serves.
package com.meetme.android.horizontallistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HorizontalListView extends LinearLayout {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
