/*
 * Holds one social sign-in entry (source, type, app id and secret, enabled and new-entry flags,
 * message) and is Serializable so it can be stored or passed whole. Equality and hashing depend on
 * socialType alone, so two entries of the same social type count as the same item in sets and in
 * list lookups.
 */
package com.cydebex.rmf.model;

import java.io.Serializable;

/**
 * <H1>RMF Social Sign In Model</H1>
 * <p>
 * Model class
 * </p>
 */
public class RMFSocialSignInModel implements Serializable {

    private String source;
    private String socialType;
    private String appID;
    private boolean isEnabled;
    private boolean isEntryNew;
    private String appSecret;
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isEntryNew() {
        return isEntryNew;
    }

    public void setEntryNew(boolean entryNew) {
        isEntryNew = entryNew;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSocialType() {
        return socialType;
    }

    public void setSocialType(String socialType) {
        this.socialType = socialType;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    @Override
    public String toString() {
        // The message field is left out of this text.
        return "RMFSocialSignInModel{" +
                "source='" + source + '\'' +
                ", socialType='" + socialType + '\'' +
                ", appID='" + appID + '\'' +
                ", isEnabled=" + isEnabled +
                ", isEntryNew=" + isEntryNew +
                ", appSecret='" + appSecret + '\'' +
                '}';
    }

    @Override
    public int hashCode() {
        // socialType must be set before the object is hashed, for example when it is added to a
        // HashSet, because hashCode is called on it directly.
        return socialType.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Returns true only when the other object is of this class and has a non-null socialType
        // equal to this one. Every other field is ignored, and two entries whose socialType is
        // null are not equal.
        if(obj instanceof RMFSocialSignInModel) {
            RMFSocialSignInModel model = (RMFSocialSignInModel)obj;
            if(model != null && model.getSocialType() != null && model.getSocialType().equals(socialType)) {
                return true;
            }
        }
        return false;
    }
}
