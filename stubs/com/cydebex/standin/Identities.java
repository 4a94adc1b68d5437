/*
 * Stand-in for Cognito identity (cognito-identity, AWS JSON 1.1: GetId, GetCredentialsForIdentity) and Cognito Sync
 * (cognito-sync, REST JSON: ListRecords, UpdateRecords) as the served AWS SDK's credentials provider and sync
 * manager call them. Part of CloudStandIn. Identities are made per identity pool on first use: without logins an
 * unauthenticated one each time, with logins the one those logins are linked to. A login is taken only when a
 * trusted provider's check (see trust) gives its subject. Sync calls must be signed with credentials issued for
 * the identity they name; datasets keep their records with sync counts, and a patch made against an older sync
 * count gets 409 ResourceConflictException.
 */
package com.cydebex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers Cognito identity and Cognito Sync calls from in-memory maps that link logins, issued
 * access keys and datasets to identities, each call under this object's lock. GetId reuses an
 * identity already linked to one of the request's logins or makes a new one, then links every
 * login to it. GetCredentialsForIdentity issues random keys that later sync calls must carry.
 */
public final class Identities implements CloudStandIn.Service {

    private static final Pattern SYNC_PATH = Pattern.compile(
            "/identitypools/([^/]+)/identities/([^/]+)/datasets/([^/]+)(/records)?");
    private static final Pattern ACCESS_KEY = Pattern.compile("Credential=([^/]+)/");

    private static final class Dataset {
        long syncCount;
        String session = "";
        final Map<String, JsonObject> records = new LinkedHashMap<>();
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Function<String, String>> providers = new HashMap<>();
    private final Map<String, String> poolOfIdentity = new HashMap<>();
    private final Map<String, String> identityOfLogin = new HashMap<>(); // pool | provider | subject
    private final Map<String, String> identityOfKey = new HashMap<>(); // issued access key id
    private final Map<String, Dataset> datasets = new HashMap<>(); // identity / dataset name

    /** Takes logins of this provider: the check gives the token's subject, or null for a token it refuses. */
    public synchronized void trust(String provider, Function<String, String> subjectOfToken) {
        providers.put(provider, subjectOfToken);
    }

    /** A dataset's records (key to value, removed ones left out), or an empty map. */
    public synchronized Map<String, String> records(String identityId, String dataset) {
        Map<String, String> values = new LinkedHashMap<>();
        Dataset set = datasets.get(identityId + "/" + dataset);
        if (set != null) {
            set.records.forEach((key, record) -> {
                if (record.has("Value")) {
                    values.put(key, record.get("Value").getAsString());
                }
            });
        }
        return values;
    }

    /** Every identity made so far, with its pool. */
    public synchronized Map<String, String> identities() {
        return new LinkedHashMap<>(poolOfIdentity);
    }

    @Override
    public synchronized CloudStandIn.Reply serve(CloudStandIn.Request request) {
        if (request.host.startsWith("cognito-sync.")) {
            return sync(request);
        }
        JsonObject in = request.json();
        String op = request.operation();
        if (op.equals("GetId")) {
            // Any pool id is accepted and unauthenticated identities are always given, unlike
            // Cognito, which rejects an unknown pool and gives unauthenticated identities only
            // where the pool allows them.
            String pool = UserPools.string(in, "IdentityPoolId");
            String identity = null;
            Map<String, String> logins = logins(pool, in);
            if (logins == null) {
                return CloudStandIn.awsError("NotAuthorizedException", "Invalid login token.");
            }
            for (String login : logins.keySet()) {
                identity = identity == null ? identityOfLogin.get(login) : identity;
            }
            if (identity == null) {
                // Every identity id carries the us-west-2 prefix whatever the region of the
                // request, where Cognito uses the pool's region.
                identity = "us-west-2:" + UUID.randomUUID();
                poolOfIdentity.put(identity, pool);
            }
            for (String login : logins.keySet()) {
                identityOfLogin.put(login, identity);
            }
            JsonObject out = new JsonObject();
            out.addProperty("IdentityId", identity);
            return CloudStandIn.json(out);
        } else if (op.equals("GetCredentialsForIdentity")) {
            String identity = UserPools.string(in, "IdentityId");
            String pool = poolOfIdentity.get(identity);
            if (pool == null) {
                return CloudStandIn.awsError("ResourceNotFoundException", "Identity '" + identity + "' not found.");
            }
            Map<String, String> logins = logins(pool, in);
            boolean linked = identityOfLogin.containsValue(identity);
            if (logins == null || (linked && logins.isEmpty()) || logins.keySet().stream()
                    .anyMatch(login -> !identity.equals(identityOfLogin.get(login)))) {
                return CloudStandIn.awsError("NotAuthorizedException", "Invalid login token. Logins don't match.");
            }
            String key = "ASIA" + hex(8);
            identityOfKey.put(key, identity);
            JsonObject credentials = new JsonObject();
            credentials.addProperty("AccessKeyId", key);
            credentials.addProperty("SecretKey", Base64.getEncoder().encodeToString(bytes(30)));
            credentials.addProperty("SessionToken", Base64.getEncoder().encodeToString(bytes(96)));
            credentials.addProperty("Expiration", System.currentTimeMillis() / 1000 + 3600);
            JsonObject out = new JsonObject();
            out.addProperty("IdentityId", identity);
            out.add("Credentials", credentials);
            return CloudStandIn.json(out);
        }
        return CloudStandIn.awsError("InvalidActionException", "Not served here: " + op);
    }

    /** "pool|provider|subject" of each login in the request (empty without logins), or null if one is refused. */
    private Map<String, String> logins(String pool, JsonObject in) {
        Map<String, String> logins = new HashMap<>();
        if (in.has("Logins")) {
            for (Map.Entry<String, JsonElement> login : in.getAsJsonObject("Logins").entrySet()) {
                Function<String, String> check = providers.get(login.getKey());
                String subject = check == null ? null : check.apply(login.getValue().getAsString());
                if (subject == null) {
                    return null;
                }
                logins.put(pool + "|" + login.getKey() + "|" + subject, login.getKey());
            }
        }
        return logins;
    }

    private CloudStandIn.Reply sync(CloudStandIn.Request request) {
        Matcher path = SYNC_PATH.matcher(request.path);
        if (!path.matches()) {
            return CloudStandIn.awsError("InvalidParameterException", "Not served here: " + request.path);
        }
        String identity = URLDecoder.decode(path.group(2), StandardCharsets.UTF_8);
        Matcher key = ACCESS_KEY.matcher(String.valueOf(request.headers.getFirst("Authorization")));
        // Only the access key id in the Authorization header is matched; the request's signature
        // is not checked, unlike AWS, which verifies it.
        if (!key.find() || !identity.equals(identityOfKey.get(key.group(1)))) {
            return CloudStandIn.awsError(403, "NotAuthorizedException", "Access to Identity '" + identity
                    + "' is forbidden.");
        }
        Dataset set = datasets.computeIfAbsent(identity + "/" + URLDecoder.decode(path.group(3),
                StandardCharsets.UTF_8), name -> new Dataset());
        JsonObject out = new JsonObject();
        JsonArray records = new JsonArray();
        out.add("Records", records);
        if (path.group(4) != null) {
            // Every record newer than lastSyncCount comes back at once; maxResults and nextToken
            // are ignored, where Cognito Sync pages its records.
            long since = Long.parseLong(query(request.query, "lastSyncCount", "0"));
            set.records.values().stream().filter(r -> r.get("SyncCount").getAsLong() > since).forEach(records::add);
            set.session = UUID.randomUUID().toString();
            out.addProperty("Count", records.size());
            out.addProperty("DatasetSyncCount", set.syncCount);
            out.addProperty("LastModifiedBy", identity);
            out.add("MergedDatasetNames", new JsonArray());
            out.addProperty("DatasetExists", set.syncCount > 0);
            out.addProperty("DatasetDeletedAfterRequestedSyncCount", false);
            out.addProperty("SyncSessionToken", set.session);
            return CloudStandIn.json(out);
        }
        // An update's SyncSessionToken is not checked here, although Cognito Sync requires the one
        // that ListRecords gave.
        JsonArray patches = request.json().getAsJsonArray("RecordPatches");
        for (JsonElement element : patches) {
            JsonObject patch = element.getAsJsonObject();
            JsonObject record = set.records.get(UserPools.string(patch, "Key"));
            long current = record == null ? 0 : record.get("SyncCount").getAsLong();
            if (patch.get("SyncCount").getAsLong() != current) {
                return CloudStandIn.awsError(409, "ResourceConflictException", "Sync count of "
                        + UserPools.string(patch, "Key") + ": " + current + ", not " + patch.get("SyncCount"));
            }
        }
        set.syncCount++;
        for (JsonElement element : patches) {
            JsonObject patch = element.getAsJsonObject();
            JsonObject record = new JsonObject();
            record.addProperty("Key", UserPools.string(patch, "Key"));
            if ("replace".equals(UserPools.string(patch, "Op"))) {
                record.add("Value", patch.get("Value"));
            }
            record.addProperty("SyncCount", set.syncCount);
            record.addProperty("LastModifiedDate", System.currentTimeMillis() / 1000.0);
            record.addProperty("LastModifiedBy", identity);
            record.add("DeviceLastModifiedDate", patch.get("DeviceLastModifiedDate"));
            set.records.put(UserPools.string(patch, "Key"), record);
            records.add(record);
        }
        return CloudStandIn.json(out);
    }

    private static String query(String query, String name, String otherwise) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return otherwise;
    }

    private byte[] bytes(int n) {
        byte[] bytes = new byte[n];
        random.nextBytes(bytes);
        return bytes;
    }

    private String hex(int n) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes(n)) {
            text.append(String.format("%02X", b));
        }
        return text.toString();
    }
}
