/*
 * Replacement for the TestFairy session-recording and feedback SDK (com.testfairy), of which the first commit holds one
 * class (com/testfairy/d/c.java) and no Maven registry serves the rest. This class holds the SDK's log tag, which c
 * logs under.
 */
package com.testfairy;

public final class a {
    public static final String a = "TestFairy";

    private a() {
    }
}
