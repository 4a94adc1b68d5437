/*
 * Replacement for the Samsung Pass fingerprint SDK (com.samsung.android.sdk.pass), which no Maven registry serves.
 * Device stand-in: it answers as the SDK does on a device that is not a Samsung one, so Spass.initialize throws
 * SsdkUnsupportedException (VENDOR_NOT_SUPPORTED) and no fingerprint is ever read.
 */
package com.samsung.android.sdk.pass;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class Spass {
    public static final int DEVICE_FINGERPRINT = 0;

    public void initialize(Context context) throws SsdkUnsupportedException {
        throw new SsdkUnsupportedException("This device is not a Samsung device.",
                SsdkUnsupportedException.VENDOR_NOT_SUPPORTED);
    }

    public boolean isFeatureEnabled(int type) {
        throw new IllegalStateException("Spass is not initialized.");
    }
}
