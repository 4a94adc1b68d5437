/*
 * Replacement for the Samsung Pass fingerprint SDK (com.samsung.android.sdk.pass), which no Maven registry serves.
 * Device stand-in: it answers as the SDK does on a device that is not a Samsung one, so Spass.initialize throws
 * SsdkUnsupportedException (VENDOR_NOT_SUPPORTED) and no fingerprint is ever read.
 * Every call here fails as on an uninitialized SDK.
 */
package com.samsung.android.sdk.pass;

import android.content.Context;

public class SpassFingerprint {
    public static final int STATUS_AUTHENTIFICATION_SUCCESS = 0;
    public static final int STATUS_AUTHENTIFICATION_FAILED = 16;

    public interface IdentifyListener {
        void onFinished(int eventStatus);

        void onReady();

        void onStarted();

        void onCompleted();
    }

    public SpassFingerprint(Context context) {
    }

    public boolean hasRegisteredFinger() {
        throw new IllegalStateException("Spass is not initialized.");
    }

    public void startIdentifyWithDialog(Context context, IdentifyListener listener, boolean enablePassword) {
        throw new IllegalStateException("Spass is not initialized.");
    }

    public void setDialogTitle(String titleText, int titleColor) {
        throw new IllegalStateException("Spass is not initialized.");
    }

    public void setDialogBgTransparency(int transparency) {
        throw new IllegalStateException("Spass is not initialized.");
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        throw new IllegalStateException("Spass is not initialized.");
    }
}
