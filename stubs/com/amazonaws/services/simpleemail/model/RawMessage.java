/*
 * Replacement for the Amazon SES module of the AWS SDK for Android (aws-android-sdk-ses), which no Maven registry
 * reachable here serves. Only SendRawEmail, which the app calls; the request goes through the served
 * aws-android-sdk-core (Query protocol, Signature V4, endpoint and region handling). The raw MIME message to send.
 */
package com.amazonaws.services.simpleemail.model;

import java.nio.ByteBuffer;

public class RawMessage {
    private ByteBuffer data;

    public RawMessage(ByteBuffer data) {
        this.data = data;
    }

    public ByteBuffer getData() {
        return data;
    }
}
