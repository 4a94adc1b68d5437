/*
 * Stand-in for PubNub's network (ps.pndsn.com) as the served PubNub SDK calls it: time, publish, subscribe (long
 * poll) and leave. Part of CloudStandIn. Each channel keeps a log of the messages published to it, each with its own
 * timetoken. A subscribe with tt=0 gets the current timetoken only; with a timetoken it gets the messages of its
 * channels published after it, and waits for one a while when there is none. So, as on PubNub, a message published
 * before a subscriber's first call does not reach it. Keys are taken as they come.
 */
package com.cydebex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PubNubChannels implements CloudStandIn.Service {

    private static final Pattern PUBLISH = Pattern.compile("/publish/[^/]+/([^/]+)/0/([^/]+)/0/(.+)");
    private static final Pattern SUBSCRIBE = Pattern.compile("/v2/subscribe/([^/]+)/([^/]+)/0");
    private static final Pattern LEAVE = Pattern.compile("/v2/presence/sub[-_]key/[^/]+/channel/[^/]+/leave");
    private static final long POLL_MILLIS = 10_000;

    /** A message in a channel's log. */
    public static final class Message {
        public final long timetoken;
        public final String channel;
        public final String publisher;
        public final JsonElement payload;

        Message(long timetoken, String channel, String publisher, JsonElement payload) {
            this.timetoken = timetoken;
            this.channel = channel;
            this.publisher = publisher;
            this.payload = payload;
        }
    }

    private final Map<String, List<Message>> logs = new HashMap<>();
    private long last;

    /** A new timetoken (10^-7 s since the epoch), later than every one given before. */
    public synchronized long now() {
        last = Math.max(last + 1, System.currentTimeMillis() * 10_000);
        return last;
    }

    /** Adds a message to the channel's log and wakes the subscribers waiting; its timetoken. */
    public synchronized long publish(String channel, String publisher, JsonElement payload) {
        Message message = new Message(now(), channel, publisher, payload);
        logs.computeIfAbsent(channel, c -> new ArrayList<>()).add(message);
        notifyAll();
        return message.timetoken;
    }

    /** The messages of these channels published after the timetoken, in order; waits up to millis for one. */
    public synchronized List<Message> messages(Collection<String> channels, long after, long millis)
            throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        List<Message> found = new ArrayList<>();
        while (true) {
            for (String channel : channels) {
                for (Message message : logs.getOrDefault(channel, Collections.emptyList())) {
                    if (message.timetoken > after) {
                        found.add(message);
                    }
                }
            }
            long left = end - System.currentTimeMillis();
            if (!found.isEmpty() || left <= 0) {
                found.sort(Comparator.comparingLong(m -> m.timetoken));
                return found;
            }
            wait(left);
        }
    }

    /** Every message published to the channel so far. */
    public synchronized List<Message> log(String channel) {
        return new ArrayList<>(logs.getOrDefault(channel, Collections.emptyList()));
    }

    @Override
    public CloudStandIn.Reply serve(CloudStandIn.Request request) throws InterruptedException {
        Matcher publish = PUBLISH.matcher(request.path);
        Matcher subscribe = SUBSCRIBE.matcher(request.path);
        if (request.path.equals("/time/0")) {
            return reply("[" + now() + "]");
        } else if (publish.matches()) {
            JsonElement message = JsonParser.parseString(decode(publish.group(3)));
            long timetoken = publish(decode(publish.group(2)), query(request, "uuid"), message);
            return reply("[1,\"Sent\",\"" + timetoken + "\"]");
        } else if (subscribe.matches()) {
            long after = Long.parseLong(query(request, "tt") == null ? "0" : query(request, "tt"));
            List<Message> found = after == 0 ? Collections.emptyList()
                    : messages(Arrays.asList(decode(subscribe.group(2)).split(",")), after, POLL_MILLIS);
            JsonArray m = new JsonArray();
            for (Message message : found) {
                JsonObject entry = new JsonObject();
                entry.addProperty("a", "1");
                entry.addProperty("f", 0);
                entry.addProperty("i", message.publisher);
                entry.add("p", timetoken(message.timetoken));
                entry.addProperty("k", subscribe.group(1));
                entry.addProperty("c", message.channel);
                entry.add("d", message.payload);
                m.add(entry);
            }
            JsonObject out = new JsonObject();
            out.add("t", timetoken(after == 0 ? now() : found.isEmpty() ? after : found.get(found.size() - 1).timetoken));
            out.add("m", m);
            return reply(out.toString());
        } else if (LEAVE.matcher(request.path).matches()) {
            return reply("{\"status\":200,\"message\":\"OK\",\"action\":\"leave\",\"service\":\"Presence\"}");
        }
        return new CloudStandIn.Reply(400, "application/json", "{\"status\":400,\"message\":\"Invalid request\","
                + "\"error\":true,\"service\":\"Access Manager\"}");
    }

    private static JsonObject timetoken(long timetoken) {
        JsonObject t = new JsonObject();
        t.addProperty("t", String.valueOf(timetoken));
        t.addProperty("r", 1);
        return t;
    }

    private static CloudStandIn.Reply reply(String body) {
        return new CloudStandIn.Reply(200, "application/json; charset=UTF-8", body);
    }

    private static String decode(String raw) {
        return URLDecoder.decode(raw.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static String query(CloudStandIn.Request request, String name) {
        for (String pair : request.query == null ? new String[0] : request.query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return decode(pair.substring(name.length() + 1));
            }
        }
        return null;
    }
}
