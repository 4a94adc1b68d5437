/*
 * Holds three groups of settings as plain fields: pubnub keys with an enable flag, aws topic, key
 * and region values with their own flag, and three identity Strings. Every accessor only stores or
 * returns a field. Nothing here validates the values, connects to anything, or ties either flag to
 * the values beside it.
 */
package com.cydebex.rmf.model.unleashed;

public class RMFUnleashedPubnubConfigurationModel {

    /**
     * getPubnubEnabled and isPubnubEnabled both return this same field, so either name can be used
     * and the two never disagree.
     */
    private boolean pubnubEnabled;
    private String pubnubpublishKey;
    private String pubnubSubscribeKey;

    /**
     * The explicit false equals Java's default for a boolean field, so a new object starts with
     * both flags off.
     */
    private boolean topicEnabled =false;
    private String awsTopicarn;
    private String awsSnsAccessKey;
    private String awsSnsSecretKey;
    private String awsRegion;

    /**
     * The three identity fields are independent Strings and stay null until set.
     */
    private String identityName;
    private String identityDomain;
    private String identityUnleashedNetworkToken;

    public String getIdentityName() {
        return identityName;
    }

    public void setIdentityName(String identityName) {
        this.identityName = identityName;
    }

    public String getIdentityDomain() {
        return identityDomain;
    }

    public void setIdentityDomain(String identityDomain) {
        this.identityDomain = identityDomain;
    }

    public String getIdentityUnleashedNetworkToken() {
        return identityUnleashedNetworkToken;
    }

    public void setIdentityUnleashedNetworkToken(String identityUnleashedNetworkToken) {
        this.identityUnleashedNetworkToken = identityUnleashedNetworkToken;
    }

    public boolean getPubnubEnabled() {
        return pubnubEnabled;
    }

    public void setPubnubEnabled(boolean pubnubEnabled) {
        this.pubnubEnabled = pubnubEnabled;
    }

    public String getPubnubpublishKey() {
        return pubnubpublishKey;
    }

    public void setPubnubpublishKey(String pubnubpublishKey) {
        this.pubnubpublishKey = pubnubpublishKey;
    }

    public String getPubnubSubscribeKey() {
        return pubnubSubscribeKey;
    }

    public void setPubnubSubscribeKey(String pubnubSubscribeKey) {
        this.pubnubSubscribeKey = pubnubSubscribeKey;
    }

    public boolean isPubnubEnabled() {
        return pubnubEnabled;
    }


    public boolean isTopicEnabled() {
        return topicEnabled;
    }

    public void setTopicEnabled(boolean topicEnabled) {
        this.topicEnabled = topicEnabled;
    }

    public String getAwsTopicarn() {
        return awsTopicarn;
    }

    public void setAwsTopicarn(String awsTopicarn) {
        this.awsTopicarn = awsTopicarn;
    }

    public String getAwsSnsAccessKey() {
        return awsSnsAccessKey;
    }

    public void setAwsSnsAccessKey(String awsSnsAccessKey) {
        this.awsSnsAccessKey = awsSnsAccessKey;
    }

    /**
     * The getter and setter hand the String over as it is, with no masking or copying.
     */
    public String getAwsSnsSecretKey() {
        return awsSnsSecretKey;
    }

    public void setAwsSnsSecretKey(String awsSnsSecretKey) {
        this.awsSnsSecretKey = awsSnsSecretKey;
    }

    public String getAwsRegion() {
        return awsRegion;
    }

    public void setAwsRegion(String awsRegion) {
        this.awsRegion = awsRegion;
    }

}
