/*
 * Replacement for the TestFairy session-recording and feedback SDK (com.testfairy), of which the first commit holds one
 * class (com/testfairy/d/c.java) and no Maven registry serves the rest. This is the builder of the recording options
 * (a) that c fills; each setter is named as c calls it.
 */
package com.testfairy.d;

public class b extends a {
    public void n(boolean on) { logcat = on; }

    public void d(boolean on) { cpu = on; }

    public void h(boolean on) { gps = on; }

    public void B(boolean on) { wifi = on; }

    public void c(boolean on) { battery = on; }

    public void q(boolean on) { network = on; }

    public void o(boolean on) { memory = on; }

    public void p(boolean on) { mic = on; }

    public void s(boolean on) { recordAudio = on; }

    public void r(boolean on) { phoneSignal = on; }

    public void i(boolean on) { hideUserInput = on; }

    public void z(boolean on) { video = on; }

    public void A(boolean on) { videoOnlyWifi = on; }

    public void e(boolean on) { dataOnlyWifi = on; }

    public void w(boolean on) { shake = on; }

    public void g(boolean on) { frontCamera = on; }

    public void t(boolean on) { recordOnBackground = on; }

    public void a(boolean on) { anonymous = on; }

    public void x(boolean on) { verifyEmail = on; }

    public void b(boolean on) { anr = on; }

    public void y(boolean on) { userInteractions = on; }

    public void m(boolean on) { invalidateViewOnScreenshot = on; }

    public void l(boolean on) { invalidateNativescript = on; }

    public void k(boolean on) { invalidateAppbar = on; }

    public void v(boolean on) { viewTree = on; }

    public void u(boolean on) { textOnScreen = on; }

    public void f(boolean on) { disableFeedbackFooter = on; }

    public void j(boolean on) { ignoreAutoUpdate = on; }

    public void a(int quality) { videoQuality = quality; }

    public void a(float scale) { videoScale = scale; }

    public void a(long intervalMillis) { screenshotInterval = intervalMillis; }

    public void b(long lengthMillis) { sessionLength = lengthMillis; }

    public void b(int count) { maxShakes = count; }

    public long A() { return sessionLength; }
}
