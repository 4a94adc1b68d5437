package com.cydebex.rmf.parser;

import org.json.JSONObject;

/**
 * <h1>RMFSystemParser interface for system specific parsers</h1>
 * 
 *
 */
public interface RMFSystemParser {

	/**
	 * JSON parser method for login parser
	 * @param json
	 */
	public void login(JSONObject json);
}
