/*
 * Maps an account JSON object onto an RMFTenant and hands it to the callback. parseRPC returns
 * null and performParser does nothing.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFTenant;

import org.json.JSONObject;

/**
 * <h1>RMFKumoConfigInvitationPostParser class implements RMFJSONParser class to parse each configuration</h1>
 * 
 * 
 *
 */
public class RMFKumoConfigInvitationPostParser implements RMFJSONParser<RMFTenant>, RMFRequestParser {

	/* (non-Javadoc)
	 * @see com.cydebex.rmf.parser.RMFJSONParser#parse(org.json.JSONObject, com.cydebex.rmf.parser.RMFParserCallback)
	 */
	@Override
	public RMFTenant parse(JSONObject json,
			RMFParserCallback<RMFTenant> callback) {
		// A tenant is returned even for null json, but in that case it is empty and the callback
		// is not invoked.
		RMFTenant rmfTenant=new RMFTenant();
		if (json != null) {
			// Account id and account name both come from "name"; optString gives "" when the key
			// is missing.
			rmfTenant.setAccountId(json.optString("name"));
			rmfTenant.setAccountName(json.optString("name"));
			rmfTenant.setAccountRoles(json.optString("roles"));
			// The value is read as a string, so "true" in any letter case gives true, and anything
			// else or a missing key gives false.
			rmfTenant.setIsAuthorized(Boolean.parseBoolean(json.optString("isAuthorized")));
			rmfTenant.setdelegatedName(json.optString("__name"));
			
			if (callback != null) {
				callback.onSuccess(rmfTenant);
			} else {
				RMFLogger.getInstance().warn("Callback should not be null ");
			}
		}
		return rmfTenant;
	}

	/*
	 * (non-Javadoc)
	 * @see com.cydebex.rmf.parser.RMFJSONParser#parseRPC(org.json.JSONObject, com.cydebex.rmf.parser.RMFParserCallback)
	 */
	@Override
	public RMFTenant parseRPC(JSONObject json,
			RMFParserCallback<RMFTenant> callback) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see com.cydebex.rmf.parser.RMFRequestParser#performParser(org.json.JSONObject, com.cydebex.rmf.parser.RMFParserCallback)
	 */
	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
	}
}
