/*
 * Buckets screen density into a label, measures the default display's diagonal in inches and its
 * pixel size, converts dp to pixels, and reads or maximizes the music stream volume. All methods
 * are static and keep no state, so they can be called in any order.
 */
package com.cydebex.unleashed.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.DisplayMetrics;

public class DeviceUtility {

    public static String getDeviceScreenSize(Context context) {

        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // Each bucket takes densities above the previous constant up to its own; e.g. 420 dpi is
        // above 320 and at most 480, so it gives XXHDPI.
        if (densityDpi > DisplayMetrics.DENSITY_MEDIUM && densityDpi <= DisplayMetrics.DENSITY_HIGH) {

            return "HDPI";
        } else if (densityDpi > DisplayMetrics.DENSITY_HIGH && densityDpi <= DisplayMetrics.DENSITY_XHIGH) {

            return "XHDPI";
        } else if (densityDpi > DisplayMetrics.DENSITY_XHIGH && densityDpi <= DisplayMetrics.DENSITY_XXHIGH) {

            return "XXHDPI";
        } else if (densityDpi > DisplayMetrics.DENSITY_XXHIGH && densityDpi <= DisplayMetrics.DENSITY_XXXHIGH) {

            return "XXXHDPI";
        }

        // Densities of 160 or less, or above 640, also land here.
        return "XXHDPI";
    }

    public static double getDeviceScreenSizeInInch(Activity context) {

        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Pixels over dots per inch give inches per side; e.g. 1080 px at 400 xdpi is 2.7 in and
        // 1920 px at 400 ydpi is 4.8 in, so the diagonal is sqrt(7.29 + 23.04) ≈ 5.5 in.
        double x = (double) width / dm.xdpi;
        double y = (double) height / dm.ydpi;
        return Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
    }

    public static int getDeviceScreenWidthPx(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getDeviceScreenHeightPx(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getPxFromDp(Context context, int padding_in_dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest: 10 dp at density 2.625 is 26.25 + 0.5,
        // cast to 26.
        return (int) (padding_in_dp * scale + 0.5f);
    }

    public static void unmuteDeviceSpeaker(Context context) {
        AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);

        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Flag 0 changes the volume without showing the system volume panel.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
    }

    public static boolean isDeviceSpeakerMute(Context context) {
        AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        int media = audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        // Only the music stream counts; ring or call volume is not checked.
        if (media > 0)
            return false;
        else
            return true;

    }

}
