/*
 * Replacement for the ZBar barcode reader's Java API (net.sourceforge.zbar); see ImageScanner. A camera frame:
 * width, height, the four-character format ("Y800" is 8-bit greyscale, and an NV21 preview frame starts with such a
 * plane) and the pixel data.
 */
package net.sourceforge.zbar;

public class Image {
    private final int width;
    private final int height;
    private final String format;
    private byte[] data;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    String getFormat() {
        return format;
    }

    byte[] getData() {
        return data;
    }
}
