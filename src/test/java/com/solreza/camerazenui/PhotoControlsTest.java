/*
 * Drives CameraActivity on Robolectric through its flash, switch, shutter, permission, back-key,
 * video and gallery paths. Each test checks what the action leaves in the views, the camera's
 * parameters, AppSettings, AppState or default shared preferences. Each test starts from
 * TestDevice.setUp, which registers two cameras and resets the static settings the activity reads,
 * so one test's state does not carry into the next. Most tests build a fresh activity with start()
 * and click its buttons. The shutter test decodes the saved file and reads colours at four points
 * to tell how the picture was turned and mirrored.
 */
package com.solreza.camerazenui;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.ImageButton;

import com.solreza.camerazenui.camera.CameraManager;
import com.solreza.camerazenui.config.AppSettings;
import com.solreza.camerazenui.config.AppState;
import com.solreza.camerazenui.events.BackKeyListener;
import com.solreza.camerazenui.screens.CameraActivity;
import com.solreza.camerazenui.screens.VideoCaptureActivity;
import com.solreza.camerazenui.tracking.AnalyticsTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoControlsTest {

    /**
     * The four permissions in the order the activity is expected to request them on first start;
     * the same array is passed back as the set being answered.
     */
    private static final String[] ALL = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    @Before
    public void setUp() {
        TestDevice.setUp();
    }

    private CameraActivity start() {
        // setup() runs the activity through create, start and resume and makes it visible, so the
        // screen is fully built when the test begins.
        return Robolectric.buildActivity(CameraActivity.class).setup().get();
    }

    /**
     * Checks all three places a flash choice lands: the button's drawable resource, the open
     * camera's flash mode and the "flash" int in default preferences, which reads as -1 when the
     * key was never written.
     */
    private void assertFlash(CameraActivity activity, int icon, String mode, int pref) {
        ImageButton flash = activity.findViewById(R.id.btn_camera_flash);
        assertEquals(icon, shadowOf(flash.getDrawable()).getCreatedFromResId());
        assertEquals(mode, CameraManager.getCamera().getParameters().getFlashMode());
        assertEquals(pref, PreferenceManager.getDefaultSharedPreferences(activity).getInt("flash", -1));
    }

    @Test
    public void flashButtonStepsOnOffKeepThenAuto() {
        // Declaring the flash feature makes the button cycle through modes; without it the
        // activity only toasts, as the next test shows.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature("android.hardware.camera.flash", true);
        CameraActivity activity = start();
        assertEquals("auto", CameraManager.getCamera().getParameters().getFlashMode());
        activity.findViewById(R.id.btn_camera_flash).performClick();
        assertFlash(activity, R.drawable.icon_on_flash, "on", 2);
        activity.findViewById(R.id.btn_camera_flash).performClick();
        assertFlash(activity, R.drawable.icon_flash_off, "off", 3);
        // The third click sets AppSettings.flashMode to 4 but leaves the icon, the camera's mode
        // and the stored preference as the second click left them; the fourth click returns the
        // mode to 1, auto.
        activity.findViewById(R.id.btn_camera_flash).performClick();
        assertEquals(4, AppSettings.flashMode);
        assertFlash(activity, R.drawable.icon_flash_off, "off", 3);
        activity.findViewById(R.id.btn_camera_flash).performClick();
        assertFlash(activity, R.drawable.icon_auto_flash, "auto", 1);
        assertEquals(1, AppSettings.flashMode);
    }

    @Test
    public void flashButtonWithoutFlashOnlyToasts() {
        // No flash feature is declared here, so the click must change neither CameraManager's
        // mode, the camera parameters nor preferences.
        CameraActivity activity = start();
        activity.findViewById(R.id.btn_camera_flash).performClick();
        assertEquals("This is has no flash", ShadowToast.getTextOfLatestToast());
        assertEquals(1, CameraManager.getFlashMode());
        assertEquals("auto", CameraManager.getCamera().getParameters().getFlashMode());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).contains("flash"));
    }

    /** 64x48 photo: top-left green, bottom-left red, top-right blue, bottom-right white. */
    private static byte[] quadrants() {
        // Each quadrant is 32x24 px, so the points sampled later sit well clear of the colour
        // edges that JPEG compression blurs.
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                picture.setPixel(x, y, x < 32 ? (y < 24 ? Color.GREEN : Color.RED) : (y < 24 ? Color.BLUE : Color.WHITE));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    private static char at(Bitmap b, int x, int y) {
        int c = b.getPixel(x, y);
        int r = Color.red(c), g = Color.green(c), bl = Color.blue(c);
        // Classifies a pixel by which channels exceed 200. White is checked first because it would
        // pass every single-channel test. Blurred or dark pixels come out as '?', which fails any
        // expected string.
        return r > 200 && g > 200 && bl > 200 ? 'W' : r > 200 ? 'R' : g > 200 ? 'G' : bl > 200 ? 'B' : '?';
    }

    /** The saved photo's corners: top-left, top-right, bottom-left, bottom-right. */
    private static String shoot(CameraActivity activity) throws Exception {
        activity.findViewById(R.id.btn_camera_shutter).performClick();
        File file = AppState.lastMediaFile;
        // The save finishes off the main thread, so the path is read from AppState right after the
        // click and waitFor polls until the file has content.
        assertTrue(TestDevice.waitFor(file));
        Bitmap b = BitmapFactory.decodeFile(file.getPath());
        assertTrue(file.delete());
        // The 64x48 landscape input must come back as 48x64 portrait. The four sample points are
        // therefore the centres of the rotated image's quadrants: 24x32 each, centred at x 12 or
        // 36 and y 16 or 48.
        assertEquals(48, b.getWidth());
        assertEquals(64, b.getHeight());
        return "" + at(b, 12, 16) + at(b, 36, 16) + at(b, 12, 48) + at(b, 36, 48);
    }

    @Test
    @Config(shadows = {TestDevice.JpegCamera.class, TestDevice.CallingScanner.class})
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void switchTurnsToFrontMirroredAndBack() throws Exception {
        // The four-colour picture replaces TestDevice's two-colour one so that rotation and
        // mirroring can be told apart. JpegCamera hands these bytes to the picture callback, and
        // CallingScanner completes the media scan.
        TestDevice.jpeg = quadrants();
        CameraActivity activity = start();
        // Trace for the front camera: the input is green top-left, blue top-right, red bottom-left
        // and white bottom-right. A quarter turn anticlockwise gives blue, white, green, red in
        // shoot's corner order, and mirroring swaps left and right to give white, blue, red,
        // green. For the back camera, a quarter turn clockwise gives red, green, white, blue.
        activity.findViewById(R.id.btn_switch).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(270, AppSettings.rotation);
        assertEquals(1, AppSettings.cameraFacing);
        // rotated a quarter turn anticlockwise (270), then mirrored left to right
        assertEquals("WBRG", shoot(activity));

        activity.findViewById(R.id.btn_switch).performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(90, AppSettings.rotation);
        assertEquals(0, AppSettings.cameraFacing);
        // a quarter turn clockwise (90), not mirrored
        assertEquals("RGWB", shoot(activity));
    }

    /**
     * Records each callback as a string so the test can compare the exact sequence. The
     * two-argument form joins event and extra with a space, and the other-event form adds the
     * prefix "other".
     */
    private static class Heard implements BackKeyListener {
        final List<String> events = new ArrayList<>();

        @Override public void onEvent(String event) { events.add(event); }

        @Override public void onEvent(String event, String extra) { events.add(event + " " + extra); }

        @Override public void onOtherEvent(String event) { events.add("other " + event); }
    }

    @Test
    public void firstStartAsksPermissionsAndReportsTheAnswerOnce() {
        CameraActivity activity = start();
        // Robolectric records the last requestPermissions call; after setUp nothing is granted, so
        // the activity asks on its first start.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(ALL), Arrays.asList(request.requestedPermissions));
        Heard heard = new Heard();
        AnalyticsTracker.setBackKeyListener(heard);
        // A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED for every
        // entry.
        int[] granted = new int[ALL.length];
        // A result carrying a different request code must be ignored, so nothing is reported yet.
        activity.onRequestPermissionsResult(request.requestCode + 1, ALL, granted);
        assertTrue(heard.events.isEmpty());
        activity.onRequestPermissionsResult(request.requestCode, ALL, granted);
        assertEquals(Arrays.asList("start_app fb:YOUR_FB_PLACEMENT_ID"), heard.events);
        // Delivering the same result again adds no event, so the start report is sent only once.
        activity.onRequestPermissionsResult(request.requestCode, ALL, granted);
        assertEquals(1, heard.events.size());
    }

    @Test
    public void startWithAllGrantedAsksNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL);
        CameraActivity activity = start();
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void backFinishesOnlyWithNoPanelOpen() {
        CameraActivity activity = start();
        activity.findViewById(R.id.btn_camera_filter).performClick();
        // Opening the filter panel posts work to the main looper, which must run before the back
        // key can find the panel open.
        shadowOf(Looper.getMainLooper()).idle();
        // The first back press closes the panel and keeps the activity; only the second press,
        // with no panel open, finishes it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoButtonOpensVideoScreen() {
        CameraActivity activity = start();
        activity.findViewById(R.id.btn_video).performClick();
        // Robolectric does not launch the started activity; it records the intent, and the
        // intent's component names the screen.
        assertEquals(VideoCaptureActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startUpGroupsGalleryRowsIntoAlbums() throws Exception {
        // Answers queries to the "media" authority with the same three rows, whatever the query
        // asks. Two rows share bucket b1, so grouping by bucket gives two albums.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override public boolean onCreate() { return true; }

            @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
                MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "bucket_id", "bucket_display_name"});
                cursor.addRow(new Object[]{1, "b1", "CameraAsus"});
                cursor.addRow(new Object[]{2, "b2", "Screenshots"});
                cursor.addRow(new Object[]{3, "b1", "CameraAsus"});
                return cursor;
            }

            @Override public String getType(Uri uri) { return null; }

            @Override public Uri insert(Uri uri, ContentValues v) { return null; }

            @Override public int delete(Uri uri, String s, String[] a) { return 0; }

            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        CameraActivity activity = start();
        // The albums list is private to CameraActivity, so it is read by reflection after start
        // has run the gallery query.
        Field field = CameraActivity.class.getDeclaredField("albums");
        field.setAccessible(true);
        List<?> albums = (List<?>) field.get(activity);
        assertEquals(2, albums.size());
    }
}
