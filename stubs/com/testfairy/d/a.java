/*
 * Replacement for the TestFairy session-recording and feedback SDK (com.testfairy), of which the first commit holds one
 * class (com/testfairy/d/c.java) and no Maven registry serves the rest. These are the recording options that c builds
 * (through the builder b) from option strings and settings.
 */
package com.testfairy.d;

public class a {
    protected boolean logcat;
    protected boolean cpu;
    protected boolean gps;
    protected boolean wifi;
    protected boolean battery;
    protected boolean network;
    protected boolean memory;
    protected boolean mic;
    protected boolean recordAudio;
    protected boolean phoneSignal;
    protected boolean hideUserInput;
    protected boolean video;
    protected boolean videoOnlyWifi;
    protected boolean dataOnlyWifi;
    protected boolean shake;
    protected boolean frontCamera;
    protected boolean recordOnBackground;
    protected boolean anonymous;
    protected boolean verifyEmail;
    protected boolean anr;
    protected boolean userInteractions;
    protected boolean invalidateViewOnScreenshot;
    protected boolean invalidateNativescript;
    protected boolean invalidateAppbar;
    protected boolean viewTree;
    protected boolean textOnScreen;
    protected boolean disableFeedbackFooter;
    protected boolean ignoreAutoUpdate;
    protected int videoQuality = 72;
    protected float videoScale = 1.0f;
    protected long screenshotInterval = 1000L;
    /** 15 minutes, in ms, until an option sets it; -1 means unlimited. */
    protected long sessionLength = 900000L;
    protected int maxShakes;
}
