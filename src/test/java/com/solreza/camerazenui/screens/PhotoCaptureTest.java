/*
 * Robolectric tests that drive CameraActivity's photo path from start to finish. A shutter click,
 * the volume key, the self-timer or a tap makes the camera's JPEG get saved, scaled and rotated.
 * The saved path is then stored as the thumbnail preference and in AppSettings, and the album
 * button shows and opens it. Each test builds the screen through start, which writes at most one
 * preference before setup, then waits on AppState.lastMediaFile through savedPhoto.
 * TestDevice.jpeg sets the bytes a shot hands over, as the later tests use it.
 */
package com.solreza.camerazenui.screens;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solreza.camerazenui.R;
import com.solreza.camerazenui.TestDevice;
import com.solreza.camerazenui.camera.CameraManager;
import com.solreza.camerazenui.config.AppSettings;
import com.solreza.camerazenui.config.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Installs TestDevice's JpegCamera and CallingScanner shadows, and native graphics mode lets
 * Bitmap, BitmapFactory and JPEG compression work on real pixels, so sizes and colours can be
 * checked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TestDevice.JpegCamera.class, TestDevice.CallingScanner.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCaptureTest {

    @Before
    public void setUp() {
        // Called before every test so each one starts from TestDevice's initial state.
        TestDevice.setUp();
    }

    /** Starts the screen with the app's permissions granted, as on a device; the pref is put first. */
    private static CameraActivity start(String prefKey, Object value) {
        // Granted on the application before the activity is built, so they are already in place
        // when setup runs the creation steps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class);
        // Written into the not-yet-created activity's own getPreferences store, the same one
        // thumbPref reads, so the screen sees the value from its first lifecycle call.
        SharedPreferences.Editor prefs = controller.get().getPreferences(Context.MODE_PRIVATE).edit();
        // Only Integer and Boolean values are written; with the null key and value from start()
        // neither check matches and nothing is stored. commit writes synchronously, so the value
        // is there before setup.
        if (value instanceof Integer) prefs.putInt(prefKey, (Integer) value).commit();
        if (value instanceof Boolean) prefs.putBoolean(prefKey, (Boolean) value).commit();
        // setup runs the create, start and resume steps and returns the live activity.
        return controller.setup().get();
    }

    private static CameraActivity start() {
        return start(null, null);
    }

    private static Bitmap savedPhoto() throws Exception {
        // The wait is asserted before decoding, so a missing photo fails here rather than as a
        // null bitmap from decodeFile.
        assertTrue(TestDevice.waitFor(AppState.lastMediaFile));
        return BitmapFactory.decodeFile(AppState.lastMediaFile.getPath());
    }

    private static Drawable album(Activity activity) {
        return ((ImageView) activity.findViewById(R.id.btn_camera_album)).getDrawable();
    }

    /** A w x h JPEG whose top-left quadrant is red, the rest blue. */
    private static byte[] quadrantJpeg(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        // Fills exactly the top-left quadrant row by row: with w=64 and h=48 it sets 64*48/4 = 768
        // pixels, i % 32 giving columns 0..31 and i / 32 giving rows 0..23.
        for (int i = 0; i < w * h / 4; i++) b.setPixel(i % (w / 2), i / (w / 2), Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 keeps the two colours close to pure red and blue through compression.
        b.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    private static boolean isRed(Bitmap b, int x, int y) {
        int c = b.getPixel(x, y);
        // Uses thresholds rather than exact equality, since JPEG encoding shifts pure red and blue
        // slightly.
        return Color.red(c) > 200 && Color.blue(c) < 60;
    }

    private static String thumbPref(Activity activity) {
        // Null until a photo has been saved, which the no-photo tests assert.
        return activity.getPreferences(Context.MODE_PRIVATE).getString(CameraActivity.THUMBNAIL, null);
    }

    @Test
    public void shutterSavesRotatedPhotoShowsThumbnailAndAlbumOpensIt() throws Exception {
        CameraActivity activity = start();
        activity.findViewById(R.id.btn_camera_shutter).performClick();
        // Checked right after the click, before savedPhoto waits, while the save is still under
        // way.
        assertTrue("HUD shown while saving", activity.progressHud.isShowing());
        File file = AppState.lastMediaFile;
        Bitmap saved = savedPhoto();
        assertEquals("CameraAsus", file.getParentFile().getName());
        assertTrue(file.getName(), file.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        // 64x48 fits the 320x470 screen: not scaled, only rotated 90 degrees; the left (red) half is on top
        assertEquals(48, saved.getWidth());
        assertEquals(64, saved.getHeight());
        // Only a clockwise turn passes both checks: saved (x, y) comes from source (y, 47 - x), so
        // (24, 5) reads (5, 23), inside the red 32x24 quadrant, and (24, 58) reads (58, 23), in
        // the blue right half.
        assertTrue(isRed(saved, 24, 5));
        assertFalse(isRed(saved, 24, 58));

        // The saved path becomes both the activity's thumbnail preference and the static
        // AppSettings.thumbnailPath.
        assertEquals(file.getPath(), thumbPref(activity));
        assertEquals(file.getPath(), AppSettings.thumbnailPath);
        // A height of 64 shows that the album button's bitmap is the rotated photo, not the
        // 48-high original.
        assertEquals(64, ((BitmapDrawable) album(activity)).getBitmap().getHeight());
        assertFalse("HUD hidden once saved", activity.progressHud.isShowing());

        activity.findViewById(R.id.btn_camera_album).performClick();
        // getNextStartedActivity returns the intent the click launched, or null if none, as the
        // no-picture test relies on.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(file), view.getData());
        assertEquals("image/*", view.getType());
        // a restarted screen shows the same thumbnail
        assertEquals(64, ((BitmapDrawable) album(start())).getBitmap().getHeight());
    }

    @Test
    public void volumeUpTakesPhoto() throws Exception {
        // with the volume key setting off, the key is left to the volume
        assertFalse(start("volume_up_shutter", false).onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // Confirms the unhandled key saved nothing before the second screen is started.
        assertNull(AppState.lastMediaFile);
        CameraActivity activity = start("volume_up_shutter", true);
        // Kept so the last assertion can tell that the album drawable was replaced after the shot.
        Drawable before = album(activity);
        // true means the screen consumed the key instead of passing it on.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        savedPhoto();
        assertEquals(AppState.lastMediaFile.getPath(), thumbPref(activity));
        assertNotSame(before, album(activity));
    }

    @Test
    public void selfTimerCountsDownBeforeThePhoto() throws Exception {
        // The 3000 here is matched by three 1000 ms clock advances below.
        CameraActivity activity = start("timer", 3000);
        TextView count = (TextView) activity.findViewById(R.id.txt_count);
        activity.findViewById(R.id.btn_camera_shutter).performClick();
        List<String> shown = new ArrayList<>();
        // Runs what the click posted without moving the clock, so the first count is on screen
        // before any time passes.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 3; i++) {
            assertNull("no photo during the countdown", AppState.lastMediaFile);
            assertEquals(View.VISIBLE, count.getVisibility());
            shown.add(count.getText().toString());
            // idleFor moves Robolectric's main-looper clock one second forward and runs what falls
            // due, one countdown step per pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        // Only the order, "2" before "1", is required, not the first value shown, so a countdown
        // that starts at "3" or at "2" both pass.
        assertTrue(shown.toString(), shown.indexOf("2") >= 0 && shown.indexOf("2") < shown.indexOf("1"));
        savedPhoto();
        assertEquals(View.GONE, count.getVisibility());
        assertEquals(AppState.lastMediaFile.getPath(), thumbPref(activity));
    }

    private static void tap(CameraActivity activity) {
        // Event times use uptimeMillis, the clock MotionEvent expects; a lone ACTION_DOWN at (10,
        // 10) is all these tests send.
        long now = SystemClock.uptimeMillis();
        activity.findViewById(R.id.fr_touch).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    @Test
    public void touchShutterOnTapFocusesThenTakesPhoto() throws Exception {
        CameraActivity activity = start("key_touch_enable", true);
        tap(activity);
        // The camera the screen opened, whose shadow holds the autofocus request the tap made.
        Camera camera = CameraManager.getCamera();
        assertNull("no photo before focus", AppState.lastMediaFile);
        // Reporting a successful focus runs the callback the tap registered, and only then does a
        // photo appear.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        savedPhoto();
        assertEquals(AppState.lastMediaFile.getPath(), thumbPref(activity));
    }

    @Test
    public void touchShutterOffTapOnlyFocuses() throws Exception {
        CameraActivity activity = start();
        tap(activity);
        Camera camera = CameraManager.getCamera();
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        // a plain autofocus: no callback waits to take the photo
        assertThrows(IllegalStateException.class, () -> shadowOf(camera).invokeAutoFocusCallback(true, camera));
        // With no shot, the wait gives up and returns false, and the thumbnail preference stays
        // unset.
        assertFalse(TestDevice.waitFor(AppState.lastMediaFile));
        assertNull(thumbPref(activity));
    }

    @Test
    public void largePhotosAreScaledToTheScreenBeforeRotation() throws Exception {
        CameraActivity activity = start();
        // landscape wider than the 320 px screen: to width 320 keeping the ratio, 320x240, then rotated
        TestDevice.jpeg = quadrantJpeg(640, 480);
        activity.findViewById(R.id.btn_camera_shutter).performClick();
        Bitmap saved = savedPhoto();
        assertEquals(240, saved.getWidth());
        assertEquals(320, saved.getHeight());
        AppState.lastMediaFile.delete();
        // portrait taller than the 470 px screen: to height 470 keeping the ratio, 150x470, then rotated
        TestDevice.jpeg = quadrantJpeg(300, 940);
        activity.findViewById(R.id.btn_camera_shutter).performClick();
        saved = savedPhoto();
        // The saved width of 470 is wider than the 320 px screen, because the fit is judged on the
        // photo as delivered, before rotation.
        assertEquals(470, saved.getWidth());
        assertEquals(150, saved.getHeight());
    }

    @Test
    public void nothingSavedOrOpenedWithoutAPicture() throws Exception {
        CameraActivity activity = start();
        Drawable before = album(activity);
        // no photo yet: the album button opens nothing
        activity.findViewById(R.id.btn_camera_album).performClick();
        // null means the click started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // the camera hands over no JPEG: no file, no thumbnail
        TestDevice.jpeg = new byte[0];
        activity.findViewById(R.id.btn_camera_shutter).performClick();
        // With an empty JPEG, no file appears within TestDevice's wait.
        assertFalse(TestDevice.waitFor(AppState.lastMediaFile));
        assertNull(thumbPref(activity));
        // assertSame shows the album drawable object was not replaced at all.
        assertSame(before, album(activity));
    }

    @Test
    public void previewStreamsTheCameraOnceTheGlSurfaceExists() {
        CameraActivity activity = start();
        // The GL callback is called directly with null arguments because there is no real GL
        // context here; starting the preview must not depend on them.
        activity.preview.onSurfaceCreated(null, null);
        assertTrue(shadowOf(CameraManager.getCamera()).isPreviewing());
    }
}
