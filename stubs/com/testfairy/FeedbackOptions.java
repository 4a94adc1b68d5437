/*
 * Replacement for the TestFairy session-recording and feedback SDK (com.testfairy), of which the first commit holds one
 * class (com/testfairy/d/c.java) and no Maven registry serves the rest. Feedback stand-in: the options of the form
 * that TestFairy.showFeedbackForm() shows.
 */
package com.testfairy;

public class FeedbackOptions {

    public interface Callback {
        /** Error codes of onFeedbackFailed in this stand-in. */
        int NOT_STARTED = 1;
        int EMAIL_MISSING = 2;

        void onFeedbackSent(FeedbackContent feedbackContent);

        void onFeedbackFailed(int errorCode, FeedbackContent feedbackContent);

        void onFeedbackCancelled();
    }

    final boolean emailFieldVisible;
    final boolean emailMandatory;
    final Callback callback;

    private FeedbackOptions(Builder builder) {
        emailFieldVisible = builder.emailFieldVisible;
        emailMandatory = builder.emailMandatory;
        callback = builder.callback;
    }

    public static class Builder {
        private boolean emailFieldVisible;
        private boolean emailMandatory;
        private Callback callback;

        public Builder setEmailFieldVisible(boolean visible) {
            emailFieldVisible = visible;
            return this;
        }

        public Builder setEmailMandatory(boolean mandatory) {
            emailMandatory = mandatory;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public FeedbackOptions build() {
            return new FeedbackOptions(this);
        }
    }
}
