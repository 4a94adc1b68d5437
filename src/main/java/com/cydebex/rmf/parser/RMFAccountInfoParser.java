/*
 * Reads account details from an RPC result array into one RMFAccountInfo. The JSON-object entry
 * points do nothing or return null.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFAccountInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFAccountInfoParser implements RMFJSONParser<RMFAccountInfo>, RMFRequestParser {
	
	/**
	 * Columns 0 to 3 of each inner array give the name, the boolean isVar, the type and the role;
	 * further columns are ignored. Later rows overwrite earlier ones, and fields set before a
	 * failing column remain set.
	 */
	public RMFAccountInfo parseRPCResponse(JSONArray array) {

		RMFAccountInfo accinfo = new RMFAccountInfo();
		if (array == null || array.length()==0 )
			return accinfo;

		int size = array.length();
		JSONArray arrayInner;

		for (int i = 0; i < size; i++) {
			try {
				arrayInner = array.getJSONArray(i);
				for (int j = 0; j < arrayInner.length(); j++) {
					if (j == 0) {
						accinfo.setName(arrayInner.getString(j));
					} else if (j == 1) {
						accinfo.setIsVar(arrayInner.getBoolean(j));
					} else if (j == 2) {
						accinfo.setType(arrayInner.getString(j));
					} else if (j == 3) {
						accinfo.setRole(arrayInner.getString(j));
					}
				}
			} catch (JSONException e) {
				RMFLogger.getInstance().error(
						"failed : "
								+ " : " + e.getLocalizedMessage());
			}
		}
		return accinfo;
	}
	

	@Override
	public <T> void performParser(JSONObject json,
			RMFParserCallback<T> callback) {
		
	}

	/**
	 * Returns null without parsing.
	 */
	@Override
	public RMFAccountInfo parse(JSONObject jsonObj,
			RMFParserCallback<RMFAccountInfo> callback) {
		return null;
	}

	@Override
	public RMFAccountInfo parseRPC(JSONObject jsonObj,
			RMFParserCallback<RMFAccountInfo> callback) {
		return null;
	}

}
