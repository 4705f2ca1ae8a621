/*
 * Runs the full-screen camera screen. onCreate sizes a GL preview to the real display, wires the
 * filter tab, shutter and buttons, loads saved preferences into AppSettings, and only then opens
 * and configures the camera. configureCamera pushes those saved settings onto the camera, and
 * onResume runs it again because onPause releases the camera. Photos are taken by startCapture,
 * either at once or after a countdown, with the preview writing to AppState's output URI. Dialog
 * id 2 shows eight setting rows through SettingsAdapter, and loadAlbums builds one Album per
 * media-store image bucket.
 */
package com.solreza.camerazenui.screens;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solreza.camerazenui.R;
import com.solreza.camerazenui.animation.ViewAnimator;
import com.solreza.camerazenui.photosave.OnImageSavedListener;
import com.solreza.camerazenui.camera.CameraManager;
import com.solreza.camerazenui.camera.preview.CameraPreview;
import com.solreza.camerazenui.camera.util.FilterListAdapter;
import com.solreza.camerazenui.camera.util.ThumbnailLoader;
import com.solreza.camerazenui.config.AppSettings;
import com.solreza.camerazenui.config.AppState;
import com.solreza.camerazenui.tracking.AnalyticsTracker;
import com.solreza.camerazenui.tracking.PermissionHelper;
import com.solreza.camerazenui.models.Album;
import com.solreza.camerazenui.models.SettingCam;
import com.solreza.camerazenui.ui.SettingsAdapter;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.meetme.android.horizontallistview.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public class CameraActivity extends Activity {
	
	/**
	 * Request code that onActivityResult checks before acting on a result.
	 */
	private static final int REQ_INTENT = 1;

	CameraPreview preview;
	
	/**
	 * Stays false until onCreate has run its setup, so onKeyDown ignores the volume shutter before
	 * then.
	 */
	boolean ready;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_camera__layout);

		// Android hands request code 82 back through onRequestPermissionsResult, which forwards it
		// to PermissionHelper.
		PermissionHelper.requestPermission(this, 82, new AppStartListener(this));

		AnalyticsTracker.setBackKeyListener(new BackKeyHandler(this));
		AnalyticsTracker.trackEvent(this, "start_app", "fb", "YOUR_FB_PLACEMENT_ID", 1, 1, 0, 0, 0, 0);
		AnalyticsTracker.trackEvent(this, "back_pressed", "fb", "YOUR_FB_PLACEMENT_ID", 1, 1, 0, 0, 0, 0);

		// The order matters. setupPreview uses the screen size read here, setupFilterTab hands the
		// preview to FilterListAdapter, and prefs must be assigned before loadPreferences.
		// configureCamera then applies the values loaded into AppSettings.
		readScreenSize();
		setupPreview();
		setupFilterTab();
		bindViews();
		prefs = getPreferences(MODE_PRIVATE);
		prefsEditor = prefs.edit();
		loadPreferences();
		ready = true;
		bindListeners();
		openCamera();
		configureCamera();
		loadAlbums();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (preview != null) {
			// onPause released the camera, so the field is fetched again from CameraManager once
			// the preview has resumed.
			preview.resume();
			camera = CameraManager.getCamera();
			// A camera reopened after onPause starts from the defaults, so the saved settings go
			// back on it.
			configureCamera();
		}

		// thumbView is assigned only in updateThumbnail, which onCreate reaches through
		// setupFilterTab. This block therefore depends on that call having run first.
		if(AppState.lastMediaType == 1){
			Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(AppState.lastMediaFile.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
			thumbView.setImageBitmap(bitmap);
		}
	}

	/**
	 * Frees the camera for other apps and screens; onResume opens it again. The settings dialog
	 * holds the old camera, so it is closed too.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		removeDialog(2);
		CameraManager.releaseCamera();
	}

	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);

		// Free lastBitmap once the request has returned.

		if (reqCode == REQ_INTENT && resultCode == Activity.RESULT_OK) {
			if (lastBitmap != null) {
				lastBitmap.recycle();
			}
		}
	}

	private void readScreenSize() {
		Point size = new Point();

		// getRealSize gives the full physical display, including areas taken by system bars, which
		// matches the full-screen window.
		getWindowManager().getDefaultDisplay().getRealSize(size);

		AppState.screenWidth = size.x;
		AppState.screenHeight = size.y;
	}

	/**
	 * Listeners here are built when the activity is constructed, before onCreate binds any view.
	 */
	private View.OnClickListener shutterListener = new ShutterClickListener(this);

	Handler handler = new ActivityHandler(this);
	KProgressHUD progressHud;

	OnImageSavedListener saveListener = new ThumbnailSavedListener(this);

	private Bitmap lastBitmap;


	public static final String THUMBNAIL = "THUMB";

	/**
	 * Reads the saved thumbnail path under THUMBNAIL, defaulting to an empty string. It copies the
	 * path into AppSettings.thumbnailPath even when the path is empty.
	 */
	public void updateThumbnail(){

		// pre-saved thumbnail path from the key
		String thumbpath = getPreferences(MODE_PRIVATE).getString(THUMBNAIL, "");

		Bitmap myBitmap = ThumbnailLoader.load(thumbpath, null);

		AppSettings.thumbnailPath = thumbpath;

		Log.d("CameraActivity", "updateUI: "+ thumbpath);
		thumbView = (ImageView) findViewById(R.id.btn_camera_album);

		// With no saved path the button keeps the image it already has, and the loaded bitmap is
		// not used.
		if(!"".equals(thumbpath)) {

			thumbView.setImageBitmap(myBitmap);

		}
	}

	Camera camera;

	
	/**
	 * Any failure, including a null camera, is only logged and leaves cameraParameters as it was.
	 */
	final void openCamera() {
		try {
			preview.resume();

			camera = CameraManager.getCamera();
			
			cameraParameters = camera.getParameters();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	private void setupPreview() {
		GLSurfaceView surfaceView = (GLSurfaceView) findViewById(R.id.glsurfaceview_camera);
		// Set the glSurfaceView size to fullscreen size
		FrameLayout.LayoutParams filterParams = new FrameLayout.LayoutParams(AppState.screenWidth, AppState.screenHeight);
		surfaceView.setLayoutParams(filterParams);

		// The preview draws into the surface sized above. FilterListAdapter receives this instance
		// later in setupFilterTab.
		preview = new CameraPreview(this, surfaceView);
	}
	
	/**
	 * Fetches the current camera and applies picture size, focus mode and white balance. Each
	 * setParameters call is tried on its own, so one rejected value does not stop the later steps.
	 */
	private void configureCamera() {
        camera = CameraManager.getCamera();

		cameraParameters = camera.getParameters();

		// Auto focus is the base value. It stays in place if AppSettings.focusMode is outside 1 to
		// 4, and is then applied by a later setParameters call.
		cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

		// -1 is the default loadPreferences gives for width and height when nothing was saved. In
		// that case the camera keeps its own picture size.
		if (AppSettings.pictureHeight != -1 && AppSettings.pictureWidth != -1) {
			cameraParameters.setPictureSize(AppSettings.pictureWidth, AppSettings.pictureHeight);
			try {
				camera.setParameters(cameraParameters);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}



        try {
            // The mapping is 1 to auto, 2 to continuous-picture, 3 to infinity and 4 to fixed. The
            // default of 1 from loadPreferences gives auto.
            switch (AppSettings.focusMode) {
                case 1:
                    cameraParameters.setFocusMode("auto");
                    camera.setParameters(cameraParameters);
                    break;
                case 2:
                    cameraParameters.setFocusMode("continuous-picture");
                    camera.setParameters(cameraParameters);
                    break;
                case 3:
                    cameraParameters.setFocusMode("infinity");
                    camera.setParameters(cameraParameters);
                    break;
                case 4:
                    cameraParameters.setFocusMode("fixed");
                    camera.setParameters(cameraParameters);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

		// The focus value chosen above is still on this parameters object, so it is sent again
		// together with the white balance.
		cameraParameters.setWhiteBalance(AppSettings.whiteBalance);

		try {
			camera.setParameters(cameraParameters);
		} catch (Exception e) {
			e.printStackTrace();
		}


	}
	
	Camera.Parameters cameraParameters;
	SharedPreferences.Editor prefsEditor;
	private SharedPreferences prefs;

	private FrameLayout touchLayer;
	private ImageView thumbView, shutterButton;
	ImageButton flashButton;
	private ImageButton moreButton;
	private ImageButton filterButton;
	private ImageView videoButton;
	private ImageView albumButton;
	private ImageView switchButton;
	private HorizontalListView mlvSize;

	boolean busy = false;
	boolean flashOn;
	
	/**
	 * Copies the saved values into AppSettings. Timer 0 means no countdown in startCapture, focus
	 * 1 means auto, and a missing white balance falls back to auto. A value is read only under the
	 * exact key shown.
	 */
	private void loadPreferences() {
		try {

			//timer
			AppSettings.timer = prefs.getInt("timer", 0);

			//image size
			AppSettings.pictureWidth = prefs.getInt("width", -1);
			AppSettings.pictureHeight = prefs.getInt("height", -1);

			//touch shutter
			AppSettings.touchShutterEnabled = prefs.getBoolean("key_touch_enable", false);

			//focus mode value
			AppSettings.focusMode = prefs.getInt("focus", 1);

			//key volume
			AppSettings.volumeUpShutter = prefs.getBoolean("volume_up_shutter", true);

            AppSettings.whiteBalance = prefs.getString("white_blance", Camera.Parameters.WHITE_BALANCE_AUTO);

            AppSettings.filterVideo = prefs.getInt("filter_video", 0);

		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	private void bindViews() {
		switchButton = (ImageView) findViewById(R.id.btn_switch);
		flashButton = (ImageButton) findViewById(R.id.btn_camera_flash);
		moreButton = (ImageButton) findViewById(R.id.btnMoreSetting);
		videoButton = (ImageView) findViewById(R.id.btn_video);
		touchLayer = (FrameLayout) findViewById(R.id.fr_touch);

		countdownText = (TextView) findViewById(R.id.txt_count);

		mlvSize = (HorizontalListView) findViewById(R.id.hlvSimpleList);
		// The size list starts hidden.
		mlvSize.setVisibility(View.GONE);
		
		albumButton = (ImageView) findViewById(R.id.btn_camera_album);
	}
	
	/**
	 * Runs after setupFilterTab. Setting albumButton's click listener here replaces the
	 * albumListener that setupFilterTab set on the same view.
	 */
	private void bindListeners() {
		switchButton.setOnClickListener(new ModeSwitchClickListener(this));

		flashButton.setOnClickListener(new FlashClickListener(this));
		
		moreButton.setOnClickListener(new DialogClickListener(this));
		
		videoButton.setOnClickListener(new VideoCaptureClickListener(this));

		touchLayer.setOnTouchListener(new FocusTouchListener(this));
		
		albumButton.setOnClickListener(new ViewMediaClickListener(this));
	}

	private View.OnClickListener filterListener = new PanelSlideClickListener(this);
	
	private View.OnClickListener closeFilterListener = new SecondaryClickListener(this);

	TextView countdownText;

	LinearLayout filterTab;
	
	private void setupFilterTab() {
		filterTab = (LinearLayout) findViewById(R.id.layout_filter_tab);

		filterButton = (ImageButton) findViewById(R.id.btn_camera_filter);
		filterButton.setOnClickListener(filterListener);
		
		findViewById(R.id.btn_camera_closefilter).setOnClickListener(closeFilterListener);
		
		shutterButton = (ImageView) findViewById(R.id.btn_camera_shutter);

		shutterButton.setOnClickListener(shutterListener);
		
		findViewById(R.id.btn_camera_album).setOnClickListener(albumListener);
		
		// Needs the preview created by setupPreview, so setupPreview has to run earlier in
		// onCreate. The adapter is not kept in a field.
		FilterListAdapter filterAdapter = new FilterListAdapter(this, preview);
		filterAdapter.init();
		
		updateThumbnail();
	}

	/**
	 * The progress HUD is rebuilt on every call and stored in a field. Only the immediate path
	 * shows it here.
	 */
	final void startCapture() {

		progressHud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
				.setLabel("Please wait")
				.setDetailsLabel("Saving...")
				.setCancellable(false)
				.setAnimationSpeed(2)
				.setDimAmount(0.7f);

		// A nonzero timer shows the countdown text and passes the timer value and 1000L to
		// CaptureCountdownTimer, instead of capturing at once.
		if (AppSettings.timer != 0) {
				countdownText.setVisibility(View.VISIBLE);
			new CaptureCountdownTimer(this, AppSettings.timer, 1000L).start();
		} else {
			progressHud.show();
			// Writes to the URI from AppState. saveListener is handed the result of the save.
			preview.capture(AppState.getOutputUri(), saveListener, null);
			albumButton.setVisibility(View.VISIBLE);
		}
	}

	boolean autoFlash;

	/**
	 * Focuses for a tap on the preview, then takes the photo as startCapture does.
	 */
	final void startTouchFocus() {
		camera.autoFocus(new TouchFocusCallback(this));
	}

	/**
	 * Opens the panel by running the filter button's click listener directly.
	 */
	final void openSettings() {
		filterListener.onClick(filterButton);
	}

	final void closeSettings() {
		hideFilterTab();
		panelOpen = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Slides the tab down by its own height over 200 ms, from translationY 0 to getHeight(). A 300
	 * px tab ends at 300. PanelHideAnimatorListener handles the end of the animation.
	 */
	final void hideFilterTab() {
		ObjectAnimator animator = ObjectAnimator.ofFloat(filterTab, "translationY", 0, filterTab.getHeight());
		animator.setDuration(200);
		animator.addListener(new PanelHideAnimatorListener(this));
		animator.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume-up is only consumed once onCreate has finished and while the volume key setting
		// is on. Otherwise it falls through and returns false.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if (ready && AppSettings.volumeUpShutter) {
				startCapture();
				return true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (panelOpen) {
				if (filterTab.getVisibility() == View.VISIBLE) {
					ViewAnimator.hide(filterTab, 0);
					panelOpen = false;
				} else {
					ViewAnimator.show(filterTab, 1);
					panelOpen = true;
				}
			} else {
				AnalyticsTracker.triggerEvent("back_pressed", this);
			}
		}

		return false;
	}

	ExpandableStickyListHeadersListView settingsList;
	ArrayList<SettingCam> settingItems;
	ImageButton camSettingButton, videoSettingButton, moreSettingButton;
	boolean panelOpen;


	/**
	 * Only id 2 builds a dialog. Any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {

			case 2:

				// Custom layout
				LayoutInflater inflater = LayoutInflater.from(this);
				View view = inflater.inflate(R.layout.activity_setting__dialog, null);

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setView(view);

				dialog = builder.create();
				Window window = dialog.getWindow();
				// The feature must be requested before the dialog's content is installed, which
				// create() does here.
				window.requestFeature(Window.FEATURE_NO_TITLE);
				// onPrepareDialog finds its views in the content; Robolectric's showDialog calls it before show.
				dialog.create();

				break;
		}

		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch(id) {
			case 2:
				AlertDialog alertDialog = (AlertDialog) dialog;
				Window window = alertDialog.getWindow();
				window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				window.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_camera_activity_dialog));
				settingsList = (ExpandableStickyListHeadersListView) alertDialog.findViewById(R.id.list);
				setupSettings(alertDialog);

				camSettingButton = (ImageButton) alertDialog.findViewById(R.id.btn_setting_cam);
				videoSettingButton = (ImageButton) alertDialog.findViewById(R.id.btn_setting_video);
				moreSettingButton = (ImageButton) alertDialog.findViewById(R.id.btn_setting_more);

				camSettingButton.setImageResource(R.drawable.icon_camera_yellow_layout);
				videoSettingButton.setImageResource(R.drawable.icon_movie);
				moreSettingButton.setImageResource(R.drawable.icon_more);

				camSettingButton.setOnClickListener(new CameraIconClickListener(this, alertDialog));
				videoSettingButton.setOnClickListener(new FilterSettingClickListener(this, dialog));
				moreSettingButton.setOnClickListener(new VolumeKeySettingClickListener(this));
				break;

			default:
				break;
		}
	}
	
	/**
	 * Builds eight rows in a fixed order for SettingsAdapter and collapses header ids 0 to 7, so
	 * every row starts closed. The callbacks are attached to the adapter after it is set on the
	 * list.
	 */
	final void setupSettings(final AlertDialog dialog) {
		settingItems = new ArrayList<SettingCam>();

		settingItems.add(new SettingCam("Image", "Auto"));

		settingItems.add(new SettingCam("White Blance", "Auto"));

		// ISO counts as supported only when the camera reports its ISO values
		String isoValues;
		try {
			// This also replaces the cameraParameters field with the camera's current parameters.
			cameraParameters = camera.getParameters();
			isoValues = cameraParameters.get("iso-values");
		} catch (Exception e) {
			e.printStackTrace();
			isoValues = null;
		}
		// A missing "iso-values" entry, or a failure reading the parameters, gives false. The ISO
		// row is added either way.
		if (isoValues == null) {
			isoSupported = false;
		} else {
			isoSupported = true;
		}


		settingItems.add(new SettingCam("ISO", "auto"));

		settingItems.add(new SettingCam("Camera Resolution", "auto"));

		settingItems.add(new SettingCam("Shoot Mode", "auto"));

		settingItems.add(new SettingCam("Touch shutter", "auto"));

		settingItems.add(new SettingCam("Self Timer", "off"));

		settingItems.add(new SettingCam("Focus Mode", "off"));


		SettingsAdapter adapter = new SettingsAdapter(this, settingItems);
		settingsList.setAdapter(adapter);

		for (int i = 0; i < settingItems.size(); i++) {
			settingsList.collapse(i);
		}

		settingsList.setOnHeaderClickListener(new StickyHeaderClickListener(this));
		
		adapter.setWhiteBalanceCallback(new WhiteBalanceListener(this));

		adapter.setTimerCallback(new TimerListener(this));

        adapter.setFocusCallback(new FocusModeListener(this));

		adapter.setPictureSizeCallback(new PictureSizeListener(this, dialog));

		adapter.setShutterCallback(new TouchEnableListener(this));

	}
	
	boolean isoSupported;

	private View.OnClickListener albumListener = new AlbumClickListener(this);
	
	/**
	 * Queries every external image and keeps the first row seen for each BUCKET_ID as that
	 * bucket's album. For example, rows (A, id 5), (B, 7), (A, 9) give album A with cover 5 and
	 * album B with cover 7.
	 */
	private void loadAlbums() {
		Uri  urlAlbum = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

		String[] imageParams = new String[] {
				MediaStore.Images.ImageColumns._ID,
				MediaStore.Images.ImageColumns.BUCKET_ID,
				MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
		};

		Cursor imageCursor = getContentResolver().query(urlAlbum, imageParams, null, null, null);
		// Holds bucket ids in the same order as albums, so an index in one list matches the same
		// bucket in the other.
		List<String> list = new ArrayList<String>();

		// Clearing first means a repeated call rebuilds the list instead of appending to it. A
		// null cursor leaves albums empty.
		albums.clear();

		if (imageCursor != null) {
			int count = 0;
			while (imageCursor.moveToNext()) {
				Album album = new Album();
				album.id = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
				if (!list.contains(album.id)) {

					album.name = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
					if (album.name == "CameraAsus") {

					}
					album.coverID = imageCursor.getLong(imageCursor.getColumnIndex(BaseColumns._ID));
					albums.add(album);
					list.add(album.id);
				} else {
					albums.get(list.indexOf(album.id));
					count++;
				}
			}

			// The cursor is closed only after every row has been read.
			imageCursor.close();



		}
	}

	private ArrayList<Album> albums = new ArrayList<Album>();
}
