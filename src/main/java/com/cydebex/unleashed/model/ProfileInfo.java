package com.cydebex.unleashed.model;

/**
 * The signed-in social (or custom) account: who it is and its tokens. Stored as JSON by the
 * preference manager.
 */
public class ProfileInfo {
    private String id;
    private String email;
    private String name;
    private String firstName;
    private String lastName;
    private String accessToken;
    private String idToken;
    private String refreshToken;
    /**
     * When the access token expires, in ms since the epoch (Facebook, Twitter, custom).
     */
    private long expire;
    /**
     * Lifetime in seconds of the Google access token, as Google reports it.
     */
    private long expires;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public long getExpires() {
        return expires;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }
}
