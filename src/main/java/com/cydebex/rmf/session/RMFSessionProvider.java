package com.cydebex.rmf.session;

import com.cydebex.rmf.logger.RMFLogger;

import java.util.Date;

/**
 * This class contains methods to store and retrieve session details.
 */

public class RMFSessionProvider {
    private static RMFSessionProvider instance = null;
    private String sessionToken;
    private Date lastUsedTime;
    /**
     * Stays 0 until set. No check in this class reads it; it is only stored and logged.
     */
    private long sessionExpireTimeInMinutes;


    /**
     * This method is to make this class singleton.
     */
    private RMFSessionProvider() {

    }

    /**
     * This method is to make this class singleton.
     */
    public static RMFSessionProvider getInstance() {

        if (instance == null) {
            instance = new RMFSessionProvider();
        }

        return instance;
    }

    /**
     * This method returns stored session token.
     */
    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * This method stores current session token for future use.
     */
    public void setSession(String token) {
        this.sessionToken = token;
    }

    /**
     * This method saves last date and time when this class was used.
     */
    public void setLastUsedDate(Date date) {
        this.lastUsedTime = date;
    }

    /**
     * This method returns last date and time when this class was used.
     */
    public Date getLastUsedDate() {
        return this.lastUsedTime;
    }

    /**
     * This method checks if the requested URL starts HTTPS or HTTP.
     */
    public Boolean isSecureConnection(String baseURL) {

        Boolean isSecure = false;

        if (baseURL.trim().startsWith("https")) {
            isSecure = true;
        }

        return isSecure;
    }

    /**
     * This method determines if the current session is expired
     * depending on the stored session token.
     */
    public Boolean isSessionExpires() {

        Boolean isSessionExpires = false;

        // A null or empty token counts as expired. The last used date and the expire time are
        // never read here, so only clearSession or setSession with null or "" makes this return
        // true.
        if (sessionToken == null) {
            isSessionExpires = true;
        } else if (sessionToken.length() == 0) {
            isSessionExpires = true;
        }

        RMFLogger.getInstance().info("KUMO Session expire : "+isSessionExpires);

        return isSessionExpires;
    }

    /**
     * This sets the actual time for which session expires.
     */
    public void setSessionExpireTimeInMinutes(long sessionExpireTimeInMinutes) {

        this.sessionExpireTimeInMinutes = sessionExpireTimeInMinutes;
    }

    /**
     * This gets the actual time for which session expires.
     */
    public long getSessionExpireTimeInMinutes() {

        RMFLogger.getInstance().info("KUMO Session expire time : "+this.sessionExpireTimeInMinutes);

        return this.sessionExpireTimeInMinutes;
    }

    /**
     * This clears all stored sessions.
     */
    public void clearSession() {

        // Only the token is cleared. The last used date and the expire time are kept, and
        // isSessionExpires reports true afterwards.
        sessionToken = null;
    }
}
