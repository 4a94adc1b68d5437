/*
 * Contract that turns JSON into a T, plainly or as an RPC.
 */
package com.cydebex.rmf.parser;

import org.json.JSONObject;

interface RMFJSONParser<T> {
	public T parse(JSONObject json, RMFParserCallback<T> callback);
	public T parseRPC(JSONObject json, RMFParserCallback<T> callback);
}
