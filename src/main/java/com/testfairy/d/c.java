/*
 * Turns an array of option strings into a builder of type b, then lets values from settings
 * override them. Flag options call one builder setter with true, while options carrying a value
 * after "=" are parsed into numbers by the private parse methods, which clamp or fall back to
 * defaults. Unknown options are ignored. The context field is read only in parseVideoScale, and
 * settings only in applySettings, which runs after every option has been handled.
 */
package com.testfairy.d;

import android.content.Context;
import android.util.Log;

import com.testfairy.utils.z;

public class c {
    /**
     * Used when the screenshot interval text is not a number.
     */
    private static final long DEFAULT_SCREENSHOT_INTERVAL_MILLIS = 1000L;
    /**
     * 900000 ms is 15 minutes, used when the session length text matches no known form.
     */
    private static final long DEFAULT_SESSION_LENGTH_MILLIS = 900000L;

    /**
     * "high", "medium" and "low" map to 72, 48 and 32 in parseVideoQuality.
     */
    private static final int VIDEO_QUALITY_HIGH = 72;
    private static final int VIDEO_QUALITY_MEDIUM = 48;
    private static final int VIDEO_QUALITY_LOW = 32;
    /**
     * Screenshot interval bounds in seconds, applied before conversion to milliseconds.
     */
    private static final float MIN_SCREENSHOT_INTERVAL_SECONDS = 0.5f;
    private static final float MAX_SCREENSHOT_INTERVAL_SECONDS = 10f;
    private final Context context;
    private final com.testfairy.b settings;

    public c(Context context, com.testfairy.b settings) {
        this.context = context;
        this.settings = settings;
    }

    /**
     * Gives 1.0 when quality is "high" or context is null, and 0.5 otherwise, including for
     * unrecognized quality words.
     */
    private float parseVideoScale(String quality) {
        return (context != null && !quality.equals("high")) ? 0.5f : 1.0f;
    }

    /**
     * Clamps the seconds to 0.5..10 and converts to milliseconds: "0.2" gives 500, "2.5" gives
     * 2500, "30" gives 10000, and "abc" gives the 1000 default.
     */
    private long parseScreenshotInterval(String str) {
        try {
            float interval = Float.valueOf(str).floatValue();
            interval = Math.min(MAX_SCREENSHOT_INTERVAL_SECONDS, Math.max(MIN_SCREENSHOT_INTERVAL_SECONDS, interval));
            return (long) (interval * 1000f);
        } catch (NumberFormatException ex) {
            return DEFAULT_SCREENSHOT_INTERVAL_MILLIS;
        }
    }

    /**
     * A trailing "m" or "s" gives minutes or seconds: "5m" gives 300000, "30s" gives 30000,
     * "unlimited" gives -1, and "15" without a unit gives the 900000 default. A non-numeric prefix
     * such as "xm" makes Long.valueOf throw NumberFormatException, which is not caught here.
     */
    private long parseSessionLength(String str) {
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
            sessionLengthMillis = DEFAULT_SESSION_LENGTH_MILLIS;
        }

        return sessionLengthMillis;
    }

    /**
     * Matching is case-sensitive, and any word other than "medium" or "low" keeps the high value
     * 72.
     */
    private int parseVideoQuality(String quality) {
        int videoQuality = VIDEO_QUALITY_HIGH;

        if (quality.equals("high")) {
            videoQuality = VIDEO_QUALITY_HIGH;
        } else if (quality.equals("medium")) {
            videoQuality = VIDEO_QUALITY_MEDIUM;
        } else if (quality.equals("low")) {
            videoQuality = VIDEO_QUALITY_LOW;
        }

        return videoQuality;
    }

    /**
     * Options are compared one at a time in this order and the first match wins; most use exact
     * equality, so "video-quality=low" does not hit the "video" branch. The "viewtree",
     * "text-on-screen" and "disable-feedback-footer" checks use startsWith, so any suffix after
     * them still matches. The returned builder is of type b, so b must be a subtype of the
     * declared return type a.
     */
    public a a(String[] options) {
        b builder = new b();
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
                // 14 is the length of "video-quality=", so "video-quality=low" yields "low", which
                // gives quality 32 and scale 0.5.
                String quality = option.substring(14);
                builder.a(parseVideoQuality(quality));
                builder.a(parseVideoScale(quality));
            } else if (option.startsWith("screenshot-interval=")) {
                // 20 is the length of "screenshot-interval=".
                String interval = option.substring(20);
                builder.a(parseScreenshotInterval(interval));
            } else if (option.startsWith("session-length=")) {
                // 15 is the length of "session-length=".
                String length = option.substring(15);
                builder.b(parseSessionLength(length));
            } else if (option.equals("x-invalidate-view-on-screenshot")) {
                builder.m(true);
            } else if (option.equals("x-invalidate-nativescript")) {
                builder.l(true);
            } else if (option.equals("x-invalidate-appbar")) {
                builder.k(true);
            } else if (option.startsWith("max-shakes-allowed=")) {
                // 19 is the length of "max-shakes-allowed="; a non-integer or empty value makes
                // Integer.valueOf throw NumberFormatException out of this method.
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

        // Runs even for an empty options array, in which case the builder is shaped only by
        // settings.
        applySettings(builder);

        return builder;
    }

    // values from the settings take precedence over the parsed options
    private void applySettings(b builder) {
        if (settings.f("cpu")) {
            builder.d(true);
        }

        // Checked after f for the same key, so when both return true the final value is false.
        if (settings.e("cpu")) {
            builder.d(false);
        }

        if (settings.f("logcat")) {
            builder.n(true);
        }

        if (settings.e("logcat")) {
            builder.n(false);
        }

        if (settings.f("gps")) {
            builder.h(true);
        }

        if (settings.e("gps")) {
            builder.h(false);
        }

        if (settings.f("wifi")) {
            builder.B(true);
        }

        if (settings.e("wifi")) {
            builder.B(false);
        }

        if (settings.f("battery")) {
            builder.c(true);
        }

        if (settings.e("battery")) {
            builder.c(false);
        }

        if (settings.f("network")) {
            builder.q(true);
        }

        if (settings.e("network")) {
            builder.q(false);
        }

        if (settings.f("memory")) {
            builder.o(true);
        }

        if (settings.e("memory")) {
            builder.o(false);
        }

        if (settings.f("phone-signal")) {
            builder.r(true);
        }

        if (settings.e("phone-signal")) {
            builder.r(false);
        }

        if (settings.f("mic")) {
            builder.p(true);
        }

        if (settings.e("mic")) {
            builder.p(false);
        }

        // A null result leaves the value set from options; a non-null value is inverted, so true
        // calls z(false).
        Boolean disableVideoRecording = settings.a("disable-video-recording", (Boolean) null);
        if (disableVideoRecording != null) {
            builder.z(!disableVideoRecording.booleanValue());
        }

        Boolean onlyWifi = settings.a("video-only-wifi", (Boolean) null);
        if (onlyWifi != null) {
            builder.A(onlyWifi.booleanValue());
        }

        String quality = settings.d("video-quality");
        if (quality != null) {
            // The first 14 characters are dropped as in the option branch, so a value shorter than
            // 14 characters throws StringIndexOutOfBoundsException.
            quality = quality.substring(14);
            builder.a(parseVideoQuality(quality));
            builder.a(parseVideoScale(quality));
        }

        String interval = settings.d("screenshot-interval");
        if (interval != null) {
            // Drops 20 characters the same way; a shorter value throws
            // StringIndexOutOfBoundsException.
            interval = interval.substring(20);
            builder.a(parseScreenshotInterval(interval));
        }

        String length = settings.d("session-length");
        if (length != null) {
            // Drops 15 characters the same way; a shorter value throws
            // StringIndexOutOfBoundsException.
            length = length.substring(15);
            // Takes the smaller of the parsed length and builder.A(), or the parsed length alone
            // when builder.A() is unlimited. "unlimited" parses to -1,
            // which is below any non-negative value.
            builder.b(builder.A() < 0 ? parseSessionLength(length) : Math.min(parseSessionLength(length), builder.A()));
        }

        // A null result leaves j untouched; otherwise the boolean is passed through as is.
        Boolean ignoreAutoUpdate = settings.a("ignore-auto-update", (Boolean) null);
        if (ignoreAutoUpdate != null) {
            builder.j(ignoreAutoUpdate.booleanValue());
        }
    }

}
