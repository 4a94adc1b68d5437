/*
 * Builds and decodes JSON-RPC requests to "/jsonrpc" that read, set, create, delete or upload one
 * setting of a tenant's guest access portal. The caller builds it with the portal model and
 * callbacks, then picks the setting with setAttribute. getReqBody turns that choice into a method
 * and a path built from the model's tenant, portal, WLAN or venue names, or into a query for the
 * advert picture. handleNetworkResponse uses the same attribute to pull out one value, take the
 * first query row, or return the raw reply. notifyResult then hands the string to the success
 * callback.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.model.RMFGuestPortal;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFKumoGuestPortalConfigRPC extends RMFApiBaseRequest<String> {
	
	/**
	 * Every name and value in the request comes from this model, so it must be non-null before a
	 * body is built or getWlan, getTenant or getServiceName is called.
	 */
	private RMFGuestPortal guestPortal;
	/**
	 * Null means a plain "create" of the portal itself. The value also steers response parsing, so
	 * setAttribute must run before the body is built or a reply is handled.
	 */
	private GuestPortalAttributes attribute;
	private RMFAPIBaseResponse.SuccessCallback<String> mResListener;
	public RMFAPIBaseResponse.SuccessCallback<String> getmResListener() {
		return mResListener;
	}

	public RMFKumoGuestPortalConfigRPC(RMFGuestPortal nGuestPortal, RMFAPIBaseResponse.ErrorCallback errorListener, Context context, RMFAPIBaseResponse.SuccessCallback<String> nResListener) {
		super(errorListener, context);
		guestPortal = nGuestPortal;
		mResListener = nResListener;
		protocolType = ProtocolType.JSON_RPC;		
	}

	public RMFGuestPortal getGuestPortal() {
		return guestPortal;
	}	
	public String getWlan(){
		return guestPortal.getWlanName();
	}

	public void setAttribute(GuestPortalAttributes nAttribute){
		this.attribute = nAttribute;
		// The advert picture lookup is a query that needs a follow-up request
		if (attribute==GuestPortalAttributes.Get_AdvertPic)
			isRecursive = true;
	}

	
	/**
	 * The Get_ constants other than Get_AdvertPic, plus SELF_SERVICE_ENABLED, GUEST_TYPE and
	 * SPONSORED_GUEST_ENABLED, become get_value reads. Get_AdvertPic starts a query, and the rest
	 * map to set_value, create, run_action or delete.
	 */
	public enum GuestPortalAttributes
	{
		Web_Package_Title,Language_Code,Id_Entity_Provider_Ref,Password_delivery_method_choice,Max_devices_per_user,Type,Sponsoredguest_access_enabled,
		Create_Banner,
		Set_Banner,
		Get_Banner,
		Get_AdvertPic,
		Get_Guest_Page_Icon,
		Guest_Page_Icon,
		Get_cool_off_period,
		Get_SessionTimeout,
		Get_TermsConditions,
		Tagline,
		Get_WelcomeMessage,
		WelcomeMessage,
		self_service,
		Cool_Off,
		Grace_Period,
		Guest_Session,
		Guest_Home_Page_URL,
		Get_Guest_Home_Page_URL,
		terms_conditions, 
		add_to_venue, 
		Session_Timeout, 
		Get_Tagline,
		REMOVE_GUEST_PORTAL_FROM_NETWORK,
		DELETE_GUEST_PORTAL_FROM_TENANTS,
		SELF_SERVICE_ENABLED,
		GUEST_TYPE, 
		SPONSORED_GUEST_ENABLED;
		
	}

	public String getTenant(){
		return guestPortal.getTenant();
	}

	public String getServiceName(){
		return guestPortal.getGuestPortalName();
	}

	@Override
	public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse nResponse) {
		RMFAPIBaseResponse<String> response;	   
		// The eleven single-value reads share one reply shape: {"result":{"value":"300"}} yields
		// "300". Any JSONException, such as a missing "result" or "value", still gives a success
		// carrying "", so callers see an empty value, not an error.
		if ( attribute == GuestPortalAttributes.Get_cool_off_period || attribute == GuestPortalAttributes.Get_SessionTimeout ||
				attribute == GuestPortalAttributes.Get_WelcomeMessage || attribute == GuestPortalAttributes.Get_Tagline || attribute == GuestPortalAttributes.Get_TermsConditions
				|| attribute == GuestPortalAttributes.Get_Guest_Home_Page_URL || attribute == GuestPortalAttributes.Get_Guest_Page_Icon || attribute == GuestPortalAttributes.Get_Banner
				
				|| attribute == GuestPortalAttributes.SELF_SERVICE_ENABLED || attribute == GuestPortalAttributes.GUEST_TYPE || attribute == GuestPortalAttributes.SPONSORED_GUEST_ENABLED){

			try {
				JSONObject jsonObject = new JSONObject(nResponse.getResponseData());
				JSONObject result = jsonObject.getJSONObject("result");
				String toRet = result.getString("value");

				response = RMFAPIBaseResponse.success(toRet);
			} catch (JSONException e) {
				response = RMFAPIBaseResponse.success("");
			}


		}else if (attribute == GuestPortalAttributes.Get_AdvertPic ){
			// With selection ["name"], a reply {"result":{"results":[["banner1"]]}} yields
			// "banner1", the first top-image name. An empty results array makes get(0) throw
			// JSONException, which again gives a success with "".
			try {
				JSONObject jsonObject = new JSONObject(nResponse.getResponseData());
				JSONObject result = jsonObject.getJSONObject("result");
				JSONArray results = result.getJSONArray("results");

				JSONArray jar = (JSONArray) results.get(0);
				String toRet = jar.getString(0);

				response = RMFAPIBaseResponse.success(toRet);
			} catch (JSONException e) {
				response = RMFAPIBaseResponse.success("");
			}


		}else{
			// Writes, creates, deletes, uploads and requests with no attribute pass the raw reply
			// body through unchanged.
			String data = nResponse.getResponseData();
			response = RMFAPIBaseResponse.success(data);
		}
		return response;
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
		// No form parameters; everything travels in the JSON body.
		return null;
	}

	@Override
	public String getRequestBody() {
		// Once recursiveResponseData is set, the body becomes a run-query request that
		// RMFKUMOHelper builds from that data, in place of the start_query body from getReqBody.
		if (recursiveResponseData != null) {
			RMFKUMOHelper rpcHelper = new RMFKUMOHelper();
			String reqOut = rpcHelper.returnRunQueryBody(recursiveResponseData);
			return reqOut.toString();
		}
		return getReqBody();
	}

	/**
	 * Produces one JSON-RPC 2.0 request with id 1 and a params map holding "th" (transHandler),
	 * usually "path" and, for writes, "value". With tenant "t1" and portal "p1" the base path is
	 * /tenants/tenant{t1}/services/auxiliary-access-services/guest-access-portal-service{p1}, and
	 * most cases append a leaf to it.
	 */
	public String getReqBody() {
		String method;
		int id;
		Map<String, Object> params = new HashMap<String,Object>();
		// Inner map for run_action uploads, sent as {"params":{"data":...}}; the other cases leave
		// it empty and unsent.
		Map<String, Object> params2 = new HashMap<String,Object>();

		params.put("th", transHandler);

		String xpath = "/tenants/tenant{"+guestPortal.getTenant()+"}"+
				"/services/auxiliary-access-services/guest-access-portal-service{"+guestPortal.getGuestPortalName()+"}";

		id=1;
		// Each case picks the method and path, and for writes the value.
		if (attribute != null) {
			switch (attribute) {
			case self_service:
				xpath=xpath+"/self-service-enabled";
				method="set_value";
				params.put("value", "true"); 
				break;

			case Guest_Session:
				xpath=xpath+"/credential-duration";
				method="set_value";
				params.put("value", guestPortal.getDuration()); 
				break;

			// These four cases rebuild the path from scratch with an "rsm:" prefix on the root and
			// write fixed values ("false", type, "1", ""), not model fields, except for the type.
			case Sponsoredguest_access_enabled:
				xpath="/rsm:tenants/tenant{"+guestPortal.getTenant()+"}/services/auxiliary-access-services/guest-access-portal-service{"+guestPortal.getGuestPortalName()+"}/sponsored-guest-access-enabled";
				method="set_value";
				params.put("value", "false");
				break;
			case Type:
				xpath="/rsm:tenants/tenant{"+guestPortal.getTenant()+"}/services/auxiliary-access-services/guest-access-portal-service{"+guestPortal.getGuestPortalName()+"}/type";
				method="set_value";
				// A null or empty model type falls back to "anonymous".
				if (guestPortal.getType() != null && !guestPortal.getType().isEmpty()){
					params.put("value", guestPortal.getType());	
				}else{
					params.put("value", "anonymous");				}
				
				break;
			case Max_devices_per_user:
				xpath="/rsm:tenants/tenant{"+guestPortal.getTenant()+"}/services/auxiliary-access-services/guest-access-portal-service{"+guestPortal.getGuestPortalName()+"}/max-devices-per-user";
				method="set_value";
				params.put("value", "1");
				break;
			case Password_delivery_method_choice:
				xpath="/rsm:tenants/tenant{"+guestPortal.getTenant()+"}/services/auxiliary-access-services/guest-access-portal-service{"+guestPortal.getGuestPortalName()+"}/password-delivery-method-choice";
				method="set_value";
				params.put("value", "");
				break;
			// These three rebuild the unprefixed base path and write fixed values: "", "eng" and
			// "".
			case Id_Entity_Provider_Ref:
				xpath="/tenants/tenant{"+guestPortal.getTenant()+"}/services/auxiliary-access-services/guest-access-portal-service{"+guestPortal.getGuestPortalName()+"}"+"/identity-provider-ref";
				method="set_value";
				params.put("value", "");
				break;

			case Language_Code:
				xpath="/tenants/tenant{"+guestPortal.getTenant()+"}/services/auxiliary-access-services/guest-access-portal-service{"+guestPortal.getGuestPortalName()+"}"+
						"/webpage-package/language-code";
				method="set_value";
				params.put("value", "eng");
				break;
			case Web_Package_Title:
				xpath="/tenants/tenant{"+guestPortal.getTenant()+"}/services/auxiliary-access-services/guest-access-portal-service{"+guestPortal.getGuestPortalName()+"}"+
						"/webpage-package/title";
				method="set_value";
				params.put("value", "");
				break;
			// Uploads call run_action on an upload node and carry the icon as nested "data", not
			// as "value".
			case Guest_Page_Icon:
				xpath=xpath+"/webpage-package/logo/upload";

				params2.put("data", guestPortal.getGuestPageIcon());
				method="run_action";

				params.put("params", params2);
				
				break;
			case Get_Guest_Page_Icon:
				xpath=xpath+"/webpage-package/logo/uri";
				method="get_value";

				break;

			// The top-image entry is keyed by getAdvertPic(), so Create_Banner, Set_Banner and
			// Get_Banner all address the same entry; the create sends only the path.
			case Create_Banner:
				xpath=xpath+"/webpage-package/top-image{"+guestPortal.getAdvertPic()+"}";
				method="create";break;
			case Set_Banner:
				xpath=xpath+"/webpage-package/top-image{"+guestPortal.getAdvertPic()+"}/image/upload";
				params2.put("data", guestPortal.getGuestBannerImg());
				method="run_action";
				params.put("params", params2);
				break;

			case Get_Banner:
				xpath=xpath+"/webpage-package/top-image{"+guestPortal.getAdvertPic()+"}/image/uri";
				method="get_value";
				break;
			// Builds an XPath query, not a keyed path. Entries are matched on name/text(), with
			// the tenant passed through RMFKumoAccountInfoRequestRpc.xpathLiteral and the portal
			// name placed in single quotes. It asks for each top-image "name" as a string, plus a
			// total count.
			case Get_AdvertPic:
				net.minidev.json.JSONArray selection = getSelectionArgs();
				xpath = "/tenants/tenant[name/text()="+RMFKumoAccountInfoRequestRpc.xpathLiteral(guestPortal.getTenant())+"]"+
						"/services/auxiliary-access-services/guest-access-portal-service[name/text()='"+guestPortal.getGuestPortalName()+"']"; 
				method = "start_query";
				xpath = xpath + "/webpage-package/top-image";
				params.put("selection", selection);
				params.put("xpath_expr", xpath);
				params.put("result_as", "string");
				params.put("include_total", true);
				break;
			case terms_conditions:
				xpath=xpath+"/webpage-package/terms-and-conditions/content";
				method="set_value";
				params.put("value", guestPortal.getTermsAndConditions());
				break;

			case Get_TermsConditions:
				xpath=xpath+"/webpage-package/terms-and-conditions/content";
				method="get_value";
				break;

			case Tagline:
				xpath=xpath+"/webpage-package/tag-line";
				method="set_value";
				params.put("value", guestPortal.getTagLine());
				break;     
			case Get_Tagline:
				xpath=xpath+"/webpage-package/tag-line";
				method="get_value";
				break;

			case Get_WelcomeMessage:
				xpath=xpath+"/webpage-package/welcome-message";
				method="get_value";
				break;

			case WelcomeMessage:
				xpath=xpath+"/webpage-package/welcome-message";
				method="set_value";
				params.put("value", guestPortal.getWelcomeMessage());
				break;

			// Home page URL, grace period and session timeout live under the WLAN's captive-portal
			// node, so these paths use getWlanName() in place of the portal name.
			case Guest_Home_Page_URL:
				xpath="/tenants/tenant{"+guestPortal.getTenant()+"}/services/wlan-service{"+guestPortal.getWlanName()+"}"+"/captive-portal/start-page";
				method="set_value";
				params.put("value", guestPortal.getHomePageURL());
				break;
			case Get_Guest_Home_Page_URL:
				xpath="/tenants/tenant{"+guestPortal.getTenant()+"}/services/wlan-service{"+guestPortal.getWlanName()+"}"+"/captive-portal/start-page";
				method="get_value";
				break;

			// The venue reference links the portal to the WLAN's access service in one venue.
			// REMOVE_GUEST_PORTAL_FROM_NETWORK deletes this same node and leaves the portal entry
			// itself in place.
			case add_to_venue:
				xpath="/tenants/tenant{"+guestPortal.getTenant()+"}/venues/venue{"+guestPortal.getVenue()+"}"+
						"/tenant-services-refs/access-service-custom/access-service{"+guestPortal.getWlanName()+"}/auxiliary-access-service/guest-access-portal-service-ref";
				method="set_value";
				params.put("value", guestPortal.getGuestPortalName());
				break;

			case Grace_Period:
				xpath="/tenants/tenant{"+guestPortal.getTenant()+"}/services/wlan-service{"+guestPortal.getWlanName()+"}"+"/captive-portal/grace-period";
				method="set_value";
				params.put("value", guestPortal.getGracePeriod());
				break;     

			case Session_Timeout:
				xpath="/tenants/tenant{"+guestPortal.getTenant()+"}/services/wlan-service{"+guestPortal.getWlanName()+"}"+"/captive-portal/session-timeout";
				method="set_value";
				params.put("value", guestPortal.getGracePeriod());
				break;

			case Get_SessionTimeout:
				xpath="/tenants/tenant{"+guestPortal.getTenant()+"}/services/wlan-service{"+guestPortal.getWlanName()+"}"+"/captive-portal/session-timeout";
				method="get_value";
				break; 

			case Cool_Off:
				xpath=xpath+"/reauthorization-delay";
				method="set_value";
				params.put("value", guestPortal.getReauthDelay());
				break;

			case Get_cool_off_period:
				xpath=xpath+"/reauthorization-delay";
				method="get_value";
				break;
			case REMOVE_GUEST_PORTAL_FROM_NETWORK:
				xpath="/tenants/tenant{"+guestPortal.getTenant()+"}/venues/venue{"+guestPortal.getVenue()+"}"+
						"/tenant-services-refs/access-service-custom/access-service{"+guestPortal.getWlanName()+"}/auxiliary-access-service/guest-access-portal-service-ref";
				method="delete";
				break; 	
			case DELETE_GUEST_PORTAL_FROM_TENANTS:
				xpath="/tenants/tenant{"+guestPortal.getTenant()+"}/services/auxiliary-access-services/guest-access-portal-service{"+guestPortal.getGuestPortalName()+"}";
				method="delete";
				break;    
			case SELF_SERVICE_ENABLED:
				xpath = xpath+"/self-service-enabled";
				method = "get_value";
				break;
			case GUEST_TYPE:
				xpath = xpath+"/type";
				method = "get_value";
				break;
			case SPONSORED_GUEST_ENABLED:
				xpath = xpath +"/sponsored-guest-access-enabled";
				method = "get_value";
				break;
			// Every current constant has its own case. The default only keeps method definitely
			// assigned and would send set_value on the base path with no value.
			default:
				method="set_value";
				break;
			}


		}
		else method="create";

		// The query request carries its path in "xpath_expr" instead
		if (attribute != GuestPortalAttributes.Get_AdvertPic)
			params.put("path", xpath);

		// For example, Tagline with tag line "Hi" sends method "set_value" and params "th",
		// "value":"Hi" and "path" ending in /tag-line.
		JSONRPC2Request reqOut = new JSONRPC2Request(method, params, id);
		return reqOut.toString();
	}

	/**
	 * A null listener means the result is dropped.
	 */
	@Override
	public void notifyResult(String result) {
		if (mResListener!=null)
			mResListener.onResponse(result);
	}

	/**
	 * Single-field selection ["name"] for the start_query request, built as a json-smart array.
	 */
	private net.minidev.json.JSONArray getSelectionArgs() {
		net.minidev.json.JSONArray ret = new net.minidev.json.JSONArray();
		ret.add("name");
		return ret;
	}

}
