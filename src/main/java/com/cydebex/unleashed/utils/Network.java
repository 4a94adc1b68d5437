package com.cydebex.unleashed.utils;

import java.util.regex.Pattern;

/**
 * Checks on network values.
 */
public class Network {

    /**
     * Six hex pairs separated by ':' or '-', e.g. "00:00:5E:00:53:10".
     */
    private static final Pattern MAC_PATTERN = Pattern.compile("^([0-9A-Fa-f]{2}[:-]){5}([0-9A-Fa-f]{2})$");

    public static boolean isValidMac(String mac) {
        return mac != null && MAC_PATTERN.matcher(mac).matches();
    }
}
