/*
 * Common entry point for the parsers that RMFRequestParserFactory builds. performParser takes the
 * JSON and reports through a callback whose type is chosen by the caller, and Type names the
 * request kinds the factory switches on.
 */
package com.cydebex.rmf.parser;

import org.json.JSONObject;

/**
 * <h1>RMFRequestParser interface to parse JSON requests</h1>
 * 
 * 
 *
 */
public interface RMFRequestParser {

	public static enum Type {
		RMFCOFIGURATION,
		RMFAUTHENTICATION,
		RMFAPLIST,
		RMFAPDETAIL,
		RMFDELETEAP,
		RMFEDITAP,
		RMFAPIMAGE,
		RMFWLANLIST,
		RMFCREATEWLANSERVICE,
		RMFWLANDETAIL,
		RMFAPCLIENTLIST,
		RMFAPCLIENT,
		RMFSUMMARYSTATISTICS,
		RMFALARMDETAIL,
		RMFGETCLIENTDETAIL,
		RMFDELETEWLANSERVICE,
		RMFALLCLIENT,
		RMFEDITWLANSERVICE,
		RMFCLIENTLISTSORT,
		RMFDELETERSCAP,
	}

	/**
	 * JSON parser method
	 * @param json
	 * @param callback
	 */
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback);

}
