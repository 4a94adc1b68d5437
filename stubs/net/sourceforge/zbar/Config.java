/*
 * Replacement for the ZBar barcode reader's Java API (net.sourceforge.zbar). Its only published build carries
 * Android-only native libraries that cannot load on the JVM that runs this build's tests, so ImageScanner here hands
 * the decoding to ZXing (com.google.zxing:core). These are ZBar's configuration keys that the app sets.
 */
package net.sourceforge.zbar;

public class Config {
    public static final int ENABLE = 0;
    public static final int X_DENSITY = 0x100;
    public static final int Y_DENSITY = 0x101;
}
