/*
 * Replacement for the LanviZa session-recording and feedback SDK (com.lanviza), of which the first commit holds one
 * class (com/lanviza/d/c.java) and no Maven registry serves the rest. This class holds the SDK's log tag, which c
 * logs under.
 */
package com.lanviza;

public final class a {
    public static final String a = "LanviZa";

    private a() {
    }
}
