/*
 * Holds self-sign settings as plain fields: a credential duration and an SMS-login value, both
 * kept as text, and a list of identity provider references.
 */
package com.cydebex.rmf.model;

import java.util.ArrayList;

/**
 * <H1>RMF Self Sign Model</H1>
 * <p>
 * Model class
 * </p>
 */
public class RMFSelfSignModel {

    private String credentialDuration;
    /**
     * Null until it is set; the setter keeps the caller's ArrayList itself, so later changes to
     * that list are visible through the getter.
     */
    private ArrayList<String> identityProviderRef;
    private String enableSmsLogin;

    public String getCredentialDuration() {
        return credentialDuration;
    }

    public void setCredentialDuration(String credentialDuration) {
        this.credentialDuration = credentialDuration;
    }

    public ArrayList<String> getIdentityProviderRef() {
        return identityProviderRef;
    }

    public void setIdentityProviderRef(ArrayList<String> identityProviderRef) {
        this.identityProviderRef = identityProviderRef;
    }

    public String getEnableSmsLogin() {
        return enableSmsLogin;
    }

    public void setEnableSmsLogin(String enableSmsLogin) {
        this.enableSmsLogin = enableSmsLogin;
    }
}
