/*
 * Robolectric test that builds both camera screens after TestDevice setup. It checks that the
 * photo screen's seven control buttons are visible and that the video screen has its capture
 * button with the recording bar hidden.
 */
package com.solreza.camerazenui;

import android.view.View;

import com.solreza.camerazenui.screens.CameraActivity;
import com.solreza.camerazenui.screens.VideoCaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        // Runs before each test, so every activity is built after TestDevice.setUp.
        TestDevice.setUp();
    }

    @Test
    public void bothScreensStartWithTheirButtons() {
        // setup() takes the activity through create, start and resume, so its views exist when
        // they are looked up.
        CameraActivity photo = Robolectric.buildActivity(CameraActivity.class).setup().get();
        for (int id : new int[]{R.id.btn_camera_flash, R.id.btn_switch, R.id.btn_camera_filter,
                R.id.btn_camera_shutter, R.id.btn_camera_album, R.id.btnMoreSetting, R.id.btn_video}) {
            assertEquals(View.VISIBLE, photo.findViewById(id).getVisibility());
        }
        VideoCaptureActivity video = Robolectric.buildActivity(VideoCaptureActivity.class).setup().get();
        assertNotNull(video.findViewById(R.id.capture_image_button));
        // Expects INVISIBLE, not GONE, so the bar must keep its place in the layout.
        assertEquals(View.INVISIBLE, video.findViewById(R.id.rl_recording).getVisibility());
    }
}
