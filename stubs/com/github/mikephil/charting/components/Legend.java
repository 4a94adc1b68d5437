/*
 * Replacement for MPAndroidChart (com.github.mikephil.charting), which no Maven registry reachable here serves. Only
 * the members the app calls; charts draw the given data plainly (no animation, zoom or drag). The chart's legend;
 * this replacement never draws one (the app switches it off and draws its own).
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
