/*
 * Replacement for MPAndroidChart (com.github.mikephil.charting), which no Maven registry reachable here serves. Only
 * the members the app calls; charts draw the given data plainly (no animation, zoom or drag). A candle point (high,
 * low, open, close at x).
 */
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    private final float shadowHigh;
    private final float shadowLow;

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close) {
        super(x, (shadowH + shadowL) / 2f);
        this.shadowHigh = shadowH;
        this.shadowLow = shadowL;
    }

    public float getShadowRange() {
        return Math.abs(shadowHigh - shadowLow);
    }
}
