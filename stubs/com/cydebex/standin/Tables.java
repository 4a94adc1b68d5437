/*
 * Stand-in for Amazon DynamoDB (dynamodb.<region>.amazonaws.com, JSON 1.0) as the served AWS SDK's client and the
 * DynamoDB mapper call it for the app: Scan, GetItem, PutItem, UpdateItem (AttributeUpdates PUT and DELETE) and
 * DeleteItem on the tables named in tables.json beside this class (each with its hash key and seed items: the
 * announcements the app lists). Part of CloudStandIn. Items are kept in memory; other tables are not found.
 */
package com.cydebex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Tables implements CloudStandIn.Service {

    private final Map<String, String> keys = new LinkedHashMap<>(); // table -> hash key attribute
    private final Map<String, List<JsonObject>> items = new LinkedHashMap<>();

    Tables() throws IOException {
        try (InputStream in = Tables.class.getResourceAsStream("tables.json")) {
            for (Map.Entry<String, JsonElement> table : JsonParser.parseReader(new InputStreamReader(in,
                    StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                keys.put(table.getKey(), table.getValue().getAsJsonObject().get("key").getAsString());
                List<JsonObject> rows = new ArrayList<>();
                table.getValue().getAsJsonObject().getAsJsonArray("items").forEach(i -> rows.add(i.getAsJsonObject()));
                items.put(table.getKey(), rows);
            }
        }
    }

    /** The items of a table, as DynamoDB JSON. */
    public synchronized List<JsonObject> items(String table) {
        List<JsonObject> copy = new ArrayList<>();
        items.get(table).forEach(item -> copy.add(item.deepCopy()));
        return copy;
    }

    @Override
    public synchronized CloudStandIn.Reply serve(CloudStandIn.Request request) {
        JsonObject in = request.json();
        String op = request.operation();
        List<JsonObject> rows = items.get(UserPools.string(in, "TableName"));
        if (rows == null) {
            return CloudStandIn.awsError("ResourceNotFoundException", "Requested resource not found");
        }
        String key = keys.get(UserPools.string(in, "TableName"));
        JsonObject out = new JsonObject();
        if (op.equals("Scan")) {
            JsonArray found = new JsonArray();
            // Every item comes back in one reply: filters, Limit and paging with LastEvaluatedKey,
            // which DynamoDB applies, are ignored.
            rows.forEach(found::add);
            out.add("Items", found);
            out.addProperty("Count", found.size());
            out.addProperty("ScannedCount", found.size());
            return CloudStandIn.json(out);
        }
        JsonObject itemKey = in.has("Item") ? in.getAsJsonObject("Item") : in.getAsJsonObject("Key");
        if (itemKey == null || !itemKey.has(key)) {
            return CloudStandIn.awsError("ValidationException", "The provided key element does not match the schema");
        }
        JsonObject old = null;
        for (JsonObject row : rows) {
            // Items match by the hash key alone, and conditions on the request are never checked,
            // unlike DynamoDB.
            old = row.get(key).equals(itemKey.get(key)) ? row : old;
        }
        String returns = in.has("ReturnValues") ? UserPools.string(in, "ReturnValues") : "NONE";
        switch (op) {
            case "GetItem":
                if (old != null) {
                    out.add("Item", old);
                }
                break;
            case "PutItem":
            case "DeleteItem":
                rows.remove(old);
                if (op.equals("PutItem")) {
                    rows.add(itemKey);
                }
                if (old != null && returns.equals("ALL_OLD")) {
                    out.add("Attributes", old);
                }
                break;
            case "UpdateItem": {
                JsonObject item = old == null ? new JsonObject() : old.deepCopy();
                item.add(key, itemKey.get(key));
                if (in.has("AttributeUpdates")) {
                    for (Map.Entry<String, JsonElement> update : in.getAsJsonObject("AttributeUpdates").entrySet()) {
                        JsonObject change = update.getValue().getAsJsonObject();
                        if (change.has("Action") && change.get("Action").getAsString().equals("DELETE")) {
                            item.remove(update.getKey());
                        } else {
                            // ADD is handled as PUT, and DELETE drops the whole attribute even
                            // with a Value, where DynamoDB adds numbers or set members and removes
                            // only given members.
                            item.add(update.getKey(), change.get("Value"));
                        }
                    }
                }
                rows.remove(old);
                rows.add(item);
                // UPDATED_OLD and UPDATED_NEW return nothing here, unlike DynamoDB.
                if (returns.equals("ALL_NEW") || (returns.equals("ALL_OLD") && old != null)) {
                    out.add("Attributes", returns.equals("ALL_NEW") ? item : old);
                }
                break;
            }
            default:
                return CloudStandIn.awsError("UnknownOperationException", "Not served here: " + op);
        }
        return CloudStandIn.json(out);
    }
}
