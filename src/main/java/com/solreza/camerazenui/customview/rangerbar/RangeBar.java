package com.solreza.camerazenui.customview.rangerbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal bar with evenly spaced ticks and two pins that snap to them. Labels, if set, are
 * drawn under the ticks.
 */
public class RangeBar extends View {

    private static final int DEFAULT_TICK_COUNT = 5;

    private final float density;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int tickCount = DEFAULT_TICK_COUNT;
    private int leftIndex = 0;
    private int rightIndex = DEFAULT_TICK_COUNT - 1;
    private List<String> labels = new ArrayList<>();
    private OnRangeBarChangeListener listener;
    // 0 = no pin being dragged, 1 = left pin, 2 = right pin
    private int activePin = 0;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        barPaint.setColor(Color.LTGRAY);
        barPaint.setStrokeWidth(2 * density);
        highlightPaint.setColor(Color.rgb(51, 181, 229));
        highlightPaint.setStrokeWidth(4 * density);
        pinPaint.setColor(Color.rgb(51, 181, 229));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the number of ticks, raised to at least 2. The pins are clamped into the new range;
     * the listener is not notified.
     */
    public void setTickCount(int count) {
        tickCount = Math.max(2, count);
        rightIndex = Math.min(rightIndex, tickCount - 1);
        leftIndex = Math.min(leftIndex, rightIndex);
        invalidate();
    }

    /**
     * Sets the labels drawn under the ticks, one per tick in order. Extra labels are not drawn.
     */
    public void setValue(List<String> labels) {
        this.labels = labels == null ? new ArrayList<String>() : new ArrayList<>(labels);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize((int) (72 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float pinRadius() {
        return 10 * density;
    }

    private float barLeft() {
        return getPaddingLeft() + pinRadius() + 8 * density;
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - pinRadius() - 8 * density;
    }

    private float tickX(int index) {
        return barLeft() + (barRight() - barLeft()) * index / (tickCount - 1);
    }

    private int nearestTick(float x) {
        float spacing = (barRight() - barLeft()) / (tickCount - 1);
        int index = spacing <= 0 ? 0 : Math.round((x - barLeft()) / spacing);
        return Math.max(0, Math.min(tickCount - 1, index));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float barY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) * 0.4f;
        canvas.drawLine(barLeft(), barY, barRight(), barY, barPaint);
        float tickHalf = 6 * density;
        float labelY = barY + pinRadius() + 8 * density - textPaint.ascent();
        for (int i = 0; i < tickCount; i++) {
            float x = tickX(i);
            canvas.drawLine(x, barY - tickHalf, x, barY + tickHalf, barPaint);
            if (i < labels.size() && labels.get(i) != null) {
                canvas.drawText(labels.get(i), x, labelY, textPaint);
            }
        }
        canvas.drawLine(tickX(leftIndex), barY, tickX(rightIndex), barY, highlightPaint);
        canvas.drawCircle(tickX(leftIndex), barY, pinRadius(), pinPaint);
        canvas.drawCircle(tickX(rightIndex), barY, pinRadius(), pinPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toLeft = Math.abs(x - tickX(leftIndex));
                float toRight = Math.abs(x - tickX(rightIndex));
                if (leftIndex == rightIndex) {
                    // Stacked pins: pick by the side of the touch so either can be moved
                    activePin = x < tickX(leftIndex) ? 1 : 2;
                } else {
                    activePin = toLeft <= toRight ? 1 : 2;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                movePin(nearestTick(x));
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    activePin = 0;
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                activePin = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void movePin(int index) {
        int oldLeft = leftIndex;
        int oldRight = rightIndex;
        if (activePin == 1) {
            leftIndex = Math.min(index, rightIndex);
        } else if (activePin == 2) {
            rightIndex = Math.max(index, leftIndex);
        }
        if (leftIndex != oldLeft || rightIndex != oldRight) {
            invalidate();
            if (listener != null) {
                listener.onRangeBarChanged(this, leftIndex, rightIndex);
            }
        }
    }
}
