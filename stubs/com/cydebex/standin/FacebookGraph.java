/*
 * Stand-in for Facebook's Graph API (graph.facebook.com) as the served Facebook SDK calls it: the signed-in user
 * (GET /vX/me), and the SDK's own start-up calls about the app (its settings GET /vX/{app}, its gatekeepers GET
 * /vX/{app}/mobile_sdk_gk, its events POST /vX/{app}/activities, taken and not kept). Part of CloudStandIn. Its apps
 * come from CloudStandIn's cloud-apps.json, as a deployment configures them; users live in memory. The phone's
 * Facebook login screen (PhoneSignIn) gets an access token for the account signed in on the phone; the identity
 * service takes live tokens it issued as "graph.facebook.com" logins. Objects answer with the fields asked for that
 * they have.
 */
package com.cydebex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class FacebookGraph implements CloudStandIn.Service {

    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonObject> objects = new HashMap<>(); // id: apps and users
    private final Map<String, String> userOfEmail = new HashMap<>();
    private final Map<String, String> userOfToken = new HashMap<>();
    private final Map<String, Long> expiryOfToken = new HashMap<>();
    private final Set<String> apps = new HashSet<>();

    FacebookGraph(CloudStandIn cloud) {
        cloud.identities().trust("graph.facebook.com", this::subject);
    }

    synchronized void addApp(String appId, String name) {
        JsonObject app = new JsonObject();
        app.addProperty("id", appId);
        app.addProperty("name", name);
        objects.put(appId, app);
        apps.add(appId);
    }

    /** A new access token of this account (made on its first sign-in), live until then; its user is {@link #subject}. */
    public synchronized String accessToken(String email, String name, long expiresAtMillis) {
        String id = userOfEmail.computeIfAbsent(email, e -> {
            JsonObject user = new JsonObject();
            String made = new BigInteger(56, random).toString();
            user.addProperty("id", made);
            user.addProperty("email", e);
            user.addProperty("name", name);
            user.addProperty("first_name", name.split(" ")[0]);
            user.addProperty("last_name", name.substring(name.indexOf(' ') + 1));
            objects.put(made, user);
            return made;
        });
        String token = new BigInteger(256, random).toString(36);
        userOfToken.put(token, id);
        expiryOfToken.put(token, expiresAtMillis);
        return token;
    }

    /** The user id of a live token this stand-in issued, else null. */
    public synchronized String subject(String token) {
        Long expiry = expiryOfToken.get(token);
        return expiry != null && expiry > System.currentTimeMillis() ? userOfToken.get(token) : null;
    }

    @Override
    public synchronized CloudStandIn.Reply serve(CloudStandIn.Request request) {
        Map<String, String> params = CloudStandIn.Request.form(request.query);
        String[] path = request.path.replaceFirst("^/v[0-9.]+", "").substring(1).split("/");
        String id = path[0].equals("me") ? subject(String.valueOf(params.get("access_token"))) : path[0];
        JsonObject object = id == null ? null : objects.get(id);
        if (object == null) {
            return error(path[0].equals("me") ? "The access token is unknown or expired."
                    : "No app or user with the id " + path[0] + ".");
        }
        JsonObject out = new JsonObject();
        if (path.length == 1 && request.method.equals("GET")) {
            out.addProperty("id", id);
            for (String field : String.valueOf(params.get("fields")).split(",")) {
                if (object.has(field)) {
                    out.add(field, object.get(field));
                }
            }
        } else if (path.length == 2 && path[1].equals("mobile_sdk_gk") && apps.contains(id)) {
            JsonObject gatekeepers = new JsonObject();
            gatekeepers.add("gatekeepers", new JsonArray());
            JsonArray data = new JsonArray();
            data.add(gatekeepers);
            out.add("data", data);
        } else if (path.length == 2 && path[1].equals("activities") && request.method.equals("POST")
                && apps.contains(id)) {
            out.addProperty("success", true);
        } else {
            return error("Unknown path components: /" + String.join("/", path));
        }
        return new CloudStandIn.Reply(200, "application/json", out.toString());
    }

    private static CloudStandIn.Reply error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("type", "OAuthException");
        error.addProperty("code", message.startsWith("The access token") ? 2500 : 100);
        JsonObject out = new JsonObject();
        out.add("error", error);
        return new CloudStandIn.Reply(400, "application/json", out.toString());
    }
}
