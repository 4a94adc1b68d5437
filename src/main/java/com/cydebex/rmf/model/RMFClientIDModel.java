/*
 * Holds the settings a client needs before sign-in: the callback URL, client id and identity URI
 * can be read back, while the support and tenant login URLs are only set here.
 */
package com.cydebex.rmf.model;

/**
 * <H1>RMF Client ID Model</H1>
 * <p>
 * Settings read from /login.conf.json before a KUMO login.
 * </p>
 */
public class RMFClientIDModel {

    /**
     * Each field stays null until its setter runs, and no setter checks the URL or URI format.
     */
    private String callBackUrl;
    private String clientID;
    private String idmURI;
    private String supportURI;
    private String supportForgotUri;
    private String supportRegisterUri;
    private String kumoTenantLoginUrl;

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public String getIdmURI() {
        return idmURI;
    }

    public void setIdmURI(String idmURI) {
        this.idmURI = idmURI;
    }

    /**
     * The three support URIs and the tenant login URL below have setters only, so values set
     * through them cannot be read back from this class.
     */
    public void setSupportURI(String supportURI) {
        this.supportURI = supportURI;
    }

    public void setSupportForgotUri(String supportForgotUri) {
        this.supportForgotUri = supportForgotUri;
    }

    public void setSupportRegisterUri(String supportRegisterUri) {
        this.supportRegisterUri = supportRegisterUri;
    }

    public void setKumoTenantLoginUrl(String kumoTenantLoginUrl) {
        this.kumoTenantLoginUrl = kumoTenantLoginUrl;
    }
}
