/*
 * Reads an access point's MAC address and serial number from its label by feeding each camera
 * preview frame to a ZBar ImageScanner. It then hands both to APScannerSaveActivity, together with
 * the dashboard serial, MAC and model number from the launching intent. onCreate builds the
 * scanner and the APCameraPreview, onResume opens the camera and attaches it, and onPause detaches
 * and releases it, which also ends the autofocus loop kept alive by doAutoFocus and autoFocusCB.
 * Tapping mesh_type_serial_number opens the same save screen without scanned values, and a result
 * code of 2 from that screen finishes this activity with RESULT_OK.
 */
package com.cydebex.unleashed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydebex.unleashed.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

import org.apache.log4j.Logger;

public class APScannerActivity extends BaseActivity implements Camera.PreviewCallback,
		View.OnClickListener {
	private final Logger log = Logger.getLogger(APScannerActivity.class);
	static {
		// Loaded when the class loads, so it is in place before ImageScanner is created. As in
		// MeterActivity, a missing library is only printed (the Java scanner needs none).
		try {
			System.loadLibrary("iconv");
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}

	private static final String TAG = "ZBarScannerActivity";
	private ImageScanner mScanner;
	private Handler mAutoFocusHandler;
	private Camera mCamera;
	APCameraPreview mPreview;
	FrameLayout preview;
	/**
	 * Cleared in onPause and set again in onResume; doAutoFocus checks it, so a refocus still
	 * pending after release does nothing.
	 */
	private boolean mPreviewing = true;
	TextView mesh_serial_number;
	/**
	 * These keep their values across frames; onPreviewFrame overwrites one only when a frame
	 * yields the matching kind of code.
	 */
	private String mSerialNumber;
	private String mMacAddress;
	private String dashboardSerialNumber;
	private String dashboardMacAddress;
	private String apMacAddress;
	private String apSerialNumber;
	private String modelNumber;

	TextView mesh_type_serial_number;

	/**
	 * Runs on mAutoFocusHandler. Together with autoFocusCB it forms a loop with one focus attempt
	 * 1500 ms after the previous one completes, whether or not focus succeeded. A RuntimeException
	 * from autoFocus is only printed, and this path schedules no further attempt.
	 */
	private Runnable doAutoFocus = new Runnable() {
		public void run() {
			log.debug(TAG + ",doAutoFocus,Start");
			if (mCamera != null && mPreviewing) {
				try {
					mCamera.autoFocus(autoFocusCB);
				}catch (RuntimeException e){
					e.printStackTrace();
				}
			}
			log.debug(TAG + ",doAutoFocus,End");
		}
	};

	Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
		public void onAutoFocus(boolean success, Camera camera) {
			log.debug(TAG + ",autoFocusCB,onAutoFocus,Start");
			mAutoFocusHandler.postDelayed(doAutoFocus, 1500);
			log.debug(TAG + ",autoFocusCB,onAutoFocus,End");
		}
	};

	@SuppressLint("NewApi")
	public void onPreviewFrame(byte[] data, Camera camera) {
		log.debug(TAG + ",onPreviewFrame,Start");
		Camera.Parameters parameters = camera.getParameters();
		Camera.Size size = parameters.getPreviewSize();
		Image barcode = new Image(size.width, size.height, "Y800");
		barcode.setData(data);
		int result = mScanner.scanImage(barcode);
		if (result != 0) {
			SymbolSet syms = mScanner.getResults();
			List<String> scanList = new ArrayList<String>();
			for (Symbol sym : syms) {
				String symData = sym.getData();
				if (!TextUtils.isEmpty(symData)) {
					// Keeps at most two non-empty 12-character codes; codes of any other length
					// are ignored.
					if (symData != null && symData.length() == 12 && scanList.size() < 2) {
						scanList.add(symData);
					}
					if (scanList.size() >= 2) {
						String mac = "";
						String serial = "";
						// A code with any letter is treated as the MAC and an all-digit code as
						// the serial, e.g. "00AB12CD34EF" becomes mac and "123456789012" becomes
						// serial. If both codes contain letters, the later one wins as MAC and
						// serial stays empty.
						for (String item : scanList) {
							if (item != null && item.matches(".*[a-zA-Z]+.*") && item.length() == 12) {
								mac = item;
								mMacAddress = item;
							} else if (item != null && item.matches("^[0-9]*$") && item.length() == 12) {
								serial = item;
								mSerialNumber = item;
							}
						}
						String apName = "";
						Intent intent = new Intent(APScannerActivity.this, APScannerSaveActivity.class);

						// The AP name uses the last four characters of the MAC, so "00AB12CD34EF"
						// gives "AP_34EF". With no MAC, the serial's last four are used, e.g.
						// "AP_9012"; with neither, the name stays empty.
						if (!mac.equals("") && mac.length() > 4) {
							apName = "AP_" + mac.substring(mac.length() - 4);
						} else if (mac.equals("") && !serial.equals("")) {
							apName = "AP_" + serial.substring(serial.length() - 4);
						}
						sendAnalyticsEvent("\u00A0Zero Touch Mesh", "Zero Touch Mesh AP scanned", "Zero Touch Mesh AP scanned");
						intent.putExtra("dashboardserial", dashboardSerialNumber);
						intent.putExtra("dashboardmacaddress", dashboardMacAddress);
						// The fields, not the locals, are sent, so a kind missing in this frame
						// carries a value from an earlier frame, or null.
						intent.putExtra("scannedserial", mSerialNumber);
						intent.putExtra("scannedmacaddress", mMacAddress);
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						intent.putExtra("apname", apName);
						intent.putExtra("modelNumber", modelNumber);
						startActivityForResult(intent, 1);
						// Stops reading further symbols of this frame once the save screen has
						// been launched.
						break;
					}
				}
			}
		}
		log.debug(TAG + ",onPreviewFrame,End");
	}

	@Override
	public void onClick(View v) {
		log.debug(TAG + ",onClick,Start");
		int viewId = v.getId();
		switch (viewId) {
		// Manual path: the same dashboard and model extras as a scan, but no scanned serial, MAC
		// or AP name.
		case R.id.mesh_type_serial_number: {
			log.debug(TAG + ",onClick,clearButton,Start");
			Intent intent = new Intent(APScannerActivity.this, APScannerSaveActivity.class);
			intent.putExtra("dashboardserial", dashboardSerialNumber);
			intent.putExtra("dashboardmacaddress", dashboardMacAddress);
			intent.putExtra("modelNumber", modelNumber);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(intent, 1);
			log.debug(TAG + ",onClick,clearButton,End");
		}
			break;
		}
	}

	/**
	 * Density 1 on both axes makes ZBar scan every row and column. If the caller passes
	 * SCAN_MODES, every symbology is first disabled through Symbol.NONE and only the listed ones
	 * are enabled; without it the scanner keeps its defaults.
	 */
	public void setupScanner() {
		log.debug(TAG + ",onClick,setupScanner,Start");
		mScanner = new ImageScanner();
		mScanner.setConfig(0, Config.X_DENSITY, 1);
		mScanner.setConfig(0, Config.Y_DENSITY, 1);

		int[] symbols = getIntent().getIntArrayExtra("SCAN_MODES");
		if (symbols != null) {
			mScanner.setConfig(Symbol.NONE, Config.ENABLE, 0);
			for (int symbol : symbols) {
				mScanner.setConfig(symbol, Config.ENABLE, 1);
			}
		}
		log.debug(TAG + ",onClick,setupScanner,End");
	}

	@Override
	protected void onStart() {
		log.debug(TAG + ",onStart,Start");
		super.onStart();
		log.debug(TAG + ",onStart,End");
	}

	@Override
	protected void onStop() {
		log.debug(TAG + ",onStop,Start");
		super.onStop();
		log.debug(TAG + ",onStop,End");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mesh_scanner_layout);
		setScreenName("Zero Touch Mesh AP scanner");
		// Defaults are set before the extras are read, so any serial or macaddress extra replaces
		// them. A missing extra leaves the default, and modelNumber then stays null.
		setPlaceholderSerialAndMac();
		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle.containsKey("serial")) {
				dashboardSerialNumber = bundle
						.getString("serial");
			}
			if (bundle.containsKey("macaddress")) {
				dashboardMacAddress = bundle.getString("macaddress");
			}
			if (bundle.containsKey("modelNumber")) {
				modelNumber = bundle.getString("modelNumber");
			}
		}
		log.debug(TAG + ",onCreate,Start");

		// Without a camera feature, the activity finishes with RESULT_CANCELED and an ERROR_INFO
		// extra before any view or scanner is set up.
		if (!isCameraAvailable()) {
			cancelRequest();
		} else {
			mAutoFocusHandler = new Handler();

			setupScanner();

			mPreview = new APCameraPreview(this, this, autoFocusCB);
			preview = (FrameLayout) findViewById(R.id.mesh_camera);

			mesh_serial_number = (TextView) findViewById(R.id.mesh_serial_number);

			mesh_type_serial_number = (TextView) findViewById(R.id.mesh_type_serial_number);
			mesh_type_serial_number.setOnClickListener(this);
			preview.addView(mPreview);
			// A MAC that already holds colons is shown as given. Otherwise the field is replaced
			// by Utils.macAddressToColonSeperationString of itself, and the label shows that
			// helper applied again to the stored result.
			if (dashboardMacAddress != null && dashboardMacAddress.length() > 0) {
				if (dashboardMacAddress.contains(":")){
					mesh_serial_number.setText(dashboardMacAddress);
				}
				else{
					dashboardMacAddress = Utils
							.macAddressToColonSeperationString(dashboardMacAddress);
					mesh_serial_number
							.setText(Utils
									.macAddressToColonSeperationString(dashboardMacAddress));
				}
			}
		}
	}

	private void setPlaceholderSerialAndMac() {
		dashboardSerialNumber = "100000000001";
		dashboardMacAddress = "00:00:5E:00:53:10";
	}

	@Override
	protected void onResume() {
		log.debug(TAG + ",onResume,Start");
		super.onResume();
		try {
			// Camera.open returns null when the device has no back-facing camera, which finishes
			// the activity as cancelled. Any other failure only shows a toast and leaves the
			// preview without a camera.
			mCamera = Camera.open();
			if (mCamera == null) {
				cancelRequest();
				return;
			}
			mPreview.setCamera(mCamera);
			mPreview.showSurfaceView();
			mPreviewing = true;
		} catch (Exception e) {
			Toast.makeText(this,
					"Could not connect to camera. Please try again",
					Toast.LENGTH_SHORT).show();
		}
		log.debug(TAG + ",onResume,End");
	}

	@Override
	protected void onPause() {
		log.debug(TAG + ",onPause,Start");
		super.onPause();

		// The preview loses its camera and the frame callback is cleared before stopPreview and
		// release, so no frame reaches a released camera; clearing mPreviewing then stops
		// doAutoFocus.
		if (mCamera != null) {
			mPreview.setCamera(null);
			mCamera.cancelAutoFocus();
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mPreview.hideSurfaceView();
			mPreviewing = false;
			mCamera = null;
		}
		log.debug(TAG + ",onPause,End");
	}

	@Override
	public void onBackPressed() {
		log.debug(TAG + ",onBackPressed,Start");
		// Result code 1 on back, distinct from the RESULT_CANCELED that cancelRequest sends when
		// no camera exists.
		setResult(1);
		finish();
		log.debug(TAG + ",onBackPressed,End");
	}

	/**
	 * FEATURE_CAMERA refers to a back-facing camera, the same one Camera.open opens in onResume.
	 */
	private boolean isCameraAvailable() {
		log.debug(TAG + ",onBackPressed,Start");
		PackageManager pm = getPackageManager();
		log.debug(TAG + ",onBackPressed,End");
		return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

	private void cancelRequest() {
		log.debug(TAG + ",cancelRequest,Start");
		Intent dataIntent = new Intent();
		dataIntent.putExtra("ERROR_INFO", "Camera unavailable");
		setResult(Activity.RESULT_CANCELED, dataIntent);
		finish();
		log.debug(TAG + ",cancelRequest,End");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the menu key so that it has no effect on this screen.
		if (keyCode == KeyEvent.KEYCODE_MENU){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2 from the save screen closes the scanner, with RESULT_OK. Any other
		// result, whatever its request code, leaves scanning open.
		if (resultCode == 2) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
}
