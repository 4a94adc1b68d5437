/*
 * Declares parse and parseRPC, each taking a JSONObject and a callback and returning a result of
 * type T.
 */
package com.cydebex.rmf.parser.perftool;

import com.cydebex.rmf.parser.RMFParserCallback;

import org.json.JSONObject;

interface RMFJSONParser<T> {

	public T parse(JSONObject jsonObj, RMFParserCallback<T> callback);

	public T parseRPC(JSONObject jsonObj, RMFParserCallback<T> callback);


}
