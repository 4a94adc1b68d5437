/*
 * Replacement for the Amazon SES module of the AWS SDK for Android (aws-android-sdk-ses), which no Maven registry
 * reachable here serves. Only SendRawEmail, which the app calls; the request goes through the served
 * aws-android-sdk-core (Query protocol, Signature V4, endpoint and region handling).
 */
package com.amazonaws.services.simpleemail.model;

import com.amazonaws.AmazonWebServiceRequest;

public class SendRawEmailRequest extends AmazonWebServiceRequest {
    private RawMessage rawMessage;

    public SendRawEmailRequest(RawMessage rawMessage) {
        this.rawMessage = rawMessage;
    }

    public RawMessage getRawMessage() {
        return rawMessage;
    }
}
