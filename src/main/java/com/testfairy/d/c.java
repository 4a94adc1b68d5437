package com.testfairy.d;

import android.content.Context;
import android.util.Log;

import com.testfairy.utils.z;

/**
 * Turns option strings into builder b, then applies values from settings over them.
 */
public class c {
    /**
     * Fallback screenshot interval, in ms, when the value does not parse.
     */
    private static final long c = 1000L;
    /**
     * Fallback session length of 15 minutes, in ms, for unrecognised values.
     */
    private static final long d = 900000L;

    private static final int e = 72;
    private static final int f = 48;
    private static final int g = 32;
    private static final float h = 0.5f;
    private static final float i = 10f;
    private final Context a_3;
    private final com.testfairy.b b;

    public c(Context context, com.testfairy.b settings) {
        this.a_3 = context;
        this.b = settings;
    }

    /**
     * Any quality other than "high" gives 0.5, but only when a context is present; otherwise the
     * result is 1.0.
     */
    private float a(String quality) {
        return (a_3 != null && !quality.equals("high")) ? 0.5f : 1.0f;
    }

    private long b(String str) {
        try {
            float interval = Float.valueOf(str).floatValue();
            // Clamped to 0.5 to 10 seconds. For example, "0.2" gives 500 ms, "30" gives 10000 ms
            // and "abc" gives 1000 ms.
            interval = Math.min(i, Math.max(h, interval));
            return (long) (interval * 1000f);
        } catch (NumberFormatException ex) {
            return c;
        }
    }

    /**
     * "5m" gives 300000 ms, "30s" gives 30000 ms and "unlimited" gives -1. A non-numeric count
     * before the suffix throws NumberFormatException, which is not caught here.
     */
    private long c(String str) {
        long sessionLengthMillis;
        if (str.endsWith("m")) {
            String minutesOnly = str.substring(0, str.length() - 1);
            Log.v(com.testfairy.a.a, "Maximum session length is " + z.a(minutesOnly) + " minutes");
            sessionLengthMillis = Long.valueOf(minutesOnly) * 60L * 1000L;
        } else if (str.endsWith("s")) {
            String secondsOnly = str.substring(0, str.length() - 1);
            Log.v(com.testfairy.a.a, "Maximum session length is " + z.a(secondsOnly) + " sec");
            sessionLengthMillis = Long.valueOf(secondsOnly) * 1000L;
        } else if (str.equals("unlimited")) {
            sessionLengthMillis = -1L;
        } else {
            Log.v(com.testfairy.a.a, "Unparsable " + z.a("session-length") + " value '" + z.a(str) + "'");
            sessionLengthMillis = d;
        }

        return sessionLengthMillis;
    }

    private int d(String quality) {
        // An unknown quality falls back to the "high" value.
        int videoQuality = e;

        if (quality.equals("high")) {
            videoQuality = e;
        } else if (quality.equals("medium")) {
            videoQuality = f;
        } else if (quality.equals("low")) {
            videoQuality = g;
        }

        return videoQuality;
    }

    public a a(String[] options) {
        b builder = new b();
        // The first matching branch wins. The startsWith checks near the end also match any longer
        // option with that prefix.
        for (String option : options) {
            if (option.equals("logcat")) {
                builder.n(true);
            } else if (option.equals("cpu")) {
                builder.d(true);
            } else if (option.equals("gps")) {
                builder.h(true);
            } else if (option.equals("wifi")) {
                builder.B(true);
            } else if (option.equals("battery")) {
                builder.c(true);
            } else if (option.equals("network")) {
                builder.q(true);
            } else if (option.equals("memory")) {
                builder.o(true);
            } else if (option.equals("mic")) {
                builder.p(true);
            } else if (option.equals("record-audio")) {
                builder.s(true);
            } else if (option.equals("phone-signal")) {
                builder.r(true);
            } else if (option.equals("hide-user-input")) {
                builder.i(true);
            } else if (option.equals("video")) {
                builder.z(true);
            } else if (option.equals("video=wifi")) {
                builder.z(true);
            } else if (option.equals("video-only-wifi")) {
                builder.A(true);
            } else if (option.equals("data-only-wifi")) {
                // video and data only on wifi
                builder.A(true);
                builder.e(true);
            } else if (option.equals("shake")) {
                builder.w(true);
            } else if (option.equals("video-front-camera")) {
                builder.g(true);
            } else if (option.equals("record-on-background")) {
                builder.t(true);
            } else if (option.equals("anonymous")) {
                builder.a(true);
            } else if (option.equals("verify-email")) {
                builder.x(true);
            } else if (option.equals("anr")) {
                builder.b(true);
            } else if (option.equals("user-interactions")) {
                builder.y(true);
            } else if (option.startsWith("video-quality=")) {
                // 14 is the length of "video-quality=".
                String quality = option.substring(14);
                builder.a(d(quality));
                builder.a(a(quality));
            } else if (option.startsWith("screenshot-interval=")) {
                // 20 is the length of "screenshot-interval=".
                String interval = option.substring(20);
                builder.a(b(interval));
            } else if (option.startsWith("session-length=")) {
                // 15 is the length of "session-length=".
                String length = option.substring(15);
                builder.b(c(length));
            } else if (option.equals("x-invalidate-view-on-screenshot")) {
                builder.m(true);
            } else if (option.equals("x-invalidate-nativescript")) {
                builder.l(true);
            } else if (option.equals("x-invalidate-appbar")) {
                builder.k(true);
            } else if (option.startsWith("max-shakes-allowed=")) {
                // 19 is the length of "max-shakes-allowed=". A non-numeric count throws
                // NumberFormatException.
                String num = option.substring(19);
                builder.b(Integer.valueOf(num).intValue());
            } else if (option.startsWith("viewtree")) {
                builder.v(true);
            } else if (option.startsWith("text-on-screen")) {
                builder.u(true);
            } else if (option.startsWith("disable-feedback-footer")) {
                builder.f(true);
            }
        }

        // Runs after the loop so that settings override the parsed options.
        a(builder);

        return builder;
    }

    // values from the settings take precedence over the parsed options
    private void a(b builder) {
        if (b.f("cpu")) {
            builder.d(true);
        }

        // Checked after the matching f() call, so when both hold, false wins.
        if (b.e("cpu")) {
            builder.d(false);
        }

        if (b.f("logcat")) {
            builder.n(true);
        }

        if (b.e("logcat")) {
            builder.n(false);
        }

        if (b.f("gps")) {
            builder.h(true);
        }

        if (b.e("gps")) {
            builder.h(false);
        }

        if (b.f("wifi")) {
            builder.B(true);
        }

        if (b.e("wifi")) {
            builder.B(false);
        }

        if (b.f("battery")) {
            builder.c(true);
        }

        if (b.e("battery")) {
            builder.c(false);
        }

        if (b.f("network")) {
            builder.q(true);
        }

        if (b.e("network")) {
            builder.q(false);
        }

        if (b.f("memory")) {
            builder.o(true);
        }

        if (b.e("memory")) {
            builder.o(false);
        }

        if (b.f("phone-signal")) {
            builder.r(true);
        }

        if (b.e("phone-signal")) {
            builder.r(false);
        }

        if (b.f("mic")) {
            builder.p(true);
        }

        if (b.e("mic")) {
            builder.p(false);
        }

        Boolean disableVideoRecording = b.a("disable-video-recording", (Boolean) null);
        if (disableVideoRecording != null) {
            // The setting disables video, so it is inverted before being passed to z().
            builder.z(!disableVideoRecording.booleanValue());
        }

        Boolean onlyWifi = b.a("video-only-wifi", (Boolean) null);
        if (onlyWifi != null) {
            builder.A(onlyWifi.booleanValue());
        }

        String quality = b.d("video-quality");
        if (quality != null) {
            // The stored value must still carry the "video-quality=" prefix. A value shorter than
            // 14 characters throws StringIndexOutOfBoundsException. The same rule holds for the
            // two prefixed settings below.
            quality = quality.substring(14);
            builder.a(d(quality));
            builder.a(a(quality));
        }

        String interval = b.d("screenshot-interval");
        if (interval != null) {
            interval = interval.substring(20);
            builder.a(b(interval));
        }

        String length = b.d("session-length");
        if (length != null) {
            length = length.substring(15);
            // Takes the smaller of the parsed length and builder.A(), or the parsed length alone
            // when builder.A() is unlimited. "unlimited" parses to -1,
            // which is below any non-negative value.
            builder.b(builder.A() < 0 ? c(length) : Math.min(c(length), builder.A()));
        }

        Boolean ignoreAutoUpdate = b.a("ignore-auto-update", (Boolean) null);
        if (ignoreAutoUpdate != null) {
            builder.j(ignoreAutoUpdate.booleanValue());
        }
    }

}
