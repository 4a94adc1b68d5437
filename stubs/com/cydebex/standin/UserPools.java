/*
 * Stand-in for the Cognito user pools service (cognito-idp, AWS JSON 1.1) as the served AWS SDK's CognitoUserPool
 * calls it: SignUp, ConfirmSignUp, ResendConfirmationCode, ForgotPassword, ConfirmForgotPassword, InitiateAuth
 * (USER_SRP_AUTH, REFRESH_TOKEN_AUTH) and RespondToAuthChallenge (PASSWORD_VERIFIER). Part of CloudStandIn.
 * Accounts live in memory; a password is kept only as its SRP salt and verifier, and the sign-in checks the
 * client's password claim against them. Codes go to CloudStandIn's mailbox. Tokens are JWTs signed with a key of
 * this stand-in (HS256), so it can check those it gets back.
 */
package com.cydebex.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Its pools (pool id, app client id) come from CloudStandIn's cloud-apps.json, as a deployment configures them. */
public final class UserPools implements CloudStandIn.Service {

    public static final String PROVIDER_HOST = "cognito-idp.us-west-2.amazonaws.com";

    // The SRP group of the service (3072-bit MODP group, RFC 3526), generator 2.
    private static final BigInteger N = new BigInteger("FFFFFFFFFFFFFFFFC90FDAA22168C234C4C6628B80DC1CD1"
            + "29024E088A67CC74020BBEA63B139B22514A08798E3404DDEF9519B3CD3A431B302B0A6DF25F14374FE1356D6D51C245"
            + "E485B576625E7EC6F44C42E9A637ED6B0BFF5CB6F406B7EDEE386BFB5A899FA5AE9F24117C4B1FE649286651ECE45B3D"
            + "C2007CB8A163BF0598DA48361C55D39A69163FA8FD24CF5F83655D23DCA3AD961C62F356208552BB9ED529077096966D"
            + "670C354E4ABC9804F1746C08CA18217C32905E462E36CE3BE39E772C180E86039B2783A2EC07A28FB5C55DF06F4C52C9"
            + "DE2BCBF6955817183995497CEA956AE515D2261898FA051015728E5A8AAAC42DAD33170D04507A33A85521ABDF1CBA64"
            + "ECFB850458DBEF0A8AEA71575D060C7DB3970F85A6E1E4C7ABF5AE8CDB0933D71E8C94E04A25619DCEE3D2261AD2EE6B"
            + "F12FFA06D98A0864D87602733EC86A64521F2B18177B200CBBE117577A615D6C770988C0BAD946E208E24FA074E5AB31"
            + "43DB5BFCE0FD108E4B82D120A93AD2CAFFFFFFFFFFFFFFFF", 16);
    private static final BigInteger G = BigInteger.valueOf(2);
    private static final BigInteger K = new BigInteger(1, sha256(N.toByteArray(), G.toByteArray()));
    private static final String NOT_FOUND = "Username/client id combination not found.";
    private static final String BAD_CODE = "Invalid verification code provided, please try again.";

    private static final class User {
        final String pool;
        final String name;
        final String sub = UUID.randomUUID().toString();
        final String email;
        BigInteger salt;
        BigInteger verifier;
        boolean confirmed;
        String signUpCode;
        String resetCode;

        User(String pool, String name, String email) {
            this.pool = pool;
            this.name = name;
            this.email = email;
        }
    }

    private static final class Challenge {
        final User user;
        final BigInteger a;
        final BigInteger b;
        final BigInteger bPublic;

        Challenge(User user, BigInteger a, BigInteger b, BigInteger bPublic) {
            this.user = user;
            this.a = a;
            this.b = b;
            this.bPublic = bPublic;
        }
    }

    private final CloudStandIn cloud;
    private final SecureRandom random = new SecureRandom();
    private final byte[] signingKey = new byte[32];
    private final Map<String, String> poolOfClient = new HashMap<>();
    private final Map<String, User> users = new HashMap<>(); // pool id + "/" + user name
    private final Map<String, Challenge> challenges = new HashMap<>(); // secret block
    private final Map<String, User> refreshTokens = new HashMap<>();
    private long tokenSeconds = 3600;

    UserPools(CloudStandIn cloud) {
        this.cloud = cloud;
        random.nextBytes(signingKey);
    }

    /** A pool and its app client; the identity service then takes this pool's ID tokens as logins. */
    void add(String poolId, String clientId) {
        synchronized (this) {
            poolOfClient.put(clientId, poolId);
        }
        cloud.identities().trust(PROVIDER_HOST + "/" + poolId, token -> subject(poolId, token));
    }

    /** "CONFIRMED", "UNCONFIRMED", or null when the pool has no such user. */
    public synchronized String status(String poolId, String userName) {
        User user = users.get(poolId + "/" + userName);
        return user == null ? null : user.confirmed ? "CONFIRMED" : "UNCONFIRMED";
    }

    /** A confirmed user with this password, as the pool's administrator makes one (the partner's installers). */
    public synchronized void addUser(String poolId, String userName, String password) {
        User user = new User(poolId, userName, userName);
        setPassword(user, password);
        user.confirmed = true;
        users.put(poolId + "/" + userName, user);
    }

    /** How long the tokens it issues from now on last. */
    public synchronized void setTokenSeconds(long seconds) {
        tokenSeconds = seconds;
    }

    @Override
    public synchronized CloudStandIn.Reply serve(CloudStandIn.Request request) throws Exception {
        JsonObject in = request.json();
        String pool = poolOfClient.get(string(in, "ClientId"));
        if (pool == null) {
            return CloudStandIn.awsError("ResourceNotFoundException", "User pool client does not exist.");
        }
        String op = request.operation();
        if (op.equals("InitiateAuth")) {
            return initiateAuth(pool, in);
        } else if (op.equals("RespondToAuthChallenge")) {
            return respondToAuthChallenge(pool, in);
        } else if (op.equals("SignUp")) {
            return signUp(pool, in);
        }
        User user = users.get(pool + "/" + string(in, "Username"));
        if (user == null) {
            return CloudStandIn.awsError("UserNotFoundException", NOT_FOUND);
        }
        JsonObject out = new JsonObject();
        switch (op) {
            case "ConfirmSignUp":
                if (user.confirmed) {
                    return CloudStandIn.awsError("NotAuthorizedException",
                            "User cannot be confirmed. Current status is CONFIRMED");
                } else if (!string(in, "ConfirmationCode").equals(user.signUpCode)) {
                    return CloudStandIn.awsError("CodeMismatchException", BAD_CODE);
                }
                user.confirmed = true;
                user.signUpCode = null;
                return CloudStandIn.json(out);
            case "ResendConfirmationCode":
                if (user.confirmed) {
                    return CloudStandIn.awsError("InvalidParameterException", "User is already confirmed.");
                }
                user.signUpCode = code(user, "Your confirmation code is ");
                out.add("CodeDeliveryDetails", delivery(user));
                return CloudStandIn.json(out);
            case "ForgotPassword":
                if (!user.confirmed) {
                    return CloudStandIn.awsError("InvalidParameterException", "Cannot reset password for the user as"
                            + " there is no registered/verified email or phone_number");
                }
                user.resetCode = code(user, "Your password reset code is ");
                out.add("CodeDeliveryDetails", delivery(user));
                return CloudStandIn.json(out);
            case "ConfirmForgotPassword":
                if (user.resetCode == null || !user.resetCode.equals(string(in, "ConfirmationCode"))) {
                    return CloudStandIn.awsError("CodeMismatchException", BAD_CODE);
                }
                user.resetCode = null;
                setPassword(user, string(in, "Password"));
                return CloudStandIn.json(out);
            default:
                return CloudStandIn.awsError("InvalidActionException", "Not served here: " + op);
        }
    }

    private CloudStandIn.Reply signUp(String pool, JsonObject in) {
        String name = string(in, "Username");
        if (users.containsKey(pool + "/" + name)) {
            return CloudStandIn.awsError("UsernameExistsException", "User already exists");
        }
        String email = name;
        if (in.has("UserAttributes")) {
            for (JsonElement attribute : in.getAsJsonArray("UserAttributes")) {
                if ("email".equals(string(attribute.getAsJsonObject(), "Name"))) {
                    email = string(attribute.getAsJsonObject(), "Value");
                }
            }
        }
        User user = new User(pool, name, email);
        setPassword(user, string(in, "Password"));
        users.put(pool + "/" + name, user);
        user.signUpCode = code(user, "Your confirmation code is ");
        JsonObject out = new JsonObject();
        out.addProperty("UserConfirmed", false);
        out.addProperty("UserSub", user.sub);
        out.add("CodeDeliveryDetails", delivery(user));
        return CloudStandIn.json(out);
    }

    private CloudStandIn.Reply initiateAuth(String pool, JsonObject in) {
        JsonObject params = in.getAsJsonObject("AuthParameters");
        String flow = string(in, "AuthFlow");
        if (flow.startsWith("REFRESH_TOKEN")) {
            User user = refreshTokens.get(string(params, "REFRESH_TOKEN"));
            if (user == null || !user.pool.equals(pool)) {
                return CloudStandIn.awsError("NotAuthorizedException", "Invalid Refresh Token");
            }
            JsonObject out = new JsonObject();
            out.add("AuthenticationResult", tokens(user, string(in, "ClientId"), false));
            return CloudStandIn.json(out);
        } else if (!flow.equals("USER_SRP_AUTH")) {
            return CloudStandIn.awsError("InvalidParameterException", "Auth flow not enabled for this client");
        }
        User user = users.get(pool + "/" + string(params, "USERNAME"));
        if (user == null) {
            return CloudStandIn.awsError("UserNotFoundException", "User does not exist.");
        }
        BigInteger a = new BigInteger(string(params, "SRP_A"), 16);
        if (a.mod(N).signum() == 0) {
            return CloudStandIn.awsError("InvalidParameterException", "SRP_A is not valid");
        }
        BigInteger b;
        BigInteger bPublic;
        do {
            b = new BigInteger(1024, random).mod(N);
            bPublic = K.multiply(user.verifier).add(G.modPow(b, N)).mod(N);
        } while (bPublic.signum() == 0);
        byte[] block = new byte[64];
        random.nextBytes(block);
        String secretBlock = Base64.getEncoder().encodeToString(block);
        challenges.put(secretBlock, new Challenge(user, a, b, bPublic));
        JsonObject challenge = new JsonObject();
        challenge.addProperty("USERNAME", user.name);
        challenge.addProperty("USER_ID_FOR_SRP", user.name);
        challenge.addProperty("SRP_B", bPublic.toString(16));
        challenge.addProperty("SALT", user.salt.toString(16));
        challenge.addProperty("SECRET_BLOCK", secretBlock);
        JsonObject out = new JsonObject();
        out.addProperty("ChallengeName", "PASSWORD_VERIFIER");
        out.add("ChallengeParameters", challenge);
        return CloudStandIn.json(out);
    }

    /** Checks the password claim: HMAC(K, pool name | user id | secret block | timestamp) with K from SRP. */
    private CloudStandIn.Reply respondToAuthChallenge(String pool, JsonObject in) throws Exception {
        JsonObject answers = in.getAsJsonObject("ChallengeResponses");
        String secretBlock = string(answers, "PASSWORD_CLAIM_SECRET_BLOCK");
        Challenge c = challenges.remove(secretBlock);
        if (c == null || !c.user.pool.equals(pool) || !"PASSWORD_VERIFIER".equals(string(in, "ChallengeName"))) {
            return CloudStandIn.awsError("NotAuthorizedException", "Invalid session for the user.");
        }
        BigInteger u = new BigInteger(1, sha256(c.a.toByteArray(), c.bPublic.toByteArray()));
        BigInteger s = c.a.multiply(c.user.verifier.modPow(u, N)).modPow(c.b, N);
        byte[] key = Arrays.copyOf(hmac(hmac(u.toByteArray(), s.toByteArray()),
                "Caldera Derived Key\u0001".getBytes(StandardCharsets.UTF_8)), 16);
        byte[] expected = hmac(key, poolName(pool).getBytes(StandardCharsets.UTF_8),
                c.user.name.getBytes(StandardCharsets.UTF_8), Base64.getDecoder().decode(secretBlock),
                string(answers, "TIMESTAMP").getBytes(StandardCharsets.UTF_8));
        byte[] claimed = Base64.getDecoder().decode(string(answers, "PASSWORD_CLAIM_SIGNATURE"));
        if (!MessageDigest.isEqual(expected, claimed)) {
            return CloudStandIn.awsError("NotAuthorizedException", "Wrong user name or password.");
        } else if (!c.user.confirmed) {
            return CloudStandIn.awsError("UserNotConfirmedException", "The user has not confirmed the sign-up yet.");
        }
        JsonObject out = new JsonObject();
        out.add("ChallengeParameters", new JsonObject());
        out.add("AuthenticationResult", tokens(c.user, string(in, "ClientId"), true));
        return CloudStandIn.json(out);
    }

    /** The user's sub when the token is a live ID token this stand-in issued for the pool, else null. */
    synchronized String subject(String poolId, String token) {
        String[] parts = token.split("\\.");
        if (parts.length != 3 || !sign(parts[0] + "." + parts[1]).equals(parts[2])) {
            return null;
        }
        JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]),
                StandardCharsets.UTF_8)).getAsJsonObject();
        boolean live = claims.get("exp").getAsLong() > System.currentTimeMillis() / 1000;
        return live && "id".equals(string(claims, "token_use")) && issuer(poolId).equals(string(claims, "iss"))
                ? string(claims, "sub") : null;
    }

    private JsonObject tokens(User user, String clientId, boolean withRefresh) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject id = new JsonObject();
        id.addProperty("sub", user.sub);
        id.addProperty("aud", clientId);
        id.addProperty("email", user.email);
        id.addProperty("email_verified", true);
        id.addProperty("token_use", "id");
        id.addProperty("cognito:username", user.name);
        JsonObject access = new JsonObject();
        access.addProperty("sub", user.sub);
        access.addProperty("client_id", clientId);
        access.addProperty("token_use", "access");
        access.addProperty("scope", "aws.cognito.signin.user.admin");
        access.addProperty("username", user.name);
        JsonObject result = new JsonObject();
        for (JsonObject claims : new JsonObject[]{id, access}) {
            claims.addProperty("iss", issuer(user.pool));
            claims.addProperty("iat", now);
            claims.addProperty("auth_time", now);
            claims.addProperty("exp", now + tokenSeconds);
            claims.addProperty("jti", UUID.randomUUID().toString());
        }
        result.addProperty("IdToken", jwt(id));
        result.addProperty("AccessToken", jwt(access));
        if (withRefresh) {
            String refresh = UUID.randomUUID() + "." + UUID.randomUUID();
            refreshTokens.put(refresh, user);
            result.addProperty("RefreshToken", refresh);
        }
        result.addProperty("ExpiresIn", tokenSeconds);
        result.addProperty("TokenType", "Bearer");
        return result;
    }

    private String jwt(JsonObject claims) {
        Base64.Encoder url = Base64.getUrlEncoder().withoutPadding();
        String signed = url.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + url.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        return signed + "." + sign(signed);
    }

    private String sign(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(hmac(signingKey,
                text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String issuer(String poolId) {
        return "https://" + PROVIDER_HOST + "/" + poolId;
    }

    /** The pool name in the SRP hashes: the part of the pool id after its first "_". */
    private static String poolName(String poolId) {
        return poolId.contains("_") ? poolId.split("_", 2)[1] : poolId;
    }

    private void setPassword(User user, String password) {
        user.salt = new BigInteger(1, randomBytes(16));
        byte[] inner = sha256((poolName(user.pool) + user.name + ":" + password).getBytes(StandardCharsets.UTF_8));
        BigInteger x = new BigInteger(1, sha256(user.salt.toByteArray(), inner));
        user.verifier = G.modPow(x, N);
    }

    /** A new six-digit code, mailed to the user. */
    private String code(User user, String text) {
        String code = String.format("%06d", random.nextInt(1000000));
        cloud.mail(user.email, text + code);
        return code;
    }

    private static JsonObject delivery(User user) {
        JsonObject details = new JsonObject();
        int at = user.email.indexOf('@');
        String domain = user.email.substring(at + 1);
        details.addProperty("Destination", user.email.charAt(0) + "***@" + domain.charAt(0) + "***"
                + domain.substring(Math.max(domain.lastIndexOf('.'), 0)));
        details.addProperty("DeliveryMedium", "EMAIL");
        details.addProperty("AttributeName", "email");
        return details;
    }

    private byte[] randomBytes(int n) {
        byte[] bytes = new byte[n];
        random.nextBytes(bytes);
        return bytes;
    }

    static String string(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static byte[] sha256(byte[]... parts) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (byte[] part : parts) {
                digest.update(part);
            }
            return digest.digest();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmac(byte[] key, byte[]... parts) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            for (byte[] part : parts) {
                mac.update(part);
            }
            return mac.doFinal();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
