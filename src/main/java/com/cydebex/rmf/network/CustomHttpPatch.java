/*
 * Lets the Apache HTTP client send a PATCH with an entity body: the base class carries the body
 * and getMethod supplies the verb.
 */
package com.cydebex.rmf.network;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

import java.net.URI;

/**
 * HTTP PATCH request with a body.
 */
public class CustomHttpPatch extends HttpEntityEnclosingRequestBase {

    public CustomHttpPatch(String url) {
        super();
        setURI(URI.create(url));
    }

    @Override
    public String getMethod() {
        return "PATCH";
    }
}
