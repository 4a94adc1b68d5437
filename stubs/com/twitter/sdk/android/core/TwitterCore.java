/*
 * Replacement for the Twitter Kit for Android (com.twitter.sdk.android:twitter-core), which no Maven registry
 * reachable here serves. Sign-in stand-in: no Twitter service is reached; a sign-in gives a session for the
 * stand-in's account, and its e-mail request ends in failure(TwitterException) (the account shares none).
 */
package com.twitter.sdk.android.core;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class TwitterCore {
    private static TwitterCore instance;
    private final SessionManager<TwitterSession> sessionManager = new SessionManager<TwitterSession>();
    private final SecureRandom random = new SecureRandom();
    private final long accountId = 1 + random.nextInt(Integer.MAX_VALUE);
    private final Map<String, TwitterSession> issued = new HashMap<String, TwitterSession>(); // "token;secret"

    public static synchronized TwitterCore getInstance() {
        if (instance == null) {
            instance = new TwitterCore();
        }
        return instance;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }

    /** Signs the stand-in's account in: a session with a new token and secret, made the active one. */
    public synchronized TwitterSession logIn() {
        TwitterAuthToken token = new TwitterAuthToken(accountId + "-" + new BigInteger(130, random).toString(36),
                new BigInteger(230, random).toString(36));
        TwitterSession session = new TwitterSession(token, accountId, "standin" + accountId);
        issued.put(token.token + ";" + token.secret, session);
        sessionManager.setActiveSession(session);
        return session;
    }

    /** The account id of the session that a "token;secret" this stand-in issued belongs to, else null. */
    public synchronized String userIdOf(String tokenAndSecret) {
        TwitterSession session = issued.get(tokenAndSecret);
        return session == null ? null : String.valueOf(session.getId());
    }
}
