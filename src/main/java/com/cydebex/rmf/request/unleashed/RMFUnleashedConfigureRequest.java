/*
 * Serializes a device configuration model into an "ajax-request" XML document with action
 * "setconf" and POSTs it to the device's admin configuration page. The constructor fixes the
 * model, the gateway flag and the mesh option, and those three decide which elements the body
 * contains and which values fill them. The response body is parsed into a configure response, and
 * notifyResult then chooses the error or success callback from that response's status. Request
 * parameters are separate from the XML body and stay null unless setRequestParams is called.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFUnleashedConfigureResponse;
import com.cydebex.rmf.model.unleashed.RMFUnleashedConfigurationModel;
import com.cydebex.rmf.parser.RMFUnleashedConfigureParser;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.cydebex.rmf.utils.RMFConstants;

import java.io.StringWriter;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.http.NameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RMFUnleashedConfigureRequest extends RMFApiBaseRequest<RMFUnleashedConfigureResponse> {

    /**
     * May be null; notifyResult checks it before calling, so a missing success callback silently
     * drops successful results.
     */
    private RMFAPIBaseResponse.SuccessCallback<RMFUnleashedConfigureResponse> mResListener;

    /**
     * Stays null until setRequestParams is called, and getRequestParams returns it unchanged.
     */
    private List<NameValuePair> list = null;

    /**
     * Same callback handed to the base constructor; notifyResult calls it without a null check, so
     * it must be non-null whenever a FAILED status can arrive.
     */
    private RMFAPIBaseResponse.ErrorCallback listener;

    private RMFUnleashedConfigurationModel data;

    private String baseURL;

    /**
     * Only the value 1 selects the gateway layout; every other value, including 0 or negatives,
     * takes the non-gateway branch.
     */
    private int isGateway;

    /**
     * Decides both whether the mesh-policy element is built and whether it is appended, so the two
     * checks must stay in step.
     */
    private final boolean meshOptionEnabled;

    public RMFUnleashedConfigureRequest(Context context, RMFAPIBaseResponse.ErrorCallback errorListener, RMFAPIBaseResponse.SuccessCallback<RMFUnleashedConfigureResponse> resListener, RMFUnleashedConfigurationModel requestCommandData, String baseUrl, int isGateway, boolean meshOptionEnabled) {
        super(errorListener, context);
        this.mResListener = resListener;
        this.listener = errorListener;
        this.data = requestCommandData;
        this.baseURL = baseUrl;
        this.isGateway = isGateway;
        this.meshOptionEnabled = meshOptionEnabled;
    }

    @Override
    public int getRequestEndPoint() {
        return RMFApiEndPoint.POST;
    }

    @Override
    public List<NameValuePair> getRequestParams() {
        return list;
    }

    public void setRequestParams(List<NameValuePair> plist) {
        this.list = plist;
    }

    @Override
    public String getRequestBody() {
        Document doc;
        // Remains null if the document builder cannot be created, which makes the method return an
        // empty string.
        StringWriter sw = null;

        try {

            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

            // root elements
            doc = docBuilder.newDocument();

            Element rootElement = doc.createElement("ajax-request");
            doc.appendChild(rootElement);

            // Set attribute to ajax-request element
            rootElement.setAttribute("action", "setconf");
            rootElement.setAttribute("comp", "system");
            rootElement.setAttribute("updater", "system");

            Element internal = doc.createElement("internal");
            // The nested sub-models returned by the data getters are dereferenced directly, so
            // each must be non-null; only their string fields are defaulted to empty here and
            // below.
            internal.setAttribute("is-factory", String.valueOf(data.getInternal().isFactory()));
            internal.setAttribute("IS_PARTIAL", "true");

            Element configmessid = doc.createElement("configmessid");
            // A null string value becomes an empty attribute rather than omitting the attribute.
            configmessid.setAttribute("enable", data.getConfigMeSsid().getEnable() != null ? data.getConfigMeSsid().getEnable() : "");
            configmessid.setAttribute("IS_PARTIAL", "true");

            Element identity = doc.createElement("identity");
            identity.setAttribute("name", data.getIdentity().getName() != null ? data.getIdentity().getName() : "");
            identity.setAttribute("IS_PARTIAL", "true");

            Element advradio = doc.createElement("adv-radio");
            advradio.setAttribute("country", data.getAdvRadio().getCountry() != null ? data.getAdvRadio().getCountry() : "");
            // A country matching "US" in any letter case gets use-dfs-channels "0", e.g. "us"
            // gives 0 and "GB" gives 1; a null country leaves the attribute out while country
            // itself is written as empty.
            if(data.getAdvRadio().getCountry() != null) {
                if(data.getAdvRadio().getCountry().equalsIgnoreCase("US")) {
                    advradio.setAttribute("use-dfs-channels", "0");
                } else {
                    advradio.setAttribute("use-dfs-channels", "1");
                }
            }
            advradio.setAttribute("IS_PARTIAL", "true");

            Element admin = doc.createElement("admin");
            admin.setAttribute("username", data.getAdmin().getUsername() != null ? data.getAdmin().getUsername() : "");
            admin.setAttribute("x-password", data.getAdmin().getxPassowrd() != null ? data.getAdmin().getxPassowrd() : "");
            admin.setAttribute("lang", "en_US");
            admin.setAttribute("IS_PARTIAL", "true");

            // Left null when the mesh option is off; it is appended only under the same flag, so
            // null is never appended to the document.
            Element mesh = null;
            if(meshOptionEnabled) {
                mesh = doc.createElement("mesh-policy");
                mesh.setAttribute("enabled", "true");
                mesh.setAttribute("IS_PARTIAL", "true");
            }

            // In gateway mode the internal-gateway element is added before WAN; both are appended
            // to the root here, so WAN precedes the internal, identity and other elements in the
            // output.
            if(isGateway == 1) {
                Element internalgateway = doc.createElement("internal-gateway");
                internalgateway.setAttribute("ip", data.getInternalGateway().getIp() != null ? data.getInternalGateway().getIp() : "");
                internalgateway.setAttribute("netmask", data.getInternalGateway().getNetmask() != null ? data.getInternalGateway().getNetmask() : "");
                // The port count comes from the top-level model, not from the internal-gateway
                // sub-model like the neighbouring attributes.
                internalgateway.setAttribute("eth-num", data.getNumberOfPorts() != null ? data.getNumberOfPorts() : "");
                internalgateway.setAttribute("wan-port", data.getInternalGateway().getPort() != null ? data.getInternalGateway().getPort() : "");
                internalgateway.setAttribute("enabled", "true");
                internalgateway.setAttribute("IS_PARTIAL", "true");

                Element wan = doc.createElement("WAN");
                // WAN mode mirrors the mgmt-ip by-dhcp flag: true gives "dhcp", false gives
                // "static".
                if(data.getMgmtip().isBydhcp()) {
                    wan.setAttribute("mode", "dhcp");
                } else {
                    wan.setAttribute("mode", "static");
                }
                wan.setAttribute("IS_PARTIAL", "true");
                wan.setAttribute("pppoe-enabled", "false");
                wan.setAttribute("pppoe-user", "");
                wan.setAttribute("pppoe-password", "");

                if(data.getWlanConnectionType() !=null) {
                    // Any connection type containing "lte", such as "ethernet_lte", turns on
                    // cellular with a fixed 60 recovery timer, default APNs and roaming on both
                    // SIMs; a null or non-matching type leaves these attributes off.
                    if(data.getWlanConnectionType().contains("lte") || data.getWlanConnectionType().contains("ethernet_lte")) {
                        wan.setAttribute("cellular-enabled", "true");
                        wan.setAttribute("connection-type", data.getWlanConnectionType());
                        wan.setAttribute("wan-recovery-timer", "60");
                        wan.setAttribute("primary-sim-apn", "defaultapn");
                        wan.setAttribute("secondary-sim-apn", "defaultapn");
                        wan.setAttribute("primary-sim-roaming-enabled", "true");
                        wan.setAttribute("secondary-sim-roaming-enabled", "true");
                    }
                }
                rootElement.appendChild(internalgateway);
                rootElement.appendChild(wan);
            } else {
                // The non-gateway layout writes only the WAN element, with the same mode and PPPoE
                // attributes but never the cellular ones.
                Element wan = doc.createElement("WAN");
                if(data.getMgmtip().isBydhcp()) {
                    wan.setAttribute("mode", "dhcp");
                } else {
                    wan.setAttribute("mode", "static");
                }
                wan.setAttribute("IS_PARTIAL", "true");
                wan.setAttribute("pppoe-enabled", "false");
                wan.setAttribute("pppoe-user", "");
                wan.setAttribute("pppoe-password", "");
                rootElement.appendChild(wan);
            }

            Element mgmtip = doc.createElement("mgmt-ip");
            mgmtip.setAttribute("ip", data.getMgmtip().getIp() != null ? data.getMgmtip().getIp() : "");
            mgmtip.setAttribute("netmask", data.getMgmtip().getNetmask() != null ? data.getMgmtip().getNetmask() : "");
            mgmtip.setAttribute("gateway", data.getMgmtip().getGateway() != null ? data.getMgmtip().getGateway() : "");
            mgmtip.setAttribute("dns1", data.getMgmtip().getDns1() != null ? data.getMgmtip().getDns1() : "");
            // Written as the literal text "true" or "false" from the boolean.
            mgmtip.setAttribute("by-dhcp", String.valueOf(data.getMgmtip().isBydhcp()));
            mgmtip.setAttribute("IS_PARTIAL", "true");

            Element dhcps = doc.createElement("dhcps");
            dhcps.setAttribute("ip-start", data.getDhcps().getIpstart() != null ? data.getDhcps().getIpstart() : "");
            dhcps.setAttribute("ip-end", data.getDhcps().getIpend() != null ? data.getDhcps().getIpend() : "");
            dhcps.setAttribute("range", data.getDhcps().getRange() != null ? data.getDhcps().getRange() : "");
            if(isGateway == 1) {
                // The DHCP netmask follows the internal gateway in gateway mode and the management
                // interface otherwise.
                dhcps.setAttribute("netmask", data.getInternalGateway().getNetmask() != null ? data.getInternalGateway().getNetmask() : "");
            } else {
                dhcps.setAttribute("netmask", data.getMgmtip().getNetmask() != null ? data.getMgmtip().getNetmask() : "");
            }
            if(isGateway == 1) {
                // Gateway mode forces the DHCP server on regardless of the model's own enabled
                // flag.
                dhcps.setAttribute("enabled", "true");
            } else {
                dhcps.setAttribute("enabled", String.valueOf(data.getDhcps().isEnabled()));
            }
            dhcps.setAttribute("IS_PARTIAL", "true");

            // Append order sets element order in the body: optional internal-gateway, WAN,
            // internal, configmessid, identity, adv-radio, admin, optional mesh-policy, mgmt-ip,
            // dhcps.
            rootElement.appendChild(internal);
            rootElement.appendChild(configmessid);
            rootElement.appendChild(identity);
            rootElement.appendChild(advradio);
            rootElement.appendChild(admin);
            if(meshOptionEnabled)
                rootElement.appendChild(mesh);
            rootElement.appendChild(mgmtip);
            rootElement.appendChild(dhcps);

            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            // Dropping the XML declaration makes the body start directly with the ajax-request
            // element.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            // Created before transforming, so if the transform fails the method returns whatever
            // was written so far, possibly an empty string.
            sw = new StringWriter();
            StreamResult streamResult = new StreamResult(sw);
            DOMSource source = new DOMSource(doc);
            transformer.transform(source, streamResult);

        } catch (ParserConfigurationException pce) {
            pce.printStackTrace();
        } catch (TransformerException tfe) {
            tfe.printStackTrace();
        }
        return sw != null ? sw.toString() : "";
    }

    @Override
    public RMFAPIBaseResponse<RMFUnleashedConfigureResponse> handleNetworkResponse(RMFHTTPResponse response) {
        RMFUnleashedConfigureParser rmfUnleashedConfigureParser = new RMFUnleashedConfigureParser();
        // Every parsed reply is wrapped as a success; whether the configuration actually failed is
        // decided later in notifyResult from the parsed status.
        return RMFAPIBaseResponse.success(rmfUnleashedConfigureParser.performParser(response.getResponseData()));
    }

    @Override
    public void notifyResult(RMFUnleashedConfigureResponse response) {
        // A FAILED status goes to the error callback with a fresh RMFError carrying no detail; any
        // other status counts as success.
        if(response.getStatus() == RMFConstants.UNLEASHED_WLAN_CONFIGURE.FAILED) {
            listener.onErrorResponse(new RMFError());
        } else {
            if(mResListener != null) {
                mResListener.onResponse(response);
            }
        }
    }

    @Override
    final public String getUrl() {
        return baseURL + "/admin/_conf.jsp";
    }
}
