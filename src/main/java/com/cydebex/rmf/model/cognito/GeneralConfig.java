/*
 * Holds the access, OpenID and refresh tokens of a sign-in, with their expiry time and region, as
 * text fields.
 */
package com.cydebex.rmf.model.cognito;

/**
 * Sign-in tokens kept in the generalconfig record (serialised with Gson).
 */
public class GeneralConfig {

    /**
     * Each token is stored as given; the object does not refresh or validate any of them.
     */
    private String accesstoken;
    private String openidauthtoken;
    private String refreshtoken;
    /**
     * Expiry time is kept as a string; nothing here parses it or checks it against the clock.
     */
    private String expiryTime;
    private String region;

    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public String getOpenidauthtoken() {
        return openidauthtoken;
    }

    public void setOpenidauthtoken(String openidauthtoken) {
        this.openidauthtoken = openidauthtoken;
    }

    public String getRefreshtoken() {
        return refreshtoken;
    }

    public void setRefreshtoken(String refreshtoken) {
        this.refreshtoken = refreshtoken;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
