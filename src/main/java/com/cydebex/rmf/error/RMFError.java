/*
 * Checked exception that carries, beside the message and cause, whatever extra detail the thrower
 * has: a numeric status code, a reason string, a raw HTTP response or a parsed API response. Each
 * constructor fills only its own subset and leaves the rest at Java defaults, so a caller reading
 * the getters must expect 0 or null for anything the chosen constructor did not set.
 */
package com.cydebex.rmf.error;

import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

public class RMFError extends Exception {

    private static final long serialVersionUID = 1L;
    /**
     * Public and mutable; it stays 0 when the constructor takes no status code, so an unset code
     * reads the same as a real 0.
     */
    public int statusCode;
    private String reason;
    private RMFHTTPResponse httpResponse;
    /**
     * Because it is final, every constructor must assign it; all of them but the
     * RMFAPIBaseResponse one assign null.
     */
    public final RMFAPIBaseResponse<?> response;

    public RMFError() {
        super();
        this.response = null;
    }

    public RMFError(RMFAPIBaseResponse<?> response) {
        super();
        this.response = response;
    }

    public RMFError(String s) {
        super(s);
        this.response = null;
    }

    public RMFError(String s, Throwable cause) {
        super(s, cause);
        this.response = null;
    }

    public RMFError(int statusCode, String errMsg, Throwable cause) {
        super(errMsg, cause);
        this.statusCode = statusCode;
        this.response = null;
    }

    public RMFError(int statusCode, String errMsg, Throwable cause, String reason) {
        super(errMsg, cause);
        this.statusCode = statusCode;
        this.response = null;
        // This is the only constructor that sets reason, so getReason returns null after any
        // other.
        this.reason = reason;
    }

    public RMFError(Throwable cause) {
        super(cause);
        this.response = null;
    }

    public RMFError(Throwable cause, int statusCode) {
        super(cause);
        this.statusCode = statusCode;
        this.response = null;
    }

    public RMFError(String errorMessage, int statusCode) {
        super(errorMessage);
        this.statusCode = statusCode;
        this.response = null;
    }

    public RMFHTTPResponse getHttpResponse() {
        return httpResponse;
    }

    /**
     * The only place httpResponse is set; super() runs implicitly here, so the message is null and
     * statusCode stays 0.
     */
    public RMFError(RMFHTTPResponse httpResponse) {
        this.httpResponse = httpResponse;
        this.response = null;
    }

    public int getErrorStatusCode() {
        return statusCode;
    }

    public String getReason() {
        return reason;
    }
}
