/*
 * Replacement for SimpleSwipeListener of the AndroidSwipeLayout library (com.daimajia.swipe), which no Maven
 * registry reachable here serves: a SwipeLayout.SwipeListener that does nothing until overridden.
 */
package com.daimajia.swipe;

public class SimpleSwipeListener implements SwipeLayout.SwipeListener {

    @Override
    public void onOpen(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
    }
}
