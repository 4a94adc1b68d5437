/*
 * Replacement for the LanviZa session-recording and feedback SDK (com.lanviza), of which the first commit holds one
 * class (com/lanviza/d/c.java) and no Maven registry serves the rest. Feedback stand-in: what was typed into the
 * form.
 */
package com.lanviza;

public class FeedbackContent {
    private final String email;
    private final String text;

    FeedbackContent(String email, String text) {
        this.email = email;
        this.text = text;
    }
}
