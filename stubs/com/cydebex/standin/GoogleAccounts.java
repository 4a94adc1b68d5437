/*
 * Stand-in for Google's sign-in servers as the app's Google client library calls them: the exchange of a server
 * auth code for tokens (POST /oauth2/v4/token) and the certificates that check an ID token (GET /oauth2/v1/certs).
 * Part of CloudStandIn. Accounts live in memory; the phone's Play services (PhoneSignIn) gets a one-time code for
 * the account signed in on the phone, and the exchange turns a live code into tokens. ID tokens are RS256 JWTs signed
 * with this stand-in's own key (google.p12 beside this class, password "standin"), whose certificate it serves; the
 * identity service takes them as "accounts.google.com" logins. It was made with:
 *   keytool -genkeypair -alias google -keyalg RSA -keysize 2048 -validity 36500 -dname "CN=google sign-in stand-in"
 *     -storetype PKCS12 -keystore google.p12 -storepass standin
 */
package com.cydebex.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public final class GoogleAccounts implements CloudStandIn.Service {

    private static final String ISSUER = "https://accounts.google.com";

    private final SecureRandom random = new SecureRandom();
    private final PrivateKey key;
    private final Certificate certificate;
    private final String kid;
    private final Map<String, JsonObject> accounts = new HashMap<>(); // email
    private final Map<String, JsonObject> codes = new HashMap<>(); // one-time code to account

    GoogleAccounts(CloudStandIn cloud) throws IOException {
        try (InputStream in = GoogleAccounts.class.getResourceAsStream("google.p12")) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, "standin".toCharArray());
            key = (PrivateKey) store.getKey("google", "standin".toCharArray());
            certificate = store.getCertificate("google");
            kid = new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(certificate.getEncoded())).toString(16);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        cloud.identities().trust("accounts.google.com", this::subject);
    }

    /** The account (made on its first sign-in) with a new one-time server auth code "code", as Play services gets it. */
    public synchronized JsonObject signIn(String email, String name) {
        JsonObject account = accounts.computeIfAbsent(email, e -> {
            JsonObject made = new JsonObject();
            made.addProperty("sub", new BigInteger(64, random).toString());
            made.addProperty("email", e);
            made.addProperty("name", name);
            return made;
        });
        String code = "4/" + new BigInteger(130, random).toString(32);
        codes.put(code, account);
        JsonObject out = account.deepCopy();
        out.addProperty("code", code);
        return out;
    }

    @Override
    public synchronized CloudStandIn.Reply serve(CloudStandIn.Request request) throws Exception {
        if (request.method.equals("GET") && request.path.equals("/oauth2/v1/certs")) {
            JsonObject certs = new JsonObject();
            certs.addProperty(kid, "-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder().encodeToString(
                    certificate.getEncoded()) + "\n-----END CERTIFICATE-----\n");
            return new CloudStandIn.Reply(200, "application/json", certs.toString());
        }
        if (!request.method.equals("POST") || !request.path.equals("/oauth2/v4/token")) {
            return new CloudStandIn.Reply(404, "text/plain", "Not Found");
        }
        Map<String, String> form = CloudStandIn.Request.form(request.body);
        JsonObject account = codes.remove(String.valueOf(form.get("code")));
        if (!"authorization_code".equals(form.get("grant_type")) || account == null || form.get("client_id") == null) {
            return new CloudStandIn.Reply(400, "application/json",
                    "{\"error\":\"invalid_grant\",\"error_description\":\"Bad Request\"}");
        }
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = account.deepCopy();
        claims.addProperty("iss", ISSUER);
        claims.addProperty("azp", form.get("client_id"));
        claims.addProperty("aud", form.get("client_id"));
        claims.addProperty("email_verified", true);
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + 3600);
        JsonObject out = new JsonObject();
        out.addProperty("access_token", "ya29." + new BigInteger(160, random).toString(32));
        out.addProperty("expires_in", 3600);
        out.addProperty("refresh_token", "1/" + new BigInteger(160, random).toString(32));
        out.addProperty("token_type", "Bearer");
        out.addProperty("id_token", jwt(claims));
        return new CloudStandIn.Reply(200, "application/json", out.toString());
    }

    /** The account's sub when the token is a live ID token this stand-in signed, else null. */
    synchronized String subject(String token) {
        try {
            String[] parts = token.split("\\.");
            Signature check = Signature.getInstance("SHA256withRSA");
            check.initVerify(certificate.getPublicKey());
            check.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.UTF_8));
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            return check.verify(Base64.getUrlDecoder().decode(parts[2])) && ISSUER.equals(UserPools.string(claims, "iss"))
                    && claims.get("exp").getAsLong() > System.currentTimeMillis() / 1000
                    ? UserPools.string(claims, "sub") : null;
        } catch (Exception e) {
            return null;
        }
    }

    private String jwt(JsonObject claims) throws Exception {
        Base64.Encoder url = Base64.getUrlEncoder().withoutPadding();
        String signed = url.encodeToString(("{\"alg\":\"RS256\",\"kid\":\"" + kid + "\",\"typ\":\"JWT\"}")
                .getBytes(StandardCharsets.UTF_8)) + "." + url.encodeToString(claims.toString()
                .getBytes(StandardCharsets.UTF_8));
        Signature sign = Signature.getInstance("SHA256withRSA");
        sign.initSign(key);
        sign.update(signed.getBytes(StandardCharsets.UTF_8));
        return signed + "." + url.encodeToString(sign.sign());
    }
}
