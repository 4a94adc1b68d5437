/*
 * Replacement for the TestFairy session-recording and feedback SDK (com.testfairy), of which the first commit holds one
 * class (com/testfairy/d/c.java) and no Maven registry serves the rest. Feedback stand-in: what was typed into the
 * form.
 */
package com.testfairy;

public class FeedbackContent {
    private final String email;
    private final String text;

    FeedbackContent(String email, String text) {
        this.email = email;
        this.text = text;
    }
}
