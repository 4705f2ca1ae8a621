/*
 * Robolectric tests for VideoCaptureActivity and its CameraPreviewRenderer: preview size and
 * orientation choice, camera release and reopening, the record, pause and stop cycle with its
 * on-screen timer, saving, filters, and how the renderer drives a VideoEncoder. Private fields are
 * read through ReflectionHelpers.getField. Work handed to the GL thread is awaited with onGlThread
 * before renderer fields are checked. Timer updates are awaited with idleUntil, which sleeps in
 * real time and idles the main looper between checks.
 */
package com.solreza.camerazenui.screens;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.opengl.EGLContext;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solreza.camerazenui.R;
import com.solreza.camerazenui.TestDevice;
import com.solreza.camerazenui.config.AppSettings;
import com.solreza.camerazenui.config.AppState;
import com.solreza.camerazenui.core.filter.FilterUtils;
import com.solreza.camerazenui.gles.EncoderConfig;
import com.solreza.camerazenui.gles.TextureProgram;
import com.solreza.camerazenui.gles.TextureRenderer;
import com.solreza.camerazenui.gles.TextureTarget;
import com.solreza.camerazenui.gles.VideoEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

@RunWith(RobolectricTestRunner.class)
public class VideoCaptureTest {

    @Before
    public void setUp() {
        TestDevice.setUp();
    }

    @Test
    public void startsWithWidest4by3PreviewAndReopensTheCameraOnResume() throws Exception {
        // Sizes are added to camera 0's parameters and saved before the activity exists; the
        // camera is then released so the activity can open it itself.
        Camera back = Camera.open(0);
        Camera.Parameters params = back.getParameters();
        shadowOf(params).addSupportedPreviewSize(1280, 720);
        shadowOf(params).addSupportedPreviewSize(960, 720);
        back.setParameters(params);
        back.release();
        // The expected 960x720 is the 4:3 size in the list; 1280x720 is wider but 16:9, so width
        // alone does not win.
        var controller = Robolectric.buildActivity(VideoCaptureActivity.class).setup();
        VideoCaptureActivity a = controller.get();
        Camera camera = getField(a, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        assertEquals(Arrays.asList(960, 720, 960, 720), Arrays.asList(size.width, size.height, a.previewWidth, a.previewHeight));
        // Waits for the GL thread so the renderer has received the preview size and rotation
        // handed to it.
        onGlThread(a);
        assertEquals(960, (int) getField(a.renderer, "previewWidth"));
        assertEquals(90, (int) getField(a.renderer, "rotation"));

        // Pausing must release the camera, and resuming must open a new one; assertNotSame
        // compares object identity.
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        controller.resume();
        assertNotSame(camera, getField(a, "camera"));

        // Once the screen is gone, a late SurfaceTexture from the renderer is dropped.
        RecordingHandler handler = getField(a, "recordingHandler");
        controller.pause().stop().destroy();
        // Message 0 carrying a SurfaceTexture goes to the handler after destroy; nothing is
        // asserted, so the test passes as long as handling it on the idled main looper throws
        // nothing.
        handler.sendMessage(handler.obtainMessage(0, new SurfaceTexture(0)));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void frontCameraPreviewIsTurnedByTheFrontCamerasOrientation() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        // Camera 0 gets orientation 270 before the activity reads its info.
        back.orientation = 270;
        ShadowCamera.addCameraInfo(0, back);
        // The static facing setting is set before the activity is built.
        AppSettings.cameraFacing = 1;
        VideoCaptureActivity a = Robolectric.buildActivity(VideoCaptureActivity.class).setup().get();
        // the front camera at 270 is mirrored: (360 - 270) % 360
        assertEquals(90, shadowOf((Camera) getField(a, "camera")).getDisplayOrientation());
        // The renderer must get the same 90 as the camera's display orientation.
        onGlThread(a);
        assertEquals(90, (int) getField(a.renderer, "rotation"));
    }

    @Test
    public void recordingStoppedWhilePausedLeavesTheNextOneRunning() throws Exception {
        VideoCaptureActivity a = Robolectric.buildActivity(VideoCaptureActivity.class).setup().get();
        ImageView record = a.findViewById(R.id.capture_image_button);
        ImageView pause = a.findViewById(R.id.togPause_button);
        // Record, pause, stop, record again: the second recording starts right after one that was
        // stopped while paused.
        record.performClick();
        pause.performClick();
        record.performClick();
        record.performClick();
        onGlThread(a);
        // The new recording is not paused on the renderer, and the pause button shows icon_pause,
        // so one click pauses it and switches to icon_play.
        assertEquals(false, getField(a.renderer, "paused"));
        assertEquals(R.drawable.icon_pause, icon(pause));
        pause.performClick();
        assertEquals(R.drawable.icon_play, icon(pause));
    }

    @Test
    public void recordPauseResumeStopThenShutterBackToPhotos() throws Exception {
        var controller = Robolectric.buildActivity(VideoCaptureActivity.class).setup();
        VideoCaptureActivity a = controller.get();
        ImageView record = a.findViewById(R.id.capture_image_button);
        ImageView pause = a.findViewById(R.id.togPause_button);
        TextView time = a.findViewById(R.id.txt_time_recording);

        record.performClick();
        assertEquals(R.drawable.icon_stop, icon(record));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_recording).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.img_video_shutter).getVisibility());
        // Polls in real time, for up to 3.6 s, until the timer reads three seconds; the assertion
        // after it fails if the deadline passed first.
        idleUntil(() -> "00 : 00 : 03".equals(time.getText().toString()), 3600);
        assertEquals("00 : 00 : 03", time.getText().toString());
        onGlThread(a);
        // hardwareRecording is set on the GL thread, so it is read only after onGlThread.
        assertEquals(true, getField(a.renderer, "hardwareRecording"));

        pause.performClick();
        assertEquals(R.drawable.icon_play, icon(pause));
        // Real time passes while paused, and idling afterwards shows the timer still at 03.
        Thread.sleep(1200);
        shadowOf(getMainLooper()).idle();
        assertEquals("00 : 00 : 03", time.getText().toString());

        pause.performClick();
        assertEquals(R.drawable.icon_pause, icon(pause));
        // After resuming, one more second is counted within 1.6 s, so the paused time was not
        // added.
        idleUntil(() -> "00 : 00 : 04".equals(time.getText().toString()), 1600);
        assertEquals("00 : 00 : 04", time.getText().toString());

        record.performClick();
        assertEquals(R.drawable.icon_video, icon(record));
        // Stopping resets the timer text, in a form without spaces.
        assertEquals("00:00:00", time.getText().toString());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.rl_recording).getVisibility());
        // Saving finishes later; AppState.lastMediaType turns to 1 once the video is saved.
        idleUntil(() -> AppState.lastMediaType == 1, 2000);
        assertEquals(1, AppState.lastMediaType);
        assertSame(VideoCaptureActivity.videoFile, AppState.lastMediaFile);
        // The saved path is passed to the media scanner, which Robolectric's shadow records.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(VideoCaptureActivity.videoFile.getPath()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_video_shutter).getVisibility());

        // The device reads one frame from the saved video for its thumbnail.
        String path = VideoCaptureActivity.videoFile.getPath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // The frame is registered at 1,000,000 µs, one second into the 2000 ms clip, at the 64x48
        // size given above.
        ShadowMediaMetadataRetriever.addFrame(path, 1000000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        a.findViewById(R.id.img_video_shutter).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The video shutter switches back to CameraActivity and finishes this screen.
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        controller.pause().stop().destroy();
        // The photo screen is built from the intent the video screen sent; its album button must
        // show the 64-wide frame taken from the video.
        CameraActivity photo = Robolectric.buildActivity(CameraActivity.class, next).setup().get();
        ImageView thumb = photo.findViewById(R.id.btn_camera_album);
        assertEquals(64, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void albumOpensImageChooser() {
        VideoCaptureActivity a = Robolectric.buildActivity(VideoCaptureActivity.class).setup().get();
        a.findViewById(R.id.btn_video_album).performClick();
        // getNextStartedActivityForResult also gives the request code.
        var started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        assertEquals(1, started.requestCode);
        // The chooser carries the actual request in EXTRA_INTENT.
        Intent target = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", target.getType());
        assertTrue(target.hasCategory(Intent.CATEGORY_OPENABLE));
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, target.getAction());
    }

    @Test
    public void filterChoiceReachesRenderer() throws Exception {
        VideoCaptureActivity a = Robolectric.buildActivity(VideoCaptureActivity.class).setup().get();
        Spinner spinner = a.findViewById(R.id.spinner_filter);
        // The spinner holds one entry per name in cameraFilterNames.
        assertEquals(a.getResources().getStringArray(R.array.cameraFilterNames).length, spinner.getCount());
        spinner.setSelection(3);
        // Idling runs the spinner's selection callback; onGlThread then lets the renderer pick the
        // filter up on its own thread.
        shadowOf(getMainLooper()).idle();
        onGlThread(a);
        assertEquals(3, (int) getField(a.renderer, "filter"));

        // The next frame draws the preview through the chosen filter's colour matrix.
        spinner.setSelection(FilterUtils.MONO);
        shadowOf(getMainLooper()).idle();
        onGlThread(a);
        // The surface is created and sized by hand so onDrawFrame has something to draw with.
        a.renderer.onSurfaceCreated(null, null);
        a.renderer.setPreviewSize(640, 480);
        a.renderer.onDrawFrame(null);
        // An exact comparison (delta 0) works because both sides pass through
        // TextureProgram.setColorMatrix.
        assertArrayEquals(colorMatrixOf(FilterUtils.MONO), colorMatrix(a.renderer), 0f);
        // Makes sure the MONO and ORIGINAL matrices differ, so the checks before and after this
        // one can tell the filters apart.
        assertFalse(Arrays.equals(colorMatrixOf(FilterUtils.ORIGINAL), colorMatrix(a.renderer)));
        spinner.setSelection(FilterUtils.ORIGINAL);
        shadowOf(getMainLooper()).idle();
        onGlThread(a);
        // No new surface this time: the next frame alone picks up the change back to ORIGINAL.
        a.renderer.onDrawFrame(null);
        assertArrayEquals(colorMatrixOf(FilterUtils.ORIGINAL), colorMatrix(a.renderer), 0f);
    }

    private static float[] colorMatrix(CameraPreviewRenderer renderer) {
        // Reads the renderer's private TextureRenderer field, then its program's stored matrix, by
        // reflection.
        TextureRenderer drawer = getField(renderer, "renderer");
        return getField(drawer.getProgram(), "colorMatrix");
    }

    /** The GL-ordered matrix that TextureProgram keeps for a filter. */
    private static float[] colorMatrixOf(int filterType) {
        // A fresh program for the external camera texture target gives the same stored form the
        // renderer's program keeps.
        TextureProgram program = new TextureProgram(TextureTarget.TEXTURE_EXT);
        program.setColorMatrix(FilterUtils.getColorMatrix(filterType));
        return getField(program, "colorMatrix");
    }

    @Test
    public void rendererBindsCameraAndDrivesEncoder() throws Exception {
        VideoCaptureActivity a = Robolectric.buildActivity(VideoCaptureActivity.class).setup().get();
        EncoderSpy encoder = new EncoderSpy();
        // A second renderer, separate from the activity's own, built around the activity's
        // handler, the spy encoder and the output file.
        var renderer = new CameraPreviewRenderer(getField(a, "recordingHandler"), encoder, VideoCaptureActivity.videoFile);
        renderer.onSurfaceCreated(null, null);
        // The SurfaceTexture from onSurfaceCreated reaches the camera through the handler on the
        // main looper, so previewing is checked only after idling.
        shadowOf(getMainLooper()).idle();
        Camera camera = getField(a, "camera");
        assertTrue(shadowOf(camera).isPreviewing());

        renderer.setPreviewSize(640, 480);
        renderer.setRotation(90);
        renderer.setHardwareRecording(true);
        renderer.onDrawFrame(null);
        // A 640x480 preview at rotation 90 gives a portrait 480x640 encoder size, swapped, with a
        // bit rate of 1,000,000.
        assertEquals(Arrays.asList(480, 640, 1000000), Arrays.asList(encoder.config.width, encoder.config.height, encoder.config.bitRate));
        assertSame(VideoCaptureActivity.videoFile, encoder.config.outputFile);
        renderer.setPaused(true);
        renderer.onDrawFrame(null);
        renderer.setHardwareRecording(false);
        renderer.onDrawFrame(null);
        renderer.onDrawFrame(null);
        // Trace: draw one starts the encoder and sends a frame; draw two, paused, skips; draw
        // three, with recording off, stops and then skips; draw four skips.
        assertEquals(Arrays.asList("start", "frame", "skip", "stop", "skip", "skip"), encoder.calls);
        // The encoder is given the renderer's own texture id.
        assertEquals((int) getField(renderer, "textureId"), encoder.textureId);

        // A second recording in the same surface gets the same portrait size.
        renderer.setHardwareRecording(true);
        // Recording is switched on again in the same surface, and the new config is built from the
        // same 640x480 size and 90 rotation.
        renderer.onDrawFrame(null);
        assertEquals(Arrays.asList(480, 640), Arrays.asList(encoder.config.width, encoder.config.height));

        // A surface re-created while the encoder still records hands it the new context instead.
        encoder.recording = true;
        encoder.calls.clear();
        renderer.onSurfaceCreated(null, null);
        renderer.onDrawFrame(null);
        assertEquals("context", encoder.calls.get(0));
    }

    /**
     * Records each encoder call as a word in calls, keeps the last config and texture id, and
     * returns a settable isRecording so the test picks which branch the renderer takes.
     */
    static class EncoderSpy extends VideoEncoder {
        final List<String> calls = new ArrayList<>();
        EncoderConfig config;
        boolean recording;
        int textureId;

        @Override public synchronized void startRecording(EncoderConfig c) { config = c; calls.add("start"); }
        @Override public synchronized void stopRecording() { calls.add("stop"); }
        @Override public synchronized void updateSharedContext(EGLContext c) { calls.add("context"); }
        @Override public synchronized void setTextureId(int id) { textureId = id; }
        @Override public synchronized void frameAvailable(SurfaceTexture t) { calls.add("frame"); }
        @Override public synchronized void skipFrame() { calls.add("skip"); }
        @Override public boolean isRecording() { return recording; }
    }

    private static int icon(ImageView view) {
        // Robolectric's shadow reports the resource id a drawable was loaded from, so the icon can
        // be compared with R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Waits until everything queued on the preview's GL thread so far has run. */
    private static void onGlThread(VideoCaptureActivity a) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ((GLSurfaceView) a.findViewById(R.id.camera_preview_view)).queueEvent(done::countDown);
        // The two-second limit fails the test rather than hanging it if the GL thread is stuck.
        assertTrue(done.await(2, TimeUnit.SECONDS));
    }

    private static void idleUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        // The deadline is measured in wall-clock time.
        long end = System.currentTimeMillis() + millis;
        // The condition is checked before each sleep, so a true condition returns at once; at the
        // deadline the loop just ends, which is why callers assert afterwards.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // Each pass runs whatever has been posted to the main looper since the last pass, such
            // as timer text updates.
            shadowOf(getMainLooper()).idle();
        }
    }
}
