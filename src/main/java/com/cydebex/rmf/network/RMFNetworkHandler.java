/*
 * Callback contract reporting a request's text response or its failure details.
 */
package com.cydebex.rmf.network;

public interface RMFNetworkHandler {

	void onSuccess(String response);

	void onFailure(int errorCode, Throwable error, String content);

}
