/*
 * Replacement for the TestFairy session-recording and feedback SDK (com.testfairy), of which the first commit holds one
 * class (com/testfairy/d/c.java) and no Maven registry serves the rest. c passes every text it logs through z.a; here
 * that gives the text as it is.
 */
package com.testfairy.utils;

public final class z {
    private z() {
    }

    public static String a(String text) {
        return text;
    }
}
