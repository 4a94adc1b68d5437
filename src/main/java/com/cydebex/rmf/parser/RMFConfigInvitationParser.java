/*
 * Reads an invitation JSON into a new RMFTenant on every parse call, taking the account id,
 * account name, invitation status and "__name" with optString, so missing keys give empty strings.
 * performParser does nothing, so only a direct parse call builds a tenant or fires the callback.
 * Null input returns an empty tenant without calling back.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFTenant;

import org.json.JSONObject;

public class RMFConfigInvitationParser implements RMFJSONParser<RMFTenant>, RMFRequestParser{
	
	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
	}

	
	@Override
	public RMFTenant parse(JSONObject jsonObj, RMFParserCallback<RMFTenant> callback) {

		RMFTenant rmfTenant = new RMFTenant();
		if(jsonObj!= null){

			rmfTenant.setAccountId(jsonObj.optString("account-id"));
			rmfTenant.setAccountName(jsonObj.optString("account-name"));
			rmfTenant.setInvitationStatus(jsonObj.optString("invitation-status"));
			rmfTenant.setdelegatedName(jsonObj.optString("__name"));
			
			if(callback != null){
				callback.onSuccess(rmfTenant);
			}
			else{
				RMFLogger.getInstance().warn("Callback should not be null ");
			}
			
		}
		return rmfTenant;
	}


	@Override
	public RMFTenant parseRPC(JSONObject jsonObj, RMFParserCallback<RMFTenant> callback) {
		return null;
	}

}
