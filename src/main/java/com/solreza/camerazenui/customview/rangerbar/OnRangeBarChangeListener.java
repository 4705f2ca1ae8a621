package com.solreza.camerazenui.customview.rangerbar;

public interface OnRangeBarChangeListener {
    /**
     * Called when the user moves a pin onto a different tick. Both indexes are zero-based and
     * leftPinIndex is never greater than rightPinIndex.
     */
    void onRangeBarChanged(RangeBar rangeBar, int leftPinIndex, int rightPinIndex);
}
