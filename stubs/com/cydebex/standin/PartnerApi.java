/*
 * Stand-in for the partner's customer API (partner.example, GET /api/installer?email=...) as the partner install's
 * customer look-up calls it, with an installer's ID token as its Authorization. Part of CloudStandIn. Its customers
 * come from partner-customers.json beside this class (e-mail, id, SSID, wireless key, and whether their network is
 * configured yet); it answers the customer of the asked e-mail with {id, ssid, wireless_key}, 403 when that
 * customer's network is configured already, 404 for an e-mail it does not know, and 401 unless the token is a live
 * ID token of the installers' user pool that the data file names.
 */
package com.cydebex.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class PartnerApi implements CloudStandIn.Service {

    private final UserPools pools;
    private final String installerPool;
    private final Map<String, JsonObject> customers = new HashMap<>(); // by lower-case e-mail

    PartnerApi(UserPools pools) {
        this.pools = pools;
        try (Reader in = new InputStreamReader(PartnerApi.class.getResourceAsStream("partner-customers.json"),
                StandardCharsets.UTF_8)) {
            JsonObject data = JsonParser.parseReader(in).getAsJsonObject();
            installerPool = data.get("installerPool").getAsString();
            for (JsonElement customer : data.getAsJsonArray("customers")) {
                customers.put(UserPools.string(customer.getAsJsonObject(), "email").toLowerCase(Locale.ROOT),
                        customer.getAsJsonObject());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public CloudStandIn.Reply serve(CloudStandIn.Request request) {
        String token = request.headers.getFirst("Authorization");
        if (!request.method.equals("GET") || !request.path.equals("/api/installer")) {
            return reply(404, "Not Found");
        } else if (token == null || pools.subject(installerPool, token) == null) {
            return reply(401, "Unauthorized");
        }
        String email = CloudStandIn.Request.form(request.query).getOrDefault("email", "");
        JsonObject customer = customers.get(email.toLowerCase(Locale.ROOT));
        if (customer == null) {
            return reply(404, "Customer not found");
        } else if (customer.get("configured").getAsBoolean()) {
            return reply(403, "Network already configured");
        }
        JsonObject out = new JsonObject();
        for (String name : new String[]{"id", "ssid", "wireless_key"}) {
            out.add(name, customer.get(name));
        }
        return new CloudStandIn.Reply(200, "application/json", out.toString());
    }

    private static CloudStandIn.Reply reply(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        return new CloudStandIn.Reply(status, "application/json", body.toString());
    }
}
