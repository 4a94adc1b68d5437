package com.cydebex.rmf.request;

/**
 * The following ints are for http endpoints.
 */

public interface RMFApiEndPoint {

    /**
     * These are numeric codes, not method names. Requests return one of them from
     * getRequestEndPoint.
     */
    int GET = 0;
    int POST = 1;

    int PUT = 2;
    int DELETE = 3;

    int HEAD = 4;
    int OPTIONS = 5;
    int TRACE = 6;
    int PATCH = 7;

}
