/*
 * Downloads system logs and then AP logs from the access point through RMFWlanPlugin, saves each
 * to a text file in an Unleashed folder on external storage, and then opens MainLogsReceiver if
 * the app is in the foreground on a screen outside an exclusion list. onHandleIntent starts the
 * first request on the worker thread and blocks on a one-count latch. The system-log success
 * callback starts the AP-log request. The AP-log success path or any error path counts the latch
 * down and calls stopSelf. The static instance field, set for each intent, is what the callbacks
 * use for the foreground checks and the countdown.
 */
package com.cydebex.unleashed;

import android.Manifest;
import android.app.ActivityManager;
import android.app.IntentService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPLogsModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSystemLogModel;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPLogsRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSystemLogRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public class APLogsIntentService extends IntentService implements LogsCallback {
	/**
	 * Count of one, so the first countDown releases the waiting worker and further countdowns do
	 * nothing. It is never reset, so once released, any later intent handled by this same instance
	 * passes await at once.
	 */
	private CountDownLatch doneSignal = new CountDownLatch(1);
	/**
	 * Set in onHandleIntent; the callbacks and the package checks reach the service and its
	 * ActivityManager through it, so they depend on an intent having been handled first.
	 */
	private static APLogsIntentService instance;
	private int BUFFER = (1024 * 2);
	private final String TAG = "APLogsIntentService";
	/**
	 * Built when the service is constructed, so it is bound to the constructing thread's looper
	 * rather than the IntentService worker; it is handed to RMFWlanPlugin.getInstance for both
	 * requests.
	 */
	public Handler resolveHandler = new Handler();
	public APLogsIntentService() {
		super("APLogsIntentService");
	}

	public APLogsIntentService(String name) {
		super(name);
	}

	//Will be called by IntentService.
	@Override
	protected void onHandleIntent(Intent intent) {
		instance = this;
		//Calling AP REST API's to download logs.
		getSystemLogs();
		// Blocking here keeps onHandleIntent from returning while the asynchronous callbacks are
		// still pending; on interruption the service stops without waiting.
		try {
			/*Waiting for getting a callback.*/
			doneSignal.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
			stopSelf();
		}
	}

	// method to count and stop intent service
	public void onReceiveResults() {
		// Reached from the error path and from the AP-log success path; calls after the first have
		// no effect on the latch.
		doneSignal.countDown();
	}

	// Method for showing the error screen when the app is in the foreground
	private void showErrorDialog(String error) {
		try {
			// Both checks must pass: some foreground process or top task must belong to this app,
			// and the top activity must not be one of the screens matched in
			// isLoginOrDashboardPage. The isErrorDialog extra separates this launch from the plain
			// launch made after a successful AP-log download.
			if (!isAppIsInBackground(instance) && !isLoginOrDashboardPage(instance)) {// Error dialog will not be shown if current activity is login or dashboard.
				Intent intent = new Intent(APLogsIntentService.this, MainLogsReceiver.class);
				intent.putExtra("isErrorDialog","true");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			stopSelf();
		} catch (Exception e) {
			e.printStackTrace();
			stopSelf();
		}
		//Releasing the waiting worker thread.
		onReceiveResults();
	}

	/**
	 * First step of the chain. Success with a non-null payload writes System_Logs.txt and only
	 * then requests AP logs; an error or an empty response ends the chain through showErrorDialog,
	 * so no AP logs are fetched.
	 */
	private void getSystemLogs() {
		RMFAPIBaseResponse.ErrorCallback errorCallback = new RMFAPIBaseResponse.ErrorCallback() {
			@Override
			public void onErrorResponse(RMFError error) {
				showErrorDialog(getString(R.string.error_downloading_logs));
			}
		};
		RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSystemLogModel> successCallback = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSystemLogModel>() {
			@Override
			public void onResponse(RMFUnleashedSystemLogModel response) {
				if (response != null && response.getRes() != null) {
					//If response is valid, then writing system logs to a local file.
					writeToFile(response.getRes(), "System_Logs.txt");
					//Calling AP REST API for AP logs.
					getAPLogs();
				} else {
					showErrorDialog(getString(R.string.error_downloading_logs));
				}
			}
		};
		RMFUnleashedSystemLogRequest apiRequest = new RMFUnleashedSystemLogRequest(this, errorCallback, successCallback, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
		apiRequest.setConnectionTimeOut(600000);
		RMFWlanPlugin.getInstance(resolveHandler).unleashedSystemLogs(apiRequest, this);
	}

	/**
	 * Returns false on API 21 and up when any running process at foreground importance lists this
	 * package, and on older versions when the top task's top activity belongs to this package. The
	 * result starts as true, so a SecurityException from ActivityManager counts as background and
	 * suppresses any activity launch.
	 */
	private boolean isAppIsInBackground(Context context) {
		boolean isInBackground = true;
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
				// Android versions higher than API 20
				List<ActivityManager.RunningAppProcessInfo> runningList = am.getRunningAppProcesses();
				for (ActivityManager.RunningAppProcessInfo activity : runningList) {
					for (String activeProcess : activity.pkgList) {
						if ((activity.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) && (activeProcess.equals(context.getPackageName()))) {
							isInBackground = false;
						}
					}
				}
			} else {
				List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
				ComponentName componentInfo = taskInfo.get(0).topActivity;
				if (componentInfo.getPackageName().equals(context.getPackageName())) {
					isInBackground = false;
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return isInBackground;
	}

	/**
	 * Pre-API-21 path: a one-element array holding the package of the top task's top activity.
	 */
	String[] getActivePackagesCompat() {
		final ActivityManager am = (ActivityManager) instance.getSystemService(Context.ACTIVITY_SERVICE);
		final List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		final ComponentName componentName = taskInfo.get(0).topActivity;
		final String[] activePackages = new String[1];
		activePackages[0] = componentName.getPackageName();
		return activePackages;
	}

	/**
	 * Collects into a set the packages of every foreground-importance process, so a package shared
	 * by several processes appears once.
	 */
	String[] getActivePackages() {
		final Set<String> activePackages = new HashSet<String>();
		final ActivityManager am = (ActivityManager) instance.getSystemService(Context.ACTIVITY_SERVICE);
		final List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
			if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				activePackages.addAll(Arrays.asList(processInfo.pkgList));
			}
		}
		return activePackages.toArray(new String[activePackages.size()]);
	}

	/**
	 * Returns true only when this app's package is among the active packages and the top task's
	 * top activity class name matches, ignoring case, one of the eight names below. Any other top
	 * activity, or the app not being active, gives false. Callers use true to suppress their
	 * activity launch.
	 */
	private boolean isLoginOrDashboardPage(Context context) {
		String activePackages[] = null;
		boolean isLoginOrDashboardPage = false;

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
			activePackages = getActivePackages();
		} else {
			activePackages = getActivePackagesCompat();
		}
		if (activePackages != null) {
			for (String activePackage : activePackages) {
				if (activePackage.equals(context.getPackageName())) {
					ActivityManager am = (ActivityManager) instance.getSystemService(Context.ACTIVITY_SERVICE);
					List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
					ComponentName componentName = taskInfo.get(0).topActivity;
					String activityName = componentName.getClassName();
					if (activityName.equalsIgnoreCase("com.cydebex.unleashed.Login")) {
						isLoginOrDashboardPage = true;
					} else if (activityName.equalsIgnoreCase("com.cydebex.unleashed.Dashboard")) {
						isLoginOrDashboardPage = true;
					} else if (activityName.equalsIgnoreCase("com.cydebex.unleashed.InitialSetupScreenDisconnected")) {
						isLoginOrDashboardPage = true;
					} else if (activityName.equalsIgnoreCase("com.cydebex.unleashed.InitialSetupScreenConnected")) {
						isLoginOrDashboardPage = true;
					} else if (activityName.equalsIgnoreCase("com.cydebex.unleashed.LennarCustomInstallUnleashed")) {
						isLoginOrDashboardPage = true;
					} else if (activityName.equalsIgnoreCase("com.cydebex.unleashed.ConfigureUnleashedViaVoiceActivity")) {
						isLoginOrDashboardPage = true;
					} else if (activityName.equalsIgnoreCase("com.cydebex.unleashed.GatewayInstallHelpOverlay")) {
						isLoginOrDashboardPage = true;
					} else if (activityName.equalsIgnoreCase("com.cydebex.unleashed.TypicalInstallHelpOverlay")) {
						isLoginOrDashboardPage = true;
					}
				}
			}
		}
		return isLoginOrDashboardPage;
	}

	/**
	 * Second step, reached only after writing System_Logs.txt was attempted. On success it writes
	 * AP_Logs.txt and launches MainLogsReceiver without the error extra under the same foreground
	 * conditions as showErrorDialog. It then releases the latch and stops the service. A null
	 * response goes through showErrorDialog.
	 */
	private void getAPLogs() {
		RMFAPIBaseResponse.ErrorCallback errorCallback = new RMFAPIBaseResponse.ErrorCallback() {
			@Override
			public void onErrorResponse(RMFError error) {
				showErrorDialog(getString(R.string.error_downloading_logs));
			}
		};
		RMFAPIBaseResponse.SuccessCallback<RMFUnleashedAPLogsModel> successCallback = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedAPLogsModel>() {
			@Override
			public void onResponse(RMFUnleashedAPLogsModel response) {
				if (response != null && response.getRes() != null) {
					//If response is valid, then writing AP logs to a local file.
					writeToFile(response.getRes(), "AP_Logs.txt");
					//Starting to share activity, if current running activity is not the login or dashboard.
					if (!isAppIsInBackground(instance) && !isLoginOrDashboardPage(instance)){
						Intent intent = new Intent(APLogsIntentService.this, MainLogsReceiver.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
					//Counting down to stop intent service.
					instance.onReceiveResults();
					stopSelf();
				} else {
					try {
						showErrorDialog(getString(R.string.error_downloading_logs));
					} catch (Exception e) {
						e.printStackTrace();
						stopSelf();
					}
				}
			}
		};
		RMFUnleashedAPLogsRequest apiRequest = new RMFUnleashedAPLogsRequest(this, errorCallback, successCallback, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
		apiRequest.setConnectionTimeOut(600000);
		RMFWlanPlugin.getInstance(resolveHandler).unleashedAPLogs(apiRequest, this);
	}

	/**
	 * Writes only when both external-storage read and write permissions are granted; otherwise it
	 * returns false without touching storage. Callers pass fixed names, so each run replaces the
	 * previous System_Logs.txt or AP_Logs.txt in the Unleashed folder at the root of external
	 * storage.
	 */
	public boolean writeToFile(String dataToWrite, String fileName) {
		boolean success = false;
		File logDirectory = null;
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED) {
			String path = android.os.Environment.getExternalStorageDirectory() + File.separator + "Unleashed" + File.separator;
			Log.d(TAG, "Dumping " + fileName + " At : " + path);
			logDirectory = new File(path);
			// A missing folder that cannot be created ends the write with false.
			if (!logDirectory.exists()) {
				if (logDirectory.mkdirs()) {
					Log.i(TAG, "Log Directory Created Trying to Dump Logs");
				} else {
					Log.e(TAG, "Error: Failed to Create Log Directory");
					return success;
				}
			} else {
				Log.i(TAG, "Log Directory Exist Trying to Dump Logs");
			}
			File logDirectoryFile = null;
			try {
				logDirectoryFile = new File(path, fileName);
				if (logDirectoryFile != null) {
					// createNewFile returns false for an existing file, so deleting first lets the
					// old dump be replaced instead of the write being skipped.
					if (logDirectoryFile.exists()) {
						logDirectoryFile.delete();
					}
				}
				if (logDirectoryFile != null ? logDirectoryFile.createNewFile() : false) {
					FileOutputStream outPutStream = new FileOutputStream(logDirectoryFile);
					try {
						// Text is encoded with the platform default charset. Closing the writer
						// pushes its buffered characters into the stream and closes it; the close
						// in finally also covers an exception thrown by append.
						OutputStreamWriter outPutStreamWriter = new OutputStreamWriter(outPutStream);
						outPutStreamWriter.append(dataToWrite);
						outPutStreamWriter.close();
						outPutStream.flush();
					} finally {
						outPutStream.close();
					}
					success = true;
				} else {
					Log.e(TAG, "Error: Failed to Create Log File");
				}
			} catch (IOException e) {
				Log.e("Exception", "Error: File write failed: " + e.toString());
				e.fillInStackTrace();
				stopSelf();
			}

		}
		return success;
	}
}
