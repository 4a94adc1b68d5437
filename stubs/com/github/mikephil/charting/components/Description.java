/*
 * Replacement for MPAndroidChart (com.github.mikephil.charting), which no Maven registry reachable here serves. Only
 * the members the app calls; charts draw the given data plainly (no animation, zoom or drag). The chart's
 * description text; this replacement never draws one.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
