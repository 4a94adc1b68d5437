/*
 * Replacement for MPAndroidChart (com.github.mikephil.charting), which no Maven registry reachable here serves. Only
 * the members the app calls; charts draw the given data plainly (no animation, zoom or drag). What every chart part
 * has: whether it is drawn, and its text size (in dp) and colour.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    private boolean enabled = true;
    private float textSize = 10f;
    private int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
