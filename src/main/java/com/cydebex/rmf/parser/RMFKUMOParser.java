package com.cydebex.rmf.parser;

import org.json.JSONObject;

/**
 * <h1>RMFKUMOParser class implements RMFSystemParser to parse kumo network system</h1>
 * 
 * 
 *
 */
public class RMFKUMOParser implements RMFSystemParser {

	/*
	* (non-Javadoc)
	* @see com.cydebex.rmf.parser.RMFSystemParser#login(org.json.JSONObject)
	*/
	@Override
	public void login(JSONObject json) {

	}

}
