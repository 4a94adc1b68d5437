/*
 * Answers every AP image update reply with true, reading nothing from the JSON or the callback,
 * while performParser does nothing.
 */
package com.cydebex.rmf.parser;

import org.json.JSONObject;

public class RMFUpdateApImageParser implements
		RMFJSONParser<Boolean>,RMFRequestParser {

	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
		// Nothing to do here
	}

	@Override
	public Boolean parse(JSONObject jsonObj, RMFParserCallback<Boolean> callback) {
		return true;
	}

	@Override
	public Boolean parseRPC(JSONObject jsonObj, RMFParserCallback<Boolean> callback) {
		return true;
	}

}
