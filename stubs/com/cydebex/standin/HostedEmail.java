/*
 * Stand-in for the hosted e-mail service (Amazon SES, Query protocol with XML replies) as the SES client in stubs
 * calls it: SendRawEmail. Part of CloudStandIn. It takes the raw message of the request's RawMessage.Data (Base64),
 * finds its recipient in the message's To header, as SES does when the call names no destinations, and keeps it
 * in its outbox instead of sending it; the reply gives it a new message id. A message without a recipient is
 * rejected (MessageRejected). The signature is not checked: the app signs with the keys its key server hands out.
 */
package com.cydebex.standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class HostedEmail implements CloudStandIn.Service {

    private static final String NS = "http://ses.amazonaws.com/doc/2010-12-01/";

    private final List<CloudStandIn.Mail> outbox = new ArrayList<>();

    /** The messages taken so far: each with its recipient and its raw text (headers, blank line, body). */
    public synchronized List<CloudStandIn.Mail> outbox() {
        return new ArrayList<>(outbox);
    }

    @Override
    public synchronized CloudStandIn.Reply serve(CloudStandIn.Request request) {
        Map<String, String> form = CloudStandIn.Request.form(request.body);
        if (!"SendRawEmail".equals(form.get("Action"))) {
            return error("InvalidAction", "Not served here: " + form.get("Action"));
        }
        String text = new String(Base64.getMimeDecoder().decode(form.getOrDefault("RawMessage.Data", "")),
                StandardCharsets.UTF_8);
        String to = null;
        for (String line : text.split("\r\n\r\n", 2)[0].split("\r\n")) {
            if (line.regionMatches(true, 0, "To:", 0, 3) && !line.substring(3).isBlank()) {
                to = line.substring(3).trim();
            }
        }
        if (to == null) {
            return error("MessageRejected", "Missing final '@domain'");
        }
        outbox.add(new CloudStandIn.Mail(to, text));
        return new CloudStandIn.Reply(200, "text/xml", "<SendRawEmailResponse xmlns=\"" + NS + "\"><SendRawEmailResult>"
                + "<MessageId>" + UUID.randomUUID() + "</MessageId></SendRawEmailResult><ResponseMetadata><RequestId>"
                + UUID.randomUUID() + "</RequestId></ResponseMetadata></SendRawEmailResponse>");
    }

    private static CloudStandIn.Reply error(String code, String message) {
        return new CloudStandIn.Reply(400, "text/xml", "<ErrorResponse xmlns=\"" + NS + "\"><Error><Type>Sender</Type>"
                + "<Code>" + code + "</Code><Message>" + message + "</Message></Error><RequestId>" + UUID.randomUUID()
                + "</RequestId></ErrorResponse>");
    }
}
