/*
 * Robolectric tests of the photo screen's filter panel on a 600x1000dp screen. They cover opening
 * and closing it, the filter list and its selection mark, the colours of saved photos under a
 * filter, the Back key, and toggling it from the settings dialog's video tab. setUp builds a fresh
 * CameraActivity for each test. The click helpers then run the main looper a second ahead, so
 * posted work and animations settle. Photo tests add the TestDevice JpegCamera and CallingScanner
 * shadows and native graphics so saved pixels can be decoded.
 */
package com.solreza.camerazenui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solreza.camerazenui.config.AppState;
import com.solreza.camerazenui.screens.CameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The filter panel: its buttons, its list, the chosen filter on saved photos, Back and the video tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w600dp-h1000dp-mdpi")
public class FilterPanelTest {

    private CameraActivity activity;
    private View panel;

    @Before
    public void setUp() {
        TestDevice.setUp();
        activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        panel = activity.findViewById(R.id.layout_filter_tab);
    }

    private static void idle() {
        // Advances the paused main looper's clock by one second and runs everything due, including
        // delayed posts and animation frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void openPanel() {
        click(R.id.btn_camera_filter);
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    private List<String> names() {
        // Only attached children are read, so the test expects all six rows to fit on the
        // configured screen.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_filter);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.filter_thumb_name)).getText().toString());
        }
        return names;
    }

    private View row(String name) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_filter);
        // An unknown name gives index -1 and getChildAt(-1) returns null, so callers fail with
        // NullPointerException.
        return list.getChildAt(names().indexOf(name));
    }

    private boolean marked(String name) {
        return row(name).findViewById(R.id.filter_thumb_selected).getVisibility() == View.VISIBLE;
    }

    private void tap(String name) {
        row(name).findViewById(R.id.filter_root).performClick();
        idle();
    }

    /** Shutter click, then the saved photo's pixels at the top (red) and bottom (blue) halves after rotation. */
    private int[] shoot() throws Exception {
        click(R.id.btn_camera_shutter);
        // lastMediaFile is read right after the click, so the shutter handling must set it before
        // the file is written; waitFor then waits for the file itself.
        File file = AppState.lastMediaFile;
        assertTrue(TestDevice.waitFor(file));
        Bitmap photo = BitmapFactory.decodeFile(file.getPath());
        assertNotNull(photo);
        return new int[]{photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 4),
                photo.getPixel(photo.getWidth() / 2, photo.getHeight() * 3 / 4)};
    }

    /**
     * Each channel may be off by up to 15 either way to allow for JPEG loss; for example, an
     * expected 76 accepts 61 through 91.
     */
    private static void assertColor(int r, int g, int b, int pixel) {
        String got = Color.red(pixel) + "," + Color.green(pixel) + "," + Color.blue(pixel);
        assertTrue("expected about " + r + "," + g + "," + b + " got " + got,
                Math.abs(Color.red(pixel) - r) < 16 && Math.abs(Color.green(pixel) - g) < 16 && Math.abs(Color.blue(pixel) - b) < 16);
    }

    @Test
    public void filterButtonShowsPanel() {
        assertEquals(View.INVISIBLE, panel.getVisibility());
        openPanel();
        // A translationY of 0 shows that any slide-in finished within the idled second.
        assertEquals(0f, panel.getTranslationY(), 0f);
    }

    @Test
    public void listShowsEveryFilterWithItsNameFirstMarked() {
        openPanel();
        assertEquals(List.of("Original", "Mono", "Sepia", "Negative", "Warm", "Cool"), names());
        assertTrue(marked("Original"));
        assertFalse(marked("Mono"));
        assertNotNull(((ImageView) row("Mono").findViewById(R.id.filter_thumb_image)).getDrawable());
        // The name strip of a row uses a solid dark grey ColorDrawable, compared as an ARGB int.
        assertEquals(0xFF424242, ((ColorDrawable) row("Mono").findViewById(R.id.filter_thumb_name).getBackground()).getColor());
    }

    @Test
    @Config(shadows = {TestDevice.JpegCamera.class, TestDevice.CallingScanner.class})
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tapOnMonoMarksItAndGreysTheNextPhoto() throws Exception {
        openPanel();
        tap("Mono");
        assertTrue(marked("Mono"));
        assertFalse(marked("Original"));
        int[] pixels = shoot();
        // The expected greys follow the usual luma weights: 0.299×255 ≈ 76 for the red half and
        // 0.114×255 ≈ 29 for the blue half.
        assertColor(76, 76, 76, pixels[0]);
        assertColor(29, 29, 29, pixels[1]);
    }

    @Test
    @Config(shadows = {TestDevice.JpegCamera.class, TestDevice.CallingScanner.class})
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void backToOriginalLeavesThePhotoAsTaken() throws Exception {
        openPanel();
        // Choosing Negative first shows that tapping Original replaces an earlier filter rather
        // than only being the default.
        tap("Negative");
        tap("Original");
        assertTrue(marked("Original"));
        assertFalse(marked("Negative"));
        int[] pixels = shoot();
        assertColor(255, 0, 0, pixels[0]);
        assertColor(0, 0, 255, pixels[1]);
    }

    @Test
    public void closeButtonHidesPanelAndFreesTheShutter() {
        openPanel();
        // While the panel is open the shutter is not clickable, so no photo can be taken through
        // it.
        assertFalse(activity.findViewById(R.id.btn_camera_shutter).isClickable());
        click(R.id.btn_camera_closefilter);
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertTrue(activity.findViewById(R.id.btn_camera_shutter).isClickable());
    }

    @Test
    public void backHidesOpenPanelInsteadOfLeaving() {
        openPanel();
        // onKeyDown is called directly, so only the activity's own key handling is exercised.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertFalse(activity.isFinishing());
        // With the panel already hidden, this second Back finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void panelOpenedAgainAfterBackIsDrawnWhole() {
        openPanel();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        openPanel();
        // Alpha and scale back at 1 show that closing with Back leaves no partial hide state on
        // the reopened panel.
        assertEquals(1f, panel.getAlpha(), 0.01f);
        assertEquals(1f, panel.getScaleX(), 0.01f);
    }

    private static View findClickable(View view, String text) {
        // Depth-first search for a TextView with exactly this text and a click listener; the first
        // match in child order wins, and null means none was found.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findClickable(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void clickVideoTabFilterHeader() {
        click(R.id.btnMoreSetting);
        // Robolectric keeps the dialog most recently shown; here it is the settings dialog opened
        // by btnMoreSetting.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_setting_video).performClick();
        idle();
        View header = findClickable(dialog.findViewById(R.id.list), "Filter");
        assertNotNull(header);
        header.performClick();
        idle();
        // The header click must dismiss the dialog as well as toggle the panel.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void videoTabFilterHeaderTogglesPanel() {
        openPanel();
        // Closing first means the header has to reopen a hidden panel rather than find it already
        // open.
        click(R.id.btn_camera_closefilter);
        clickVideoTabFilterHeader();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(1f, panel.getAlpha(), 0.01f);
        assertEquals(0f, panel.getTranslationY(), 0f);
        // The same path a second time hides the panel, so the header toggles it.
        clickVideoTabFilterHeader();
        assertEquals(View.INVISIBLE, panel.getVisibility());
    }
}
