/*
 * RMFSystemParser whose login does nothing; getInstance creates one shared instance on first call
 * and then returns it.
 */
package com.cydebex.rmf.parser;

import org.json.JSONObject;

/**
 * <h1>RMFSCGParser class implements RMFSystemParser.</h1>
 * 
 *
 */

public class RMFSCGParser implements RMFSystemParser {

	private static RMFSCGParser instance;

	public static RMFSCGParser getInstance() {
		if (instance == null) {
			instance = new RMFSCGParser();
		}
		return instance;
	}

	/*
	* (non-Javadoc)
	* @see com.cydebex.rmf.parser.RMFSystemParser#login(org.json.JSONObject)
	*/
	@Override
	public void login(JSONObject json) {

	}
}
