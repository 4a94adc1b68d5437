/*
 * Builds a JSON-RPC request, posted to "/jsonrpc", for a tenant's WLAN service named by
 * RMFWlanService.getName. With no attribute set it sends "create" on the service path. After
 * setAttribute it sends "set_value" on one sub-path with the matching value read from the service
 * object. The venue is stored only for getVenue, and replies reach the success callback as raw
 * text.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.model.RMFWlanService;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class RMFKumoCreateWlanRequestRpc extends RMFApiBaseRequest<String>{


	private RMFAPIBaseResponse.SuccessCallback<String> mResListener;
	private RMFWlanService wlanservice;
	/**
	 * A null attribute means create, and a set attribute selects which single field is updated. It
	 * must be set before the body is built.
	 */
	private WlanAttributes attribute;
	private String tenant,venue;
	public RMFAPIBaseResponse.SuccessCallback<String> getmResListener() {
		return mResListener;
	}
	
	public RMFKumoCreateWlanRequestRpc(String tenant,String venue, RMFWlanService wlanservice,RMFAPIBaseResponse.ErrorCallback listener,
			 Context context,RMFAPIBaseResponse.SuccessCallback<String> resListener) {
		super(listener, context);
		this.wlanservice = wlanservice;
		this.tenant = tenant;
		this.venue = venue;
		this.mResListener = resListener;
		this.protocolType = RMFApiBaseRequest.ProtocolType.JSON_RPC;
	}

	public void setAttribute(WlanAttributes attribute) {
		this.attribute = attribute;
	}

	public String getTenant() {
		return tenant;
	}

	public RMFWlanService getWlanService(){
		return wlanservice;
	}

	@Override
	public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse response) {
		return RMFAPIBaseResponse.success(response.getResponseData());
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

	@Override
	public String getRequestBody() {
		return getBody();
	}


	/**
	 * Example: tenant "t1", service name "office" and attribute SSID give path
	 * "/tenants/tenant{t1}/services/wlan-service{office}/ssid", method "set_value", and the
	 * service's SSID as value.
	 */
	public String getBody() {
		String method = "set_value";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("th", transHandler);
		int id = 1;
		String xpath = "/tenants/tenant{" + tenant + "}/services/wlan-service{"
				+ wlanservice.getName() + "}";		
		if(attribute != null) {
			switch (attribute) {
			case ENABLE_TOTAL_DOWN:
				xpath +="/advanced-customization/enable-total-down";
				// The four enable flags are sent as JSON booleans, while the other values below
				// are sent as strings.
				params.put("value", wlanservice.isEnable_total_down());
				break;
			case ENABLE_USER_UP:
				xpath +="/advanced-customization/enable-user-up";
				params.put("value", wlanservice.isEnable_user_up());
				break;
			case ENABLE_USER_DOWN:
				xpath +="/advanced-customization/enable-user-down";
				params.put("value", wlanservice.isEnable_user_down());
				break;
			case ENABLE_TOTAL_UP:
				xpath +="/advanced-customization/enable-total-up";
				params.put("value", wlanservice.isEnable_total_up());
				break;
			case VLANID:
				xpath +="/vlanId";
				// The VLAN id is turned into text by concatenation, so 10 is sent as "10".
				params.put("value", ""+wlanservice.getVlanId());
				break;	
			case DISPLAY_NAME:
				xpath +="/display-name";
				params.put("value", wlanservice.getDisplayName());
				break;	
			case SSID:
				xpath +="/ssid";
				params.put("value", wlanservice.getSsid());
				break;
			case SECURITY:
				xpath +="/wlan-security";
				params.put("value", wlanservice.getWlanSecurity());
				break;	
			case TYPE:
				xpath +="/wlan-type";
				params.put("value", wlanservice.getWlanType());
				break;	
			case PSK_PASSPHRASE:
				xpath +="/psk-passphrase";
				params.put("value", wlanservice.getPskPassPhrase());
				break;	
			case TOTAL_DOWNLINKRATELIMITING:
				xpath +="/advanced-customization/total-downlinkRateLimiting";
				// Total rate limits are sent as plain integer text, for example 50 becomes "50".
				params.put("value",Integer.toString(wlanservice.getTotal_downlinkRateLimiting()));
				break;
			case TOTAL_UPLINKRATELIMITING:
				xpath +="/advanced-customization/total-uplinkRateLimiting";
				params.put("value", Integer.toString(wlanservice.getTotal_uplinkRateLimiting()));
				break;
			case USER_DOWNLINKRATELINITING:
				xpath +="/advanced-customization/user-downlinkRateLimiting";
				// User rate limits get a unit suffix, so 5 becomes "5.00mbps", unlike the plain
				// total limits.
				params.put("value", wlanservice.getUser_downlinkRateLimiting()+".00mbps");
				break;
			case USER_UPLINKRATELIMITING:
				xpath +="/advanced-customization/user-uplinkRateLimiting";
				params.put("value", wlanservice.getUser_uplinkRateLimiting()+".00mbps");
				break;
			default:
				break;
			}
		} else {
			// For create the request carries only "th" and "path", with no "value".
			method ="create";
		}
		params.put("path", xpath);
		JSONRPC2Request reqOut = new JSONRPC2Request(method, params, id);
		return reqOut.toString();
	}


	@Override
	public void notifyResult(String response) {
		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}

	public String getVenue() {
		return venue;
	}
	
	/**
	 * Each constant selects one sub-path and one getter in getBody's switch.
	 */
	public enum WlanAttributes {
		SSID,TYPE,SECURITY,PSK_PASSPHRASE,DISPLAY_NAME,
		ENABLE_TOTAL_DOWN,ENABLE_TOTAL_UP,ENABLE_USER_DOWN,ENABLE_USER_UP,
		TOTAL_DOWNLINKRATELIMITING,TOTAL_UPLINKRATELIMITING,USER_DOWNLINKRATELINITING,USER_UPLINKRATELIMITING,
		VLANID
	}

}
