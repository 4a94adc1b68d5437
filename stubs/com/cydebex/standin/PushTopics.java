/*
 * Stand-in for Amazon SNS (sns.<region>.amazonaws.com, Query protocol with XML replies) as the served AWS SDK's
 * AmazonSNSClient calls it for the app: CreateTopic, Subscribe, Unsubscribe, CreatePlatformEndpoint.
 * Part of CloudStandIn. Topics keep their subscriptions and platform applications their endpoints in memory; a
 * topic name is given its existing ARN again, a token its existing endpoint, as SNS does. Nothing is delivered.
 */
package com.cydebex.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class PushTopics implements CloudStandIn.Service {

    /**
     * Every ARN carries this one fixed account, where SNS puts the caller's account.
     */
    private static final String ACCOUNT = "000000000000";

    private final Map<String, Map<String, String>> topics = new LinkedHashMap<>(); // topic -> subscription -> endpoint
    private final Map<String, String> endpoints = new LinkedHashMap<>(); // endpoint ARN -> token

    PushTopics() {
        // The service's own topic for announcements to every app.
        topics.put("arn:aws:sns:us-west-2:" + ACCOUNT + ":AnnouncementProduction", new LinkedHashMap<>());
    }

    /** Each topic's ARN with the endpoints subscribed to it. */
    public synchronized Map<String, List<String>> topics() {
        Map<String, List<String>> out = new LinkedHashMap<>();
        topics.forEach((topic, subscriptions) -> out.put(topic, new ArrayList<>(subscriptions.values())));
        return out;
    }

    /** Each platform endpoint's ARN with its device token. */
    public synchronized Map<String, String> endpoints() {
        return new LinkedHashMap<>(endpoints);
    }

    @Override
    public synchronized CloudStandIn.Reply serve(CloudStandIn.Request request) {
        Map<String, String> in = CloudStandIn.Request.form(request.body);
        String action = in.getOrDefault("Action", "");
        String region = request.host.split("\\.")[1];
        switch (action) {
            case "CreateTopic": {
                String name = in.getOrDefault("Name", "");
                // Topic attributes are ignored, and a dot is refused, so FIFO topic names ending
                // in .fifo, which SNS accepts, fail here.
                if (!name.matches("[A-Za-z0-9_-]{1,256}")) {
                    return error(400, "InvalidParameter", "Invalid parameter: Topic Name");
                }
                String arn = "arn:aws:sns:" + region + ":" + ACCOUNT + ":" + name;
                topics.putIfAbsent(arn, new LinkedHashMap<>());
                return reply(action, "<TopicArn>" + arn + "</TopicArn>");
            }
            case "Subscribe": {
                Map<String, String> subscriptions = topics.get(in.get("TopicArn"));
                if (subscriptions == null) {
                    return error(404, "NotFound", "Topic does not exist");
                }
                String endpoint = in.get("Endpoint");
                // Only the application protocol with an endpoint made here is accepted, while SNS
                // also takes other protocols such as http, email and sqs.
                if (!"application".equals(in.get("Protocol")) || !endpoints.containsKey(endpoint)) {
                    return error(400, "InvalidParameter", "Invalid parameter: Endpoint");
                }
                String arn = null;
                for (Map.Entry<String, String> subscription : subscriptions.entrySet()) {
                    arn = subscription.getValue().equals(endpoint) ? subscription.getKey() : arn;
                }
                if (arn == null) {
                    arn = in.get("TopicArn") + ":" + UUID.randomUUID();
                    subscriptions.put(arn, endpoint);
                }
                return reply(action, "<SubscriptionArn>" + arn + "</SubscriptionArn>");
            }
            case "Unsubscribe": {
                String arn = in.getOrDefault("SubscriptionArn", "");
                Map<String, String> subscriptions = topics.get(arn.replaceFirst(":[^:]*$", ""));
                if (subscriptions == null || subscriptions.remove(arn) == null) {
                    return error(404, "NotFound", "Subscription does not exist");
                }
                return reply(action, null);
            }
            case "CreatePlatformEndpoint": {
                String application = in.getOrDefault("PlatformApplicationArn", "");
                String token = in.getOrDefault("Token", "");
                // The platform application is checked only for shape, not existence, whereas SNS
                // answers NotFound for one it does not have.
                if (!application.matches("arn:aws:sns:[^:]+:[^:]+:app/[^/]+/[^/]+") || token.isEmpty()) {
                    return error(400, "InvalidParameter", "Invalid parameter: PlatformApplicationArn or Token");
                }
                String arn = null;
                for (Map.Entry<String, String> endpoint : endpoints.entrySet()) {
                    arn = endpoint.getValue().equals(token) && endpoint.getKey().startsWith(
                            application.replace(":app/", ":endpoint/") + "/") ? endpoint.getKey() : arn;
                }
                if (arn == null) {
                    arn = application.replace(":app/", ":endpoint/") + "/" + UUID.randomUUID();
                    endpoints.put(arn, token);
                }
                return reply(action, "<EndpointArn>" + arn + "</EndpointArn>");
            }
            default:
                // Any other action, Publish included, is refused here, though SNS serves it.
                return error(400, "InvalidAction", "Not served here: " + action);
        }
    }

    private static CloudStandIn.Reply reply(String action, String result) {
        return new CloudStandIn.Reply(200, "text/xml", "<" + action + "Response xmlns=\"http://sns.amazonaws.com/doc/"
                + "2010-03-31/\">" + (result == null ? "" : "<" + action + "Result>" + result + "</" + action
                + "Result>")
                + "<ResponseMetadata><RequestId>" + UUID.randomUUID() + "</RequestId></ResponseMetadata></" + action
                + "Response>");
    }

    private static CloudStandIn.Reply error(int status, String code, String message) {
        return new CloudStandIn.Reply(status, "text/xml", "<ErrorResponse xmlns=\"http://sns.amazonaws.com/doc/"
                + "2010-03-31/\"><Error><Type>Sender</Type><Code>" + code + "</Code><Message>" + message
                + "</Message></Error><RequestId>" + UUID.randomUUID() + "</RequestId></ErrorResponse>");
    }
}
