package com.solreza.camerazenui.core.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.solreza.camerazenui.R;

/**
 * The photo filters. Each type is one 4x5 colour matrix (android.graphics.ColorMatrix layout),
 * used by the preview's shader and on the captured photo alike.
 */
public class FilterUtils {

    public static final int ORIGINAL = 0;
    public static final int MONO = 1;
    public static final int SEPIA = 2;
    public static final int NEGATIVE = 3;
    public static final int WARM = 4;
    public static final int COOL = 5;
    public static final int COUNT = 6;

    private static final int[] THUMBS = {R.drawable.filter_thumb_original, R.drawable.filter_thumb_mono,
            R.drawable.filter_thumb_sepia, R.drawable.filter_thumb_negative, R.drawable.filter_thumb_warm,
            R.drawable.filter_thumb_cool};
    private static final int[] NAMES = {R.string.filter_original, R.string.filter_mono, R.string.filter_sepia,
            R.string.filter_negative, R.string.filter_warm, R.string.filter_cool};
    private static final int[] COLORS = {R.color.filter_original, R.color.filter_mono, R.color.filter_sepia,
            R.color.filter_negative, R.color.filter_warm, R.color.filter_cool};

    private static final float[][] MATRICES = {
            {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0},
            {0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0, 0, 0, 1, 0},
            {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0},
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0},
            {1.2f, 0, 0, 0, 0, 0, 1.05f, 0, 0, 0, 0, 0, 0.8f, 0, 0, 0, 0, 0, 1, 0},
            {0.8f, 0, 0, 0, 0, 0, 1.05f, 0, 0, 0, 0, 0, 1.2f, 0, 0, 0, 0, 0, 1, 0},
    };

    public static int getThumbRes(int type) {
        return THUMBS[type];
    }

    public static int getNameRes(int type) {
        return NAMES[type];
    }

    public static int getColorRes(int type) {
        return COLORS[type];
    }

    public static float[] getColorMatrix(int type) {
        return MATRICES[type];
    }

    /**
     * Returns the photo with the filter's matrix applied; the original filter returns it as it is.
     */
    public static Bitmap apply(Bitmap source, int type) {
        if (type == ORIGINAL) {
            return source;
        }
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(MATRICES[type])));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        source.recycle();
        return result;
    }
}
