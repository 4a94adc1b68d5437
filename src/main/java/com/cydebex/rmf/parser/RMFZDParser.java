package com.cydebex.rmf.parser;

import org.json.JSONObject;

/**
 * <h1>RMFZDParser class implements RMFSystemParser.</h1>
 * ZD login replies need no parsing; login does nothing, as for SCG.
 */
public class RMFZDParser implements RMFSystemParser {

	@Override
	public void login(JSONObject json) {

	}
}
