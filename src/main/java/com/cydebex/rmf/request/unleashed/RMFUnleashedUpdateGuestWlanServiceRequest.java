/*
 * Serializes a guest WLAN service model into an XML "updobj" request for the guestservice-list
 * component, posts it to the _conf.jsp path under the base URL, and maps the reply to an
 * ImageResponse value. getRequestBody builds the DOM from the model. It writes the required
 * attributes unconditionally and most optional ones only when they are non-null, then appends
 * rule, walled-garden and social-media child elements. Building the body also writes the derived
 * redirect mode back into the model. handleNetworkResponse turns error markers in the reply text
 * into ImageResponse values, and notifyResult passes the chosen value to the success callback.
 * responseParser is a separate helper that reads an XML reply as a boolean outcome.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;
import android.text.TextUtils;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGuestWlanServiceModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSocialMediaTypeModel;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.cydebex.rmf.utils.RMFConstants;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.http.NameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The result type is ImageResponse because the only reply failures told apart are the image-size
 * and disk-space markers; any other non-null response counts as SUCCESS.
 */
public class RMFUnleashedUpdateGuestWlanServiceRequest extends RMFApiBaseRequest<RMFConstants.ImageResponse>{

    private final String baseURL;
    private final RMFAPIBaseResponse.ErrorCallback listener;
    /**
     * Never assigned in this class, so getRequestParams returns null and the request carries only
     * the XML body.
     */
    private List<NameValuePair> list = null;
    /**
     * Read by getRequestBody, which also mutates it by setting the redirect mode, so the same
     * model object changes each time a body is built.
     */
    private RMFUnleashedGuestWlanServiceModel guestWLanObj;

    /**
     * Invoked only from notifyResult, with whatever ImageResponse handleNetworkResponse chose.
     */
    private final  RMFAPIBaseResponse.SuccessCallback<RMFConstants.ImageResponse> successListener;

    public RMFUnleashedUpdateGuestWlanServiceRequest(Context context, RMFAPIBaseResponse.ErrorCallback listener,
        RMFAPIBaseResponse.SuccessCallback<RMFConstants.ImageResponse> successListener, String baseURL,
        RMFUnleashedGuestWlanServiceModel GuestWlanObj){
        super(listener,context);
        this.baseURL = baseURL;
        this.listener = listener;
        this.successListener = successListener;
        this.guestWLanObj = GuestWlanObj;
    }

    @Override
    public int getRequestEndPoint() {
        return RMFApiEndPoint.POST;
    }

    @Override
    public List<NameValuePair> getRequestParams() {
        return list;
    }

    @Override
    public String getUrl() {
        // Plain concatenation: a base of "X" gives "X/admin/_conf.jsp", so a trailing slash on
        // baseURL would produce a double slash in the path.
        return baseURL+"/admin/_conf.jsp";
    }

    /**
     * Builds <ajax-request action="updobj" comp="guestservice-list"> with one <guestservice> child
     * and returns it as a string. Any exception is logged and swallowed. If it happens before the
     * writer is created near the end, the method returns an empty string, so a malformed rule or
     * walled-garden fragment yields an empty body instead of an exception.
     */
    @Override
    public String getRequestBody() {
        Transformer transformer;
        StringWriter writer = null;
        try {

            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.newDocument();
            Element root = doc.createElement("ajax-request");
            doc.appendChild(root);
            root.setAttribute("action", "updobj");
            root.setAttribute("comp", "guestservice-list");
            Element wlansvc = doc.createElement("guestservice");
            // These required attributes are set with no null checks; random-key is always the
            // fixed value "1024".
            wlansvc.setAttribute("id", guestWLanObj.getId());
            wlansvc.setAttribute("name", guestWLanObj.getName());
            wlansvc.setAttribute("random-key", "1024");
            wlansvc.setAttribute("onboarding", guestWLanObj.getOnboarding());
            wlansvc.setAttribute("onboarding-aspect", guestWLanObj.getOnboarding_aspect());
            wlansvc.setAttribute("auth-by", guestWLanObj.getAuth_by());
            wlansvc.setAttribute("countdown-by-issued", guestWLanObj.getCountdown_by_issued());
            wlansvc.setAttribute("valid", guestWLanObj.getValid());
            wlansvc.setAttribute("tou", guestWLanObj.getTou());
            // The redirect mode is derived from the URL and stored back into the model before
            // being written. Example: redirect_url "portal" gives redirect="url"; a null or ""
            // redirect_url gives "orig".
            if (guestWLanObj.getRedirect_url() != null && guestWLanObj.getRedirect_url().length() > 0) {
                guestWLanObj.setRedirect("url");
            } else {
                guestWLanObj.setRedirect("orig");
            }
            wlansvc.setAttribute("redirect", guestWLanObj.getRedirect());
            wlansvc.setAttribute("redirect-url", guestWLanObj.getRedirect_url());
            wlansvc.setAttribute("title", guestWLanObj.getTitle());
            // From here on, attributes guarded by a null check are left out of the element
            // entirely when the model has no value, rather than being sent empty.
            if(guestWLanObj.getSize()!=null) {
                wlansvc.setAttribute("size", guestWLanObj.getSize());
            }

            // When the portal is editable, show-tou is forced to "true" and company-logo follows
            // the banner. A non-empty banner image sends f_guest_logo plus
            // company-logo="userdefine"; otherwise the fixed default logo value is sent.
            if (guestWLanObj.isGuestPortalEditable()) {
                wlansvc.setAttribute("show-tou", "true");

                if (guestWLanObj.getBannerImage() != null && !guestWLanObj.getBannerImage().equals("")) {
                    wlansvc.setAttribute("f_guest_logo", guestWLanObj.getBannerImage());
                    wlansvc.setAttribute("company-logo", "userdefine");
                } else {
                    wlansvc.setAttribute("company-logo", "ruckus");
                }
            } else {
                // On the non-editable path the model's own show-tou and company-logo values are
                // kept. A non-empty banner is still sent as f_guest_logo, but it does not change
                // company-logo.
                wlansvc.setAttribute("show-tou", guestWLanObj.getShow_tou());
                if (guestWLanObj.getBannerImage() != null && !guestWLanObj.getBannerImage().equals("")) {
                    wlansvc.setAttribute("f_guest_logo", guestWLanObj.getBannerImage());
                }
                wlansvc.setAttribute("company-logo", guestWLanObj.getCompany_logo());
            }

            wlansvc.setAttribute("poweredby", guestWLanObj.getPoweredby());
            wlansvc.setAttribute("poweredby-url", guestWLanObj.getPoweredby_url());
            wlansvc.setAttribute("desc", guestWLanObj.getDesc());
            wlansvc.setAttribute("self-service", guestWLanObj.getSelf_service());

            if(guestWLanObj.getSelf_service_access_duration()!=null){
                wlansvc.setAttribute("self-service-access-duration", guestWLanObj.getSelf_service_access_duration());
            }
            if(guestWLanObj.getSelf_service_access_duration_str()!=null){
                wlansvc.setAttribute("self-service-access-duration-str", guestWLanObj.getSelf_service_access_duration_str());
            }
            if(guestWLanObj.getSelf_service_share_number()!=null){
                wlansvc.setAttribute("self-service-share-number", guestWLanObj.getSelf_service_share_number());
            }
            if(guestWLanObj.getSelf_service_notification()!=null){
                wlansvc.setAttribute("self-service-notification", guestWLanObj.getSelf_service_notification());
            }
            if(guestWLanObj.getSelf_service_show_tac()!=null){
                wlansvc.setAttribute("self-service-show-tac", guestWLanObj.getSelf_service_show_tac());
            }
            if(guestWLanObj.getWifi4eu()!=null){
                wlansvc.setAttribute("wifi4eu", guestWLanObj.getWifi4eu());
            }
            if(guestWLanObj.getWifi4eu_network_id()!=null){
                wlansvc.setAttribute("wifi4eu-network-id", guestWLanObj.getWifi4eu_network_id());
            }
            if(guestWLanObj.getWifi4eu_language()!=null){
                wlansvc.setAttribute("wifi4eu-language", guestWLanObj.getWifi4eu_language());
            }
            if(guestWLanObj.getWifi4eu_debug()!=null) {
                wlansvc.setAttribute("wifi4eu-debug", guestWLanObj.getWifi4eu_debug());
            }
            if(guestWLanObj.getSelf_service_sponsor_approval()!=null){
                wlansvc.setAttribute("self-service-sponsor-approval", guestWLanObj.getSelf_service_sponsor_approval());
            }
            if(guestWLanObj.getEnable_portal()!=null) {
                wlansvc.setAttribute("enable-portal", guestWLanObj.getEnable_portal());
            }
            if(guestWLanObj.getLogo_type()!=null) {
                wlansvc.setAttribute("logo-type", guestWLanObj.getLogo_type());
            }
            if(guestWLanObj.getRule6()!=null) {
                wlansvc.setAttribute("rule6", guestWLanObj.getRule6());
            }
            if(guestWLanObj.getOld_auth_by()!=null) {
                wlansvc.setAttribute("old-auth-by", guestWLanObj.getOld_auth_by());
            }
            if(guestWLanObj.getBackground_opacity()!=null) {
                wlansvc.setAttribute("background-opacity", guestWLanObj.getBackground_opacity());
            }
            if(guestWLanObj.getBackground_color()!=null) {
                wlansvc.setAttribute("background-color", guestWLanObj.getBackground_color());
            }
            if(guestWLanObj.getSsid()!=null) {
                wlansvc.setAttribute("ssid", guestWLanObj.getSsid());
            }
            if(guestWLanObj.getBanner_type()!=null) {
                wlansvc.setAttribute("banner-type", guestWLanObj.getBanner_type());
            }
            if(guestWLanObj.getOld_self_service()!=null) {
                wlansvc.setAttribute("old-self-service", guestWLanObj.getOld_self_service());
            }
            if(guestWLanObj.getBgimage_display_type()!=null) {
                wlansvc.setAttribute("bgimage-display-type", guestWLanObj.getBgimage_display_type());
            }
            if(guestWLanObj.getOpacity()!=null) {
                wlansvc.setAttribute("opacity", guestWLanObj.getOpacity());
            }
            if(guestWLanObj.getBgimage_type()!=null) {
                wlansvc.setAttribute("bgimage-type", guestWLanObj.getBgimage_type());
            }
            if(guestWLanObj.getOld_auth_by()!=null) {
                wlansvc.setAttribute("old-auth-by", guestWLanObj.getOld_auth_by());
            }
            if(guestWLanObj.getOldNotification()!=null) {
                wlansvc.setAttribute("old-notification", guestWLanObj.getOldNotification());
            }
            if(guestWLanObj.getSelfServiceReauthTime()!=null) {
                wlansvc.setAttribute("self-service-reauth-time", guestWLanObj.getSelfServiceReauthTime());
            }
            if(guestWLanObj.getSelfServiceReauthTimeStr()!=null) {
                wlansvc.setAttribute("self-service-reauth-time-str", guestWLanObj.getSelfServiceReauthTimeStr());
            }
            if(guestWLanObj.getSelfServiceSponsorAuthsvr()!=null) {
                wlansvc.setAttribute("self-service-sponsor-auth-svr-id", guestWLanObj.getSelfServiceSponsorAuthsvr());
            }
            if(guestWLanObj.getOldSelfServiceSponserAuthSvr()!=null) {
                wlansvc.setAttribute("old-self-service-sponsor-auth-svr-id", guestWLanObj.getOldSelfServiceSponserAuthSvr());
            }
            if(guestWLanObj.getDefautSponsorEmail()!=null) {
                wlansvc.setAttribute("default-sponsor-email", guestWLanObj.getDefautSponsorEmail());
            }

            // Rules and walled-garden entries are stored as XML fragments and copied into the request as child nodes
            if (guestWLanObj.getRulesList() != null) {
                // Each entry must be a complete, well-formed XML string. It is parsed with the
                // same builder, and its root element is adopted into the request document, because
                // a node owned by another Document cannot be appended directly. getBytes() uses
                // the platform default charset. One parse failure aborts the whole body through
                // the outer catch.
                for (int i = 0; i < guestWLanObj.getRulesList().size(); i++) {
                    Document doc1 = dBuilder.parse(new ByteArrayInputStream(guestWLanObj.getRulesList().get(i).getBytes()));
                    Node node1 = doc.adoptNode(doc1.getDocumentElement());
                    wlansvc.appendChild(node1);
                }
            }
            if (guestWLanObj.getWellGardenList() != null) {
                for (int i = 0; i < guestWLanObj.getWellGardenList().size(); i++) {
                    Document doc1 = dBuilder.parse(new ByteArrayInputStream(guestWLanObj.getWellGardenList().get(i).getBytes()));
                    Node node1 = doc.adoptNode(doc1.getDocumentElement());
                    wlansvc.appendChild(node1);
                }
            }
            // The guestservice element is attached to the root here; social-media children
            // appended afterwards still appear in the output because the DOM tree is live.
            root.appendChild(wlansvc);
            // Known social-media models take precedence. The raw unknown-tag maps are used only
            // when that list is null or empty, so the two sources never both end up in one
            // request.
            if (guestWLanObj.getSocialMediaType() != null && guestWLanObj.getSocialMediaType().size() > 0) {
                for (RMFUnleashedSocialMediaTypeModel socialMediaTypeModel : guestWLanObj.getSocialMediaType()) {
                    Element mediaType = doc.createElement("social-media-type");
                    // TextUtils.isEmpty treats null and "" alike, so each of these optional
                    // attributes is omitted rather than sent blank.
                    if (!TextUtils.isEmpty(socialMediaTypeModel.getSocial_service_id())) {
                        mediaType.setAttribute("social-service-id", socialMediaTypeModel.getSocial_service_id());
                    }
                    if (!TextUtils.isEmpty(socialMediaTypeModel.getOauth2_app_id())) {
                        mediaType.setAttribute("oauth2-app-id", socialMediaTypeModel.getOauth2_app_id());
                    }
                    if (!TextUtils.isEmpty(socialMediaTypeModel.getX_oauth2_app_secret())) {
                        mediaType.setAttribute("x-oauth2-app-secret", socialMediaTypeModel.getX_oauth2_app_secret());
                    }
                    // Always written: true maps to "1" and false to "0".
                    mediaType.setAttribute("oauth2-app-default", (socialMediaTypeModel.isOauth2_app_default()) ? "1" : "0");
                    if (!TextUtils.isEmpty(socialMediaTypeModel.getUseHostDomains())) {
                        mediaType.setAttribute("use-host-domains", socialMediaTypeModel.getUseHostDomains());
                    }
                    if (!TextUtils.isEmpty(socialMediaTypeModel.getHds())) {
                        mediaType.setAttribute("hds", socialMediaTypeModel.getHds());
                    }
                    wlansvc.appendChild(mediaType);
                }
            }
            else{
                List<HashMap<String,String>> unknownModel = guestWLanObj.getUnknownSocialMediaTags();
                if (unknownModel != null && unknownModel.size() > 0){
                    // Each map becomes one social-media-type element, with its keys copied
                    // verbatim as attribute names and its values as attribute values; HashMap
                    // iteration gives no defined key order.
                    for (HashMap<String,String> map:unknownModel){
                        Element mediaType = doc.createElement("social-media-type");
                        for(String key: map.keySet()){
                            mediaType.setAttribute(key,map.get(key));
                        }
                        wlansvc.appendChild(mediaType);
                    }
                }
            }
            transformer = TransformerFactory.newInstance().newTransformer();
            // Omitting the declaration makes the body begin directly with <ajax-request ...>.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            writer = new StringWriter();
            StreamResult result = new StreamResult(writer);
            DOMSource source = new DOMSource(doc);
            transformer.transform(source, result);

        }catch (Exception ex){
            RMFLogger.getInstance().error(ex.getMessage());
        }
        return ((writer!=null)?writer.toString():"");
    }

    @Override
    public String getRequestBodyForFragement() {
        // Returns the model's prebuilt fragment data unchanged; none of the attribute logic in
        // getRequestBody applies to it.
        return guestWLanObj.getFragmentRequestData();
    }
    /**
     * Maps the raw reply to an ImageResponse by substring matching on the body text.
     * "E_GuestImageTooBig::200KB" gives IMAGE_TOOBIG; failing that, "E_DiskNotEnough" gives
     * DISK_SIZE_FULL. Any other non-null response, including one with null or empty data, gives
     * SUCCESS, and a null response gives FAILURE. Every outcome, FAILURE included, is wrapped with
     * RMFAPIBaseResponse.success, so the value itself must be checked.
     */
    @Override
    public RMFAPIBaseResponse<RMFConstants.ImageResponse> handleNetworkResponse(RMFHTTPResponse response) {

        if(response!=null && response.getResponseData() != null && response.getResponseData().length() > 0){
            if(response.getResponseData().contains("E_GuestImageTooBig::200KB"))
            {
                return RMFAPIBaseResponse.success(RMFConstants.ImageResponse.IMAGE_TOOBIG);
            }else
            if(response.getResponseData().contains("E_DiskNotEnough"))
            {
                return RMFAPIBaseResponse.success(RMFConstants.ImageResponse.DISK_SIZE_FULL);
            }
        }


        if(response!=null){
            return RMFAPIBaseResponse.success(RMFConstants.ImageResponse.SUCCESS);
        }
        else{
            return RMFAPIBaseResponse.success(RMFConstants.ImageResponse.FAILURE);
        }

    }

    @Override
    public void notifyResult(RMFConstants.ImageResponse response) {
        // With a null listener the result is dropped without notice.
        if(successListener!=null){
            successListener.onResponse(response);
        }
    }

    /**
     * Parses an XML reply string and reports whether it names the wlan object. An xmsg element
     * whose msg is "E_NameDuplicated" yields false before the response element is examined.
     * Otherwise true requires the first response element to have type="object" and id="wlan". Any
     * other reply, or a parse failure, yields false.
     */
    public Boolean responseParser(String data) {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = null;
        try {
            db = dbf.newDocumentBuilder();

            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(data));

            Document doc = db.parse(is);

            NodeList nodeList = doc.getElementsByTagName("response");

            NodeList nodeList1 = doc.getElementsByTagName("xmsg");

            if(nodeList1!=null && nodeList1.getLength()>0){
                Element ele1 = (Element) nodeList1.item(0);
                if(ele1!=null && "E_NameDuplicated".equals(ele1.getAttribute("msg")))
                    return false;
            }
            if(nodeList!=null && nodeList.getLength()>0){
                Element ele = (Element) nodeList.item(0);
                // getAttribute returns "" for a missing attribute, so these equals calls do not
                // throw when the attributes are absent.
                if(ele!=null && ele.getAttribute("type").equals("object") && ele.getAttribute("id").equals("wlan")){
                    return true;
                }
            }

            return false;

        } catch (ParserConfigurationException | IOException | SAXException e) {
            RMFLogger.getInstance().error(e.getMessage());
        }
        return false;
    }
}
