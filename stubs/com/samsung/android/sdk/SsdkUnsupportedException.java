/*
 * Replacement for the Samsung Pass fingerprint SDK (com.samsung.android.sdk.pass), which no Maven registry serves.
 * Device stand-in: it answers as the SDK does on a device that is not a Samsung one, so Spass.initialize throws
 * SsdkUnsupportedException (VENDOR_NOT_SUPPORTED) and no fingerprint is ever read.
 */
package com.samsung.android.sdk;

public class SsdkUnsupportedException extends Exception {
    public static final int VENDOR_NOT_SUPPORTED = 0;
    public static final int DEVICE_NOT_SUPPORTED = 1;

    private final int type;

    public SsdkUnsupportedException(String message, int type) {
        super(message);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
