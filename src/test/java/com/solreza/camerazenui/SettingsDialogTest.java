/*
 * Opens CameraActivity's settings dialog and checks that its headers expand one section at a time.
 * It also checks that choices for white balance, picture size, timer, focus, ISO, touch shutter
 * and the volume-up shutter reach the camera's parameters, the activity's own preferences and
 * AppSettings. open() seeds the supported values on camera 0 before the activity starts, then
 * shows the dialog and keeps it and its list in fields, so every test calls open() before the
 * other helpers. row() scrolls the list when needed. Most taps are followed by idling the main
 * looper so posted work and layout finish before the asserts.
 */
package com.solreza.camerazenui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import com.solreza.camerazenui.camera.CameraManager;
import com.solreza.camerazenui.config.AppSettings;
import com.solreza.camerazenui.customview.rangerbar.RangeBar;
import com.solreza.camerazenui.screens.CameraActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.WrapperView;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsDialogTest {

    /**
     * Set by open() and used afterwards for preferences, shutter clicks, recreate, pause and
     * resume.
     */
    private ActivityController<CameraActivity> controller;
    private AlertDialog dialog;
    private ExpandableStickyListHeadersListView list;

    @Before
    public void setUp() {
        TestDevice.setUp();
    }

    @Test
    public void opensWithEightCollapsedRowsAndAHeaderTapExpandsOnlyIt() {
        // open(null) seeds no ISO values.
        open(null);
        assertEquals(8, list.getCount());
        assertEquals(Arrays.asList(), expanded());
        // Items of collapsed sections are GONE, but their views still exist and can be clicked.
        assertEquals(View.GONE, row(3).getItem().getVisibility());
        tapHeader(3);
        assertEquals(View.VISIBLE, row(3).getItem().getVisibility());
        assertEquals(Arrays.asList(3), expanded());
        // Expanding one header collapses the one that was open, so at most one section is open at
        // a time.
        tapHeader(6);
        assertEquals(View.GONE, row(3).getItem().getVisibility());
        assertEquals(Arrays.asList(6), expanded());
        // Tapping an open header closes it; the taps on 0 and 4 that follow still leave no section
        // open.
        tapHeader(6);
        tapHeader(0);
        tapHeader(4);
        assertEquals(Arrays.asList(), expanded());
    }

    @Test
    public void daylightReachesCameraButtonAndPrefs() {
        open(null);
        // The white-balance panel is clicked while its section is still collapsed.
        View panel = row(1).getItem();
        panel.findViewById(R.id.img_2).performClick();
        assertEquals("daylight", camera().getWhiteBalance());
        assertEquals(R.drawable.icon_effect_2, icon(panel, R.id.img_2));
        assertEquals(R.drawable.icon_auto, icon(panel, R.id.img_auto));
        // The stored key is "white_blance", spelled as written here; the recreate test writes the
        // same key.
        assertEquals("daylight", prefs().getString("white_blance", null));

        // Another row's recycled view makes a new panel, and its buttons mark each other.
        StickyListHeadersAdapter adapter = list.getAdapter();
        View again = adapter.getView(1, adapter.getView(0, null, list), list);
        again.findViewById(R.id.img_1).performClick();
        assertEquals(R.drawable.icon_effect_1, icon(again, R.id.img_2));
    }

    @Test
    public void pictureSizeRowReachesCameraAndPrefsAndClosesDialog() {
        open(null);
        tapHeader(3);
        ViewGroup sizes = (ViewGroup) row(3).getItem();
        // There is one child per seeded size (4000x3000, 1920x1080 and 640x480), so child 2 is
        // 640x480.
        assertEquals(3, sizes.getChildCount());
        // The camera starts with the widest 16:9 size, though a 4:3 one is listed first.
        assertEquals(1920, camera().getPictureSize().width);
        // Choosing a size writes it to the camera, to both preferences and to AppSettings, and
        // dismisses the dialog.
        sizes.getChildAt(2).performClick();
        assertEquals(480, camera().getPictureSize().height);
        assertEquals(640, prefs().getInt("width", 0));
        assertEquals(480, prefs().getInt("height", 0));
        assertEquals(640, AppSettings.pictureWidth);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fiveSecondTimerIsStoredAndTheNextShotCountsDown() {
        open(null);
        tapHeader(6);
        // Clicking img_5 stores 6000 ms, and the countdown it starts shows "6".
        row(6).getItem().findViewById(R.id.img_5).performClick();
        assertEquals(6000, prefs().getInt("timer", 0));
        assertEquals(6000, AppSettings.timer);
        // Counting the dialogs shown so far shows that the countdown itself opens none and that
        // exactly one opens once it ends.
        int shown = ShadowDialog.getShownDialogs().size();
        controller.get().findViewById(R.id.btn_camera_shutter).performClick();
        idle();
        TextView count = controller.get().findViewById(R.id.txt_count);
        assertEquals("6", count.getText().toString());
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        // Seven seconds of looper time covers the 6000 ms countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(View.GONE, count.getVisibility());
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());   // the saving HUD
    }

    @Test
    public void focusReachesCameraAndPrefsAndIsMarkedWhenShownAgain() {
        open(null);
        tapHeader(7);
        // Focus preference 3 goes with "infinity"; the recreate test pairs 4 with "fixed". These
        // are the third and fourth seeded focus modes.
        row(7).getItem().findViewById(R.id.img_infinity).performClick();
        assertEquals("infinity", camera().getFocusMode());
        assertEquals(3, prefs().getInt("focus", 0));
        // The check icon is read after the camera tab is tapped again, so the rows shown must
        // carry the earlier choice.
        dialog.findViewById(R.id.btn_setting_cam).performClick();
        idle();
        assertEquals(R.drawable.icon_check, icon(row(7).getItem(), R.id.img_infinity));
    }

    @Test
    public void touchShutterAndMoreTabTickAreStored() {
        open(null);
        // Header 5 works as a toggle rather than a section: a tap stores the touch-shutter flag
        // and the header stays collapsed.
        row(5).getHeader().performClick();
        assertTrue(prefs().getBoolean("key_touch_enable", false));
        assertTrue(AppSettings.touchShutterEnabled);
        assertTrue(list.isHeaderCollapsed(5));

        // The video tab lists a single row headed "Filter". The more tab also has one row, whose
        // img_shutter tick flips the volume-up shutter.
        dialog.findViewById(R.id.btn_setting_video).performClick();
        idle();
        assertEquals(1, list.getCount());
        assertEquals("Filter", ((TextView) row(0).getHeader()).getText().toString());
        dialog.findViewById(R.id.btn_setting_more).performClick();
        idle();
        assertEquals(1, list.getCount());
        View tick = row(0).getItem().findViewById(R.id.img_shutter);
        tick.performClick();
        assertFalse(AppSettings.volumeUpShutter);
        assertFalse(prefs().getBoolean("volume_up_shutter", true));
        // Each tap inverts the flag: the first turns the default true to false and shows the empty
        // tick, and the second stores true again.
        assertEquals(R.drawable.icon_none_tick, icon(row(0).getItem(), R.id.img_shutter));
        tick.performClick();
        assertTrue(prefs().getBoolean("volume_up_shutter", false));
    }

    @Test
    @Config(shadows = TestDevice.JpegCamera.class)
    public void isoHeaderToastsWithoutIsoValuesElseItsBarSetsIsoAndLaterChoicesKeepIt() {
        // Without "iso-values" the ISO header only shows a toast and stays collapsed.
        open(null);
        tapHeader(2);
        assertEquals("Not support on this device!", ShadowToast.getTextOfLatestToast());
        assertTrue(list.isHeaderCollapsed(2));

        // setUp resets static state and registers the cameras again before a second activity is
        // opened with six ISO values.
        TestDevice.setUp();
        open("auto,100,200,400,800,1600");
        // Taken now, before any later choice, to show that a row built early still writes onto the
        // camera's current parameters.
        ViewGroup sizes = (ViewGroup) row(3).getItem();
        tapHeader(2);
        RangeBar bar = (RangeBar) row(2).getItem();
        assertEquals(View.VISIBLE, bar.getVisibility());
        touch(bar, 89);   // 5 ticks across 320 px: tick 1 is at 18 + 284 / 4
        assertEquals("400", camera().get("iso"));

        // Each later choice starts from the camera's parameters as they are now.
        row(1).getItem().findViewById(R.id.img_2).performClick();
        assertEquals("400", camera().get("iso"));
        // Under JpegCamera each getParameters returns a fresh copy. A choice applied from an older
        // copy would write an old ISO back, and the asserts between these steps catch that.
        touch(bar, 160);   // tick 2: ISO 800
        row(7).getItem().findViewById(R.id.img_infinity).performClick();
        assertEquals("800", camera().get("iso"));
        touch(bar, 89);
        sizes.getChildAt(2).performClick();   // a size row built before all of these
        // Each of the four values comes from a different row, so all the rows must have written
        // onto the same current parameters.
        assertEquals(Arrays.asList("400", "daylight", "infinity", "640x480"), Arrays.asList(camera().get("iso"),
                camera().getWhiteBalance(), camera().getFocusMode(), camera().get("picture-size")));
    }

    @Test
    public void storedValuesComeBackOnRecreate() {
        open(null);
        // The values are written straight into preferences before recreating, so each one must
        // come back from storage rather than from the views.
        prefs().edit().putInt("timer", 11000).putInt("width", 640).putInt("height", 480)
                .putBoolean("key_touch_enable", true).putInt("focus", 4)
                .putBoolean("volume_up_shutter", false).putString("white_blance", "cloudy-daylight").commit();
        controller.recreate();
        assertEquals(11000, AppSettings.timer);
        // Only the product is checked, so width and height may come back in either order.
        assertEquals(640 * 480, AppSettings.pictureWidth * AppSettings.pictureHeight);
        assertTrue(AppSettings.touchShutterEnabled);
        assertEquals(4, AppSettings.focusMode);
        assertFalse(AppSettings.volumeUpShutter);
        assertEquals("cloudy-daylight", AppSettings.whiteBalance);
        assertEquals(640, camera().getPictureSize().width);
        assertEquals("fixed", camera().getFocusMode());
        assertEquals("cloudy-daylight", camera().getWhiteBalance());

        // Leaving the screen frees the camera; coming back opens it with the stored settings.
        controller.pause();
        // Pausing leaves CameraManager with no camera; resume opens one again and applies the
        // stored focus and size.
        assertNull(CameraManager.getCamera());
        controller.resume();
        assertEquals(Arrays.asList("fixed", "640x480"), Arrays.asList(camera().getFocusMode(), camera().get("picture-size")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rangeBarTouchMovesNearestPinToNearestTick() {
        RangeBar bar = new RangeBar(Robolectric.buildActivity(Activity.class).setup().get());
        // The bar is measured and laid out by hand because it is never attached to a window.
        bar.measure(View.MeasureSpec.makeMeasureSpec(418, View.MeasureSpec.EXACTLY), 0);
        bar.layout(0, 0, 418, 72);
        List<String> reports = new ArrayList<>();
        bar.setOnRangeBarChangeListener((b, left, right) -> reports.add(left + "," + right));
        // ticks at 18, 113.5, 209, 304.5, 400; pins on the first and last
        touch(bar, 300);   // right pin to tick 3
        touch(bar, 120);   // left pin to tick 1
        touch(bar, 116);   // same tick: no report
        // A touch at 300 is nearest tick 3 (304.5) and nearest the right pin at 400, giving "0,3".
        // A touch at 120 is nearest tick 1 (113.5) and the left pin at 18, giving "1,3". A touch
        // at 116 lands on tick 1 again and reports nothing.
        assertEquals(Arrays.asList("0,3", "1,3"), reports);
        Bitmap bitmap = Bitmap.createBitmap(418, 72, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        // The pin fill colour. Sampling at the end ticks shows that both pins left them.
        int pin = Color.rgb(51, 181, 229);
        // 7 px under the bar (y 28.8): inside a pin (radius 10) only
        assertEquals(pin, bitmap.getPixel(113, 36));
        assertEquals(pin, bitmap.getPixel(304, 36));
        assertNotEquals(pin, bitmap.getPixel(18, 36));
        assertNotEquals(pin, bitmap.getPixel(400, 36));
    }

    private void open(String isoValues) {
        // The parameters set on camera 0 and released here are what the activity's camera starts
        // with: three sizes, five white balances, four focus modes and, when given, ISO values.
        Camera camera = Camera.open(0);
        Camera.Parameters params = camera.getParameters();
        params.set("picture-size-values", "4000x3000,1920x1080,640x480");
        params.set("whitebalance-values", "auto,cloudy-daylight,daylight,fluorescent,incandescent");
        params.set("focus-mode-values", "auto,continuous-picture,infinity,fixed");
        if (isoValues != null) {
            params.set("iso-values", isoValues);
        }
        camera.setParameters(params);
        camera.release();
        controller = Robolectric.buildActivity(CameraActivity.class).setup();
        controller.get().findViewById(R.id.btnMoreSetting).performClick();
        idle();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        list = dialog.findViewById(R.id.list);
    }

    private WrapperView row(int position) {
        // Scrolls only when the row lies past the last visible one. The child is then indexed
        // relative to the first visible position.
        if (position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            idle();
        }
        return (WrapperView) list.getListChildAt(position - list.getFirstVisiblePosition());
    }

    private void tapHeader(int position) {
        // Idling lets the list finish expanding or collapsing before the caller reads header
        // state.
        row(position).getHeader().performClick();
        idle();
    }

    private List<Integer> expanded() {
        List<Integer> open = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (!list.isHeaderCollapsed(i)) {
                open.add(i);
            }
        }
        return open;
    }

    private SharedPreferences prefs() {
        // This is the activity's own preferences file, not the default one that PhotoControlsTest
        // reads for flash.
        return controller.get().getPreferences(Activity.MODE_PRIVATE);
    }

    private static Camera.Parameters camera() {
        // Reads the parameters of the camera CameraManager holds. Under JpegCamera this is a copy,
        // so changes to it do not reach the camera.
        return CameraManager.getCamera().getParameters();
    }

    private static int icon(View panel, int id) {
        return shadowOf(((ImageButton) panel.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void touch(View view, float x) {
        // A down and then an up at the same x and y 30, 10 ms apart, delivered straight to the
        // view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 30, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 30, 0));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
