/*
 * Builds JSON-RPC requests to "/jsonrpc" that create a tenant's
 * WLAN-service-to-local-networking-connector or set its description or access VLAN ID. The raw
 * reply goes to the success callback. Names and values come from the constructor, and setAttribute
 * picks the operation before the body is built; with no attribute the body creates the connector.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class RMFKumoLocalNetworkingConnector extends RMFApiBaseRequest<String> {
	
	private String connectorName;
	private String description;
	private int vLanID;
	private RMFAPIBaseResponse.SuccessCallback<String> mResListener;
	public RMFAPIBaseResponse.SuccessCallback<String> getmResListener() {
		return mResListener;
	}
	
	private String tenant;
	
	public String getTenant() {
		return tenant;
	}


	public RMFKumoLocalNetworkingConnector(String nServiceName, String nTenant, String nDescription, int nVlanID,
			RMFAPIBaseResponse.ErrorCallback nErrorListener, Context context, RMFAPIBaseResponse.SuccessCallback<String> nResListener) {
		super(nErrorListener, context);
		this.connectorName = nServiceName;
		this.tenant = nTenant;
		this.description = nDescription;
		this.vLanID = nVlanID;
		this.mResListener = nResListener;
	}

	public String getConnectorName(){
		return connectorName;
	}
	public String getDescription(){
		return description;
	}
	
	public int getVlanId(){
		return vLanID;
	}
	
	@Override
	public String getUrl() {
		return "/jsonrpc";
	}

	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.POST;
	}

	@Override
	public List<NameValuePair> getRequestParams() {
		return null;
	}
	
	public enum ConnectorAttribute{
		CREATE_ACCESS_SERVICE,
		SET_CONNECTOR_DESCRIPTION,
		SET_CONNECTOR_VLAN_ID,
	}

	/**
	 * Null leaves the method at "create" on the connector path.
	 */
	private ConnectorAttribute connectorAttribute;
	public void setAttribute(ConnectorAttribute nConnectorAttribute){
		this.connectorAttribute = nConnectorAttribute;
	}
	
	@Override
	public String getRequestBody() {
		String method;
		int id;
		Map<String, Object> params = new HashMap<String,Object>();
		params.put("th", transHandler);

		// With tenant "t1" and connector "c1" the path is
		// /tenants/tenant{t1}/services/access-service-to-local-networking-connectors/wlan-service-to-local-networking-connector{c1};
		// the setters append a leaf to it.
		String xpath = "/tenants/tenant{"+tenant+"}" +
                "/services/access-service-to-local-networking-connectors/wlan-service-to-local-networking-connector{"+connectorName+"}";	
		id=1;
		if (connectorAttribute != null) {
			
			switch (connectorAttribute) {
			case CREATE_ACCESS_SERVICE:
				method="create";				
				break;
	           
			
			case SET_CONNECTOR_DESCRIPTION:
				method="set_value";				
				xpath = xpath+"/description";
				params.put("value", description);
				break;
			case SET_CONNECTOR_VLAN_ID:
				method="set_value";				
				xpath = xpath+"/access-vlanId";
				// Sent as a string: 10 becomes "10".
				params.put("value", ""+vLanID);
				break;
			// All three constants have cases; the default only keeps method definitely assigned.
			default:
				method="set_value";
				break;
			}
		}
		else method="create";
		
		params.put("path", xpath);

		JSONRPC2Request reqOut = new JSONRPC2Request(method, params, id);
		return reqOut.toString();
	}

	@Override
	public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse nResponse) {
		// No parsing: the reply body becomes the success value unchanged.
		return RMFAPIBaseResponse.success(nResponse.getResponseData());
	}
	
	/**
	 * Results are dropped when no listener was given.
	 */
	@Override
	public void notifyResult(String result) {
		if (mResListener!=null)
			mResListener.onResponse(result);
	}

}
