/*
 * Replacement for the Amazon SES module of the AWS SDK for Android (aws-android-sdk-ses), which no Maven registry
 * reachable here serves. Only SendRawEmail, which the app calls; the request goes through the served aws-android-
 * sdk-core (Query protocol, Signature V4, endpoint and region handling). The id SES gives the sent message.
 */
package com.amazonaws.services.simpleemail.model;

public class SendRawEmailResult {
    private String messageId;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
