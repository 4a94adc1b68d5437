package com.cydebex.unleashed.utils;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydebex.unleashed.BaseActivity;
import com.cydebex.unleashed.R;

/**
 * Drives fingerprint authentication and reflects its state on the given
 * icon and error text view, reporting the outcome through a {@link Callback}.
 */
@TargetApi(23)
public class FingerprintUiHelper extends FingerprintManagerCompat.AuthenticationCallback {

	private static final long ERROR_TIMEOUT_MILLIS = 1000;
	private final FingerprintManagerCompat mFingerprintManager;
	private ImageView mIcon;
	private TextView mErrorTextView;
	private final Callback mCallback;
	private CancellationSignal mCancellationSignal;
	private BaseActivity activity;

	/**
	 * Set by stopListening so that the error callback caused by our own cancel is not shown.
	 */
	private boolean mSelfCancelled;

	private boolean toManyAttemptFlag = false;

	/**
	 * Constructor for {@link FingerprintUiHelper}.
	 *
	 * @param activity               - base activity
	 * @param fingerprintManagerCompat -backport compat libary
	 * @param icon                  - icon for indicating finger print
	 * @param errorTextView        - textview for indicating error.
	 * @param callback             - callback.
	 */
	public FingerprintUiHelper(BaseActivity activity, FingerprintManagerCompat fingerprintManagerCompat,
							   ImageView icon, TextView errorTextView, Callback callback) {

		this.activity = activity;
		mFingerprintManager = fingerprintManagerCompat;
		mIcon = icon;
		mErrorTextView = errorTextView;
		mCallback = callback;
	}

	public void setIcon(ImageView icon) {
		mIcon = icon;
	}

	public void setErrorTextView(TextView errorTextView) {
		mErrorTextView = errorTextView;
	}

	/**
	 * @return true if Fingerprint is available, false otherwise.
	 */
	public boolean isFingerprintAuthAvailable() {

		return (mFingerprintManager != null) && mFingerprintManager.isHardwareDetected() &&
				mFingerprintManager.hasEnrolledFingerprints();
	}

	/**
	 * @param cryptoObject - FingerprintManagerCompat.CryptoObject.
	 */
	public void startListening(FingerprintManagerCompat.CryptoObject cryptoObject) {
		// Returns silently and leaves the icon unchanged, so callers should check
		// isFingerprintAuthAvailable themselves.
		if (!isFingerprintAuthAvailable()) {
			return;
		}
		// Each session gets a fresh signal, and the self-cancel flag is cleared so this session's
		// errors are reported.
		mCancellationSignal = new CancellationSignal();
		mSelfCancelled = false;
		mFingerprintManager.authenticate(cryptoObject,
				0 /* flags */, mCancellationSignal, this, null /* handler */);
		if (mIcon != null) mIcon.setImageResource(R.drawable.finger_print_icon);

	}

	/**
	 * Stops listening for fingerprint events.
	 */
	public void stopListening() {
		if (mCancellationSignal != null) {
			mSelfCancelled = true;
			mCancellationSignal.cancel();
			// Nulling the signal makes a repeated stopListening call a no-op.
			mCancellationSignal = null;
		}
	}

	@Override
	public void onAuthenticationError(int errMsgId, CharSequence errString) {

		// Errors are dropped after our own cancel, or when errMsgId reports a cancel.
		if (!mSelfCancelled && errMsgId != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
			showError(errString);
			if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
				toManyAttemptFlag = true;
			}
			if (mIcon != null) {
				// onError is delayed so the error stays visible first. It is posted only when
				// mIcon is non-null.
				mIcon.postDelayed(new Runnable() {
					@Override
					public void run() {
						mCallback.onError();
					}
				}, ERROR_TIMEOUT_MILLIS);
			}
		}
	}

	@Override
	public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
		showError(helpString);
	}

	@Override
	public void onAuthenticationFailed() {
		showError(activity.getString(R.string.scanner_password_mismatch_message));
	}

	@Override
	public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
		mCallback.onAuthenticated();
	}

	private void showError(CharSequence error) {

		// The flag is recomputed for every message. While it is set, the reset runnable leaves the
		// lockout text and mismatch icon in place.
		if (error.toString().contains("Too many attempts.")) {
			toManyAttemptFlag = true;
		} else {
			toManyAttemptFlag = false;
		}
		if (mIcon != null)
			mIcon.setImageResource(R.drawable.finger_print_icon_mismatch);

		if (mErrorTextView != null) {
			mErrorTextView.setText(error);
			mErrorTextView.postDelayed(mResetErrorTextRunnable, ERROR_TIMEOUT_MILLIS);
		}
	}

	private Runnable mResetErrorTextRunnable = new Runnable() {
		@Override
		public void run() {
			if (toManyAttemptFlag)
				return;
			if (mErrorTextView != null)
				mErrorTextView.setText(mErrorTextView.getResources().getString(R.string.finger_print_scanner_message));
			if (mIcon != null)
				mIcon.setImageResource(R.drawable.finger_print_icon);
		}
	};

	/**
	 * onAuthenticated fires on success, and onError fires ERROR_TIMEOUT_MILLIS after a reported
	 * error.
	 */
	public interface Callback {

		/**
		 * Called when fingerprint scanner authenticated.
		 */
		void onAuthenticated();
		void onError();
	}
}
