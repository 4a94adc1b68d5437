/*
 * Replacement for the LanviZa session-recording and feedback SDK (com.lanviza), of which the first commit holds one
 * class (com/lanviza/d/c.java) and no Maven registry serves the rest. c passes every text it logs through z.a; here
 * that gives the text as it is.
 */
package com.lanviza.utils;

public final class z {
    private z() {
    }

    public static String a(String text) {
        return text;
    }
}
