package com.cydebex.rmf.network;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

import java.net.URI;

/**
 * Follows redirects like the default handler and records the last target followed, which
 * RMFHttpConnection reports as the redirection URL of a GET.
 */
public class RedirectHandler extends DefaultRedirectHandler {

    /**
     * Null until a redirect is followed.
     */
    public URI lastRedirectedUri;

    @Override
    public URI getLocationURI(HttpResponse response, HttpContext context) throws ProtocolException {
        lastRedirectedUri = super.getLocationURI(response, context);
        return lastRedirectedUri;
    }
}
