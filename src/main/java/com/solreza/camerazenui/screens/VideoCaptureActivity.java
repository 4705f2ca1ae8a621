/*
 * Video recording screen. It opens a camera and streams its preview into a GLSurfaceView, whose
 * renderer is given the shared encoder and the output file, and it drives the recording controls.
 * Camera setup runs in onResume and teardown in onPause, and openCamera throws if the previous
 * camera was not released in between. Renderer settings (rotation, filter, preview size, recording
 * and paused flags) travel as small runnables queued to the preview's GL thread, and each reads
 * this activity's fields when it runs. A Timer ticks once a second and posts updates that advance
 * the hours, minutes and seconds fields shown while recording.
 */
package com.solreza.camerazenui.screens;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solreza.camerazenui.R;
import com.solreza.camerazenui.animation2.AnimationProperties;
import com.solreza.camerazenui.customview.SquareCameraPreview;
import com.solreza.camerazenui.gles.VideoEncoder;
import com.solreza.camerazenui.camera.util.ThumbnailLoader;
import com.solreza.camerazenui.config.AppSettings;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

public class VideoCaptureActivity extends Activity implements
		SurfaceTexture.OnFrameAvailableListener, View.OnClickListener, AdapterView.OnItemSelectedListener {
	static final String TAG = VideoCaptureActivity.class.getSimpleName();
	/**
	 * Output file for the current recording, replaced on each onCreate; it is static so
	 * StopRecordTask can read it.
	 */
	public static File videoFile;
	private SquareCameraPreview cameraPreview;
	/**
	 * Package-private so the queued runnables can reach it on the GL thread.
	 */
	CameraPreviewRenderer renderer;
	private Camera camera;
	
	
	private ImageView captureButton;
	private ImageView pauseButton;
	private ImageView recordButton;
	private ImageView thumbnailView;
	private ImageView albumButton;
	
	ImageView shutterButton;
	private LinearLayout recordingLayout;
	TextView timeText;
	private Timer timer;
	/**
	 * Elapsed recording time; reset when recording starts and changed only by the timer updaters
	 * posted to the UI thread.
	 */
	int minutes, seconds, hours;
	private AnimationProperties blinkHelper;
	/**
	 * Static, so a single encoder is shared by every instance of this activity; initState reads
	 * its recording state.
	 */
	private static VideoEncoder encoder = new VideoEncoder();
	private String lastFilter = "none";
	private RecordingHandler recordingHandler;
	/**
	 * Preview size set by openCamera and handed to the renderer by PreviewSizeRunnable.
	 */
	int previewWidth;
	int previewHeight;
	/**
	 * Read by RecordingStateRunnable and PauseStateRunnable when they run on the GL thread.
	 */
	boolean recording;
	boolean paused;

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_camera__capture);
		// The screen stays fullscreen and awake while this screen is showing.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// initState must run before bindViews, because the renderer is built from
		// recordingHandler and videoFile.
		initState();
		bindViews();
		setupListeners();
		setupBlinkAnimation();
	}

	  private Size choosePreviewSize(Parameters parameters) {

		    return findBestSize(parameters.getSupportedPreviewSizes(), 640);
		  }

	// Picks the widest 4:3 size; falls back to the last listed size.
	private Size findBestSize(List<Size> sizes, int desiredWidth) {
		Size bestSize = null;
		for (Size currentSize : sizes) {
			// Integer division makes the test loose: 640x480 gives 160 == 160, and 643x481 also
			// passes, while 1280x720 gives 320 vs 240 and fails.
			boolean isDesiredRatio = (currentSize.width / 4) == (currentSize.height / 3);
			boolean isBetterSize = (bestSize == null || currentSize.width > bestSize.width);
			if (isDesiredRatio && isBetterSize) {
				bestSize = currentSize;			  
			}
		}
		if (bestSize == null) {
			Log.d(TAG, "cannot find the best customcamera size");
			// An empty list also ends up here, and sizes.get(-1) then throws
			// IndexOutOfBoundsException.
			return sizes.get(sizes.size() - 1);
		}
		return bestSize;

	}

	/**
	 * Ties a preview texture to the camera, which must already be open: each new frame calls
	 * onFrameAvailable, and the preview starts only after the texture is set.
	 */
	void bindPreviewTexture(SurfaceTexture previewSurfaceTexture) {
		previewSurfaceTexture.setOnFrameAvailableListener(this);
		try {
			camera.setPreviewTexture(previewSurfaceTexture);
		} catch (IOException throwable) {
			// An IOException from the camera is rethrown as an unchecked exception.
			throw new RuntimeException(throwable);
		}
		camera.startPreview();
	}

	

	private void setupBlinkAnimation() {
		blinkHelper = new AnimationProperties();
		// Fades the record icon from transparent to opaque over one second and restarts forever;
		// toggleRecording starts and cancels it.
		blinkHelper.createAnimator(recordButton,
				AnimationProperties.alphaProperty, 0f, 1.0f);
		ObjectAnimator blinker = blinkHelper.getAnimator();
		blinker.setDuration(1000);
		blinker.setRepeatMode(ValueAnimator.RESTART);
		blinker.setRepeatCount(ValueAnimator.INFINITE);

	}

	@Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture) {
		// bindViews sets RENDERMODE_WHEN_DIRTY, so this request is what makes the preview draw
		// each camera frame.
		cameraPreview.requestRender();
	}

	private void setupListeners() {
		
		// Filter names come from a resource array, and a spinner position is the filter index
		// later passed to the renderer.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter
				.createFromResource(this, R.array.cameraFilterNames,
						android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner filterSpinner = (Spinner) findViewById(R.id.spinner_filter);
		filterSpinner.setAdapter(adapter);
		filterSpinner.setOnItemSelectedListener(this);

		captureButton.setOnClickListener(this);
		shutterButton.setOnClickListener(this);	
		albumButton.setOnClickListener(this);
	}

	private void initState() {
		createOutputFile();
		recordingHandler = new RecordingHandler(this, this);
		paused = false;
		// The flag starts from the static encoder's state instead of false.
		recording = encoder.isRecording();
	}

	private void bindViews() {
		this.captureButton = (ImageView) findViewById(R.id.capture_image_button);
		shutterButton = (ImageView) findViewById(R.id.img_video_shutter);
		this.cameraPreview = (SquareCameraPreview) findViewById(R.id.camera_preview_view);
		// The GL ES version must be set before setRenderer, and setRenderMode only works after it.
		cameraPreview.setEGLContextClientVersion(2);
		renderer = new CameraPreviewRenderer(recordingHandler, encoder, videoFile);
		cameraPreview.setRenderer(renderer);		
		cameraPreview.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		recordingLayout = (LinearLayout) findViewById(R.id.rl_recording);
		timeText = (TextView) findViewById(R.id.txt_time_recording);
		pauseButton = (ImageView) findViewById(R.id.togPause_button);
		recordButton = (ImageButton) findViewById(R.id.img_rec);
		albumButton = (ImageView) findViewById(R.id.btn_video_album);
		recordingLayout.setVisibility(View.INVISIBLE);
		timeText.setText("00:00:00");
		pauseButton.setEnabled(false);
		updateThumbnail();
	}

	private void createOutputFile() {
		// Builds a new empty .mp4 in a subfolder of the public DCIM directory, named from the
		// current time down to the second. A second call within the same second reuses the
		// existing file.
		File eRootFile = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File eAsusFile = new File(eRootFile, "CameraAsus");
		if (!eAsusFile.exists()) {
			eAsusFile.mkdirs();
		}
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.CHINESE).format(new Date());
		videoFile = new File(eAsusFile.getPath() + File.separator + "VID_"
				+ timeStamp + ".mp4");
		Log.i("ExternalStorage", videoFile.toString());
		if (!videoFile.exists()) {
			try {
				videoFile.createNewFile();
				Log.e("path", "da createnew file");
			} catch (IOException e) {
				// A failed create is only printed. videoFile is still set, so later steps use that
				// path anyway.
				e.printStackTrace();
			}
		}
	}	
	
	private void pickImage() {
		// Before KitKat it asks for any image through ACTION_GET_CONTENT, which replaces the
		// ACTION_VIEW set first. From KitKat on it uses ACTION_OPEN_DOCUMENT for openable images.
		// Both use request code 1.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(Intent.createChooser(intent, getResources().
				getString(R.string.txv_chon_anh)), 1);			
		} else {
			Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, getResources().
				getString(R.string.txv_chon_anh)), 1);
		}
	}
	
	private void openCameraScreen() {
		Intent intent = new Intent(VideoCaptureActivity.this,
				CameraActivity.class);
		startActivity(intent);
		// finish() drops this screen, so pressing back does not return to it.
		finish();
	}

	



	@Override
	protected void onDestroy() {	
		super.onDestroy(); 
		// The timer runs on its own daemon thread, so it is stopped here to end its posts to this
		// screen's views.
		if (timer != null) {
			timer.cancel();
		}
		// Both releases share one try, so if the first throws, the second is skipped and the
		// exception is only printed.
		try {
			recordingHandler.release();
			camera.release();
		} catch (Exception e) {
			e.printStackTrace();
	    }
	}

	private void openCamera() {

		if (camera != null) {
	      // onPause must have released the previous camera before onResume calls this again.
	      throw new RuntimeException("customcamera already initialized");
		}

	    camera = Camera.open(AppSettings.cameraFacing);

	    if (camera == null) {
	      Log.d(TAG, "No front-facing customcamera found; opening default");
	      camera = Camera.open(AppSettings.cameraFacing);
	    }
	    cameraPreview.setCamera(camera);
	    if (camera == null) {
	      throw new RuntimeException("Unable to open customcamera");
	    }

	    Camera.Parameters parameters = camera.getParameters();
	    Size previewSize = choosePreviewSize(parameters);
	    parameters.setPreviewSize(previewSize.width, previewSize.height);
	    parameters.setRecordingHint(true);
	    // Flash setting 1 means auto, 2 on and 3 off; any other value leaves the camera's current
	    // flash mode.
	    switch (AppSettings.flashMode) {
        case 2:
                parameters.setFlashMode(Parameters.FLASH_MODE_ON);
                break;
        case 3:
                parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
                break;
        case 1:
                parameters.setFlashMode(Parameters.FLASH_MODE_AUTO);
                break;
    }
	    parameters.setColorEffect(AppSettings.colorEffect);
	    camera.setParameters(parameters);
	    updateDisplayOrientation();
	    int[] fpsRange = new int[2];
	    Size mCameraPreviewSize = parameters.getPreviewSize();
	    parameters.getPreviewFpsRange(fpsRange);

	    // These are read back from the parameters, so they hold the size set above; onResume then
	    // queues them to the renderer.
	    previewWidth = mCameraPreviewSize.width;
	    previewHeight = mCameraPreviewSize.height;

	    
	}
	
	/**
	 * Returns the id that openCamera opens, AppSettings.cameraFacing.
	 */
	private int getCameraId() {

		    return AppSettings.cameraFacing;
	 }
	
	
	

	
	
	private void updateDisplayOrientation() {
	    CameraInfo info =
	        new Camera.CameraInfo();
	    Camera.getCameraInfo(getCameraId(), info);
	    int rotation = getWindowManager().getDefaultDisplay()
	        .getRotation();
	    // Any rotation value other than the four constants keeps 0 degrees.
	    int degrees = 0;
	    switch (rotation) {
	      case Surface.ROTATION_0:
	        degrees = 0;
	        break;
	      case Surface.ROTATION_90:
	        degrees = 90;
	        break;
	      case Surface.ROTATION_180:
	        degrees = 180;
	        break;
	      case Surface.ROTATION_270:
	        degrees = 270;
	        break;
	    }

	    int displayOrientation;

	    if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
	      // front camera preview is mirrored
	      displayOrientation = (info.orientation + degrees) % 360;
	      // For example, a front camera with orientation 270 at rotation 90 gives (270+90)%360 =
	      // 0, then (360-0)%360 = 0.
	      displayOrientation = (360 - displayOrientation) % 360;
	    } else {
	      // For example, a back camera with orientation 90 at rotation 0 gives (90-0+360)%360 =
	      // 90; the added 360 keeps the result non-negative.
	      displayOrientation = (info.orientation - degrees + 360) % 360;
	    }

	    // The camera gets the orientation directly, and the same value goes to the renderer on the
	    // GL thread.
	    camera.setDisplayOrientation(displayOrientation);

	    cameraPreview.queueEvent(new DisplayOrientationRunnable(this, displayOrientation));
	  }

	private void releaseCamera() {
		// Does nothing when no camera is open. Setting camera to null lets openCamera run again on
		// the next resume.
		if (camera != null) {
			camera.stopPreview();
			// The preview view is detached before release, so it no longer holds the released
			// camera.
			cameraPreview.setCamera(null);
			camera.release();
			camera = null;
			Log.d(TAG, "releaseCamera -- done");
		}
	}

	private void updatePauseIcon() {
		ImageView pauseView = (ImageView) 
				findViewById(R.id.togPause_button);		
		// While paused it shows the play icon, otherwise the pause icon.
		pauseView.setImageResource(paused ? R.drawable.
                icon_play : R.drawable.icon_pause);
	}

	public void updateThumbnail() {
		String uri = AppSettings.thumbnailPath;
		thumbnailView = (ImageView) findViewById(R.id.btn_video_album);
		// An empty thumbnail path leaves the album button's current image.
		if (!"".equals(uri)) {
			Bitmap thumb = ThumbnailLoader.load(uri, null);
			thumbnailView.setImageBitmap(thumb);
		}		
	}

	public void toggleRecording() {
		
		// Every toggle hides the shutter button; after a stop, it reappears only when
		// StopRecordTask finishes.
		shutterButton.setVisibility(View.INVISIBLE);
		pauseButton.setVisibility(View.VISIBLE);
		recording = !recording;
		// Queued after the flip, so the renderer gets the new value.
		cameraPreview.queueEvent(new RecordingStateRunnable(this));

		if (recording) {
			captureButton.setImageResource(R.drawable.icon_stop);
			recordingLayout.setVisibility(View.VISIBLE);
			pauseButton.setEnabled(true);
			blinkHelper.getAnimator().start();
			Toast toast = Toast.makeText(this, "Recording...",
					Toast.LENGTH_LONG);
			toast.show();
			minutes = 0;
			seconds = 0;
			hours = 0;
			// A new daemon timer is made on each start, because a cancelled Timer cannot schedule
			// again. The first tick comes after one second, then one every second.
			timer = new Timer(true);

			timer.schedule(new RecordTimerTask(this), 1000, 1000);
		} else {
			pauseButton.setVisibility(View.INVISIBLE);
			captureButton.setImageResource(R.drawable.icon_video);
			blinkHelper.getAnimator().cancel();
			recordingLayout.setVisibility(View.INVISIBLE);
			timeText.setText("00:00:00");
			if (timer != null) {
				timer.cancel();
			}
			// A recording stopped while paused leaves the next one unpaused.
			paused = false;
			// The reset paused flag is pushed to the renderer too.
			cameraPreview.queueEvent(new PauseStateRunnable(this));
			updatePauseIcon();

			// Registers videoFile with the gallery on a background thread.
			new StopRecordTask(this).execute();

		}
	}

	public void clickTogglePause(View v) { 
		Log.e("test10","click toggle pause");
		// Pausing cancels the timer but keeps the counters, so resuming continues from, for
		// example, 00 :01 : 30.
		paused = !paused;
		if( paused ){
			Toast toast = Toast.makeText(this, "Pause",
					Toast.LENGTH_SHORT);
			toast.show();
			// The pause button is only enabled once recording starts, which is when timer is
			// created.
			timer.cancel();
		} else {
			Toast toast = Toast.makeText(this, "Resume",
					Toast.LENGTH_LONG);
			toast.show();
			// A cancelled Timer cannot be reused, so resuming makes a new one.
			timer = new Timer(true);
			timer.schedule(new PauseTimerTask(this), 1000, 1000);
		}
	    cameraPreview.queueEvent(new PauseStateRunnable(this));
		updatePauseIcon();
	}


	 
	@Override
	public void onClick(View view) {
		// The shutter button switches to the photo screen, the capture button starts or stops
		// recording, and the album button opens an image picker; other ids are ignored.
		switch (view.getId()) {		
		case R.id.img_video_shutter:
			openCameraScreen();
			break;
		case R.id.capture_image_button:
			toggleRecording();
			break;	
		case R.id.btn_video_album:
			pickImage();
			break;
		}
	}

	 @Override
	  public void onNothingSelected(AdapterView<?> parent) {
	  }

	  @Override
	  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	    // getSelectedItemPosition matches position here; the index reaches the renderer on the GL
	    // thread.
	    int item = ((Spinner) parent).getSelectedItemPosition();
	    Log.d(TAG, "onItemSelected: " + item);
	    cameraPreview.queueEvent(new FilterSelectRunnable(this, item));
	  }	
	
	  @Override
	  protected void onPause() {
	    super.onPause();       
	    // The camera is released first. The renderer release is queued before
	    // cameraPreview.onPause, while the GL thread is still running.
	    releaseCamera();
	    cameraPreview.queueEvent(new ReleaseRendererRunnable(this));
	    cameraPreview.onPause();        
	  }

	  @Override
	  protected void onResume() {
	    super.onResume();
	    // The camera opens before the preview resumes. PreviewSizeRunnable is queued after
	    // openCamera has set previewWidth and previewHeight.
	    openCamera();
	    cameraPreview.onResume();
	    cameraPreview.queueEvent(new PreviewSizeRunnable(this));
	  }

}
