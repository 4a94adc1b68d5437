/*
 * Parses a JSON-RPC response string and reports it to the one listener given at construction. A
 * response with a "result" key goes to onSuccess as a string. A response with an "error" key is
 * turned into an RMFJSONRpcError by RMFKUMOHelper and goes to onFailure.
 */
package com.cydebex.rmf.error;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.model.RMFJSONRpcError;

import org.json.JSONException;
import org.json.JSONObject;

public class RMFJSONRPCHandler {

	public interface IRMFJSONRPCHandler {

		void onSuccess(String response);
		void onFailure(RMFJSONRpcError jsonRpcError);
	}
	
	private IRMFJSONRPCHandler listerner;
	
	public RMFJSONRPCHandler(IRMFJSONRPCHandler mListerner) {
		this.listerner = mListerner;
	}


	public void handleNetworkResponse(String response) {
		

		// If the text is not valid JSON, or it has neither key, the listener gets no callback.
		try {
			JSONObject responseObj = new JSONObject(response);

			if (responseObj.has("result")) {

				String result = null;

				if (responseObj.optString("result") != null) {
					result = responseObj.optString("result");
				} else {
					result = getRPCResult(responseObj);
				}
				listerner.onSuccess(result);

			} else if (responseObj.has("error")) {

				RMFKUMOHelper kumoHelper = new RMFKUMOHelper();
				// The helper gets the raw response string, not the parsed object.
				RMFJSONRpcError errorObject = kumoHelper.getRPCErrorModel(response);
				listerner.onFailure(errorObject);
			}

		} catch (JSONException e) {

		}

	}

	public String getRPCResult(JSONObject responseJson) throws JSONException {
		// Returns the result as JSON text, the object if there is one and otherwise the array.
		// getJSONArray throws JSONException when the result is neither.
		return (responseJson.optJSONObject("result") != null) ? responseJson.getJSONObject("result").toString() : responseJson.getJSONArray("result").toString();
	}

	public String getRPCError(JSONObject responseJson) throws JSONException {
		return responseJson.getJSONObject("error").toString();
	}

}
