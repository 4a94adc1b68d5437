/*
 * Holds a social sign-in identity as four text fields: display name, id, email and auth provider.
 */
package com.cydebex.rmf.model.cognito;

/**
 * Social sign-in identity kept in the SocialId record (serialised with Gson).
 */
public class SocialId {

    private String name;
    private String id;
    private String email;
    /**
     * The provider name is free text; nothing here restricts it to a set of known values.
     */
    private String authprovider;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public String getAuthprovider() {
        return authprovider;
    }

    public void setAuthprovider(String authprovider) {
        this.authprovider = authprovider;
    }
}
