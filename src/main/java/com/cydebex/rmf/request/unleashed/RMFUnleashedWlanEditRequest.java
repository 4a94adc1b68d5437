/*
 * Builds a POST to the `/admin/_conf.jsp` path under baseURL that updates one WLAN service.
 * getRequestBody turns an RMFUnleashedWlanModel into an `ajax-request` (action updobj, comp
 * wlansvc-list) with one `wlansvc` element. That element holds attributes plus optional qos,
 * wlan-schedule, wpa and avp-policy children, and, when is200_6 is set, queue-priority, rrm and
 * smartcast. Constructor arguments decide the body's shape: is200_6 adds many optional attributes
 * and drops the updater attribute, selectionType and guestPass control guest-pass, and unSupported
 * with storedPassword can replace the passphrase. The reply is reduced by responseParser to a
 * Boolean, which reaches the success callback.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.unleashed.RMFUnleashedWlanModel;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.io.IOException;
import java.io.StringReader;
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
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class RMFUnleashedWlanEditRequest extends RMFApiBaseRequest<Boolean> {

    private final String baseURL;

    private final RMFAPIBaseResponse.ErrorCallback listener;

    private final RMFAPIBaseResponse.SuccessCallback<Boolean> successListener;

    /**
     * Never assigned in this class, so getRequestParams returns null and the XML body carries all
     * request data.
     */
    private List<NameValuePair> list = null;

    /**
     * Copied as is into the avp-enabled attribute of avp-policy.
     */
    private String avpStatus;

    /**
     * Only the reference is stored, and the model is read when getRequestBody runs, so changes
     * made to it before then show up in the request.
     */
    private RMFUnleashedWlanModel wLanObj;

    /**
     * Must be non-null, since equals is called on it. The value "standered" skips all guest-pass
     * handling, "guestPassword" takes the model passphrase as given, and any other value takes it
     * only when it is non-empty.
     */
    private String selectionType;

    /**
     * When encryption is neither none nor owe, this value (or "" when it is null or blank) is the
     * final guest-pass, replacing the model passphrase.
     */
    private String guestPass;

    /**
     * Stays false with the shorter constructor.
     */
    private boolean is200_6;

    /**
     * Used only when unSupported is true and the model passphrase is non-empty. A non-blank value
     * then replaces the passphrase in the wpa element.
     */
    private String storedPassword;
    private boolean unSupported = false;

    /**
     * Leaves is200_6 and unSupported false and guestPass and storedPassword null. The body
     * therefore carries the updater attribute and only the base attributes, with guest-pass forced
     * to "" whenever that rule applies.
     */
    public RMFUnleashedWlanEditRequest(Context context,
                                       String baseURL,
                                       RMFAPIBaseResponse.ErrorCallback listener,
                                       RMFAPIBaseResponse.SuccessCallback<Boolean> successListener,
                                       RMFUnleashedWlanModel wLanObj,
                                       String avpStatus,
                                       String selectionType) {
        super(listener, context);
        this.baseURL = baseURL;
        this.listener = listener;
        this.successListener = successListener;
        this.wLanObj = wLanObj;
        this.avpStatus = avpStatus;
        this.selectionType = selectionType;
    }

    /**
     * Full form: sets the is200_6 layout, the guest password override and the stored-password
     * substitution.
     */
    public RMFUnleashedWlanEditRequest(Context context,
                                       String baseURL,
                                       RMFAPIBaseResponse.ErrorCallback listener,
                                       RMFAPIBaseResponse.SuccessCallback<Boolean> successListener,
                                       RMFUnleashedWlanModel wLanObj,
                                       String avpStatus,
                                       String selectionType,
                                       boolean is200_6,
                                       String guestPass,
                                       String storedPassword,
                                       boolean unSupported) {
        super(listener, context);
        this.baseURL = baseURL;
        this.listener = listener;
        this.successListener = successListener;
        this.wLanObj = wLanObj;
        this.avpStatus = avpStatus;
        this.selectionType = selectionType;
        this.is200_6 = is200_6;
        this.guestPass = guestPass;
        this.storedPassword = storedPassword;
        this.unSupported = unSupported;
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
        StringBuilder builder = new StringBuilder();
        builder.append(baseURL);
        // For a base of "X" the result is "X/admin/_conf.jsp".
        builder.append("/admin/_conf.jsp");

        return builder.toString();
    }

    @Override
    public String getRequestBody() {
        StringWriter writer = null;
        try {
            DocumentBuilderFactory docFactory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            Document doc = docBuilder.newDocument();

            Element root = doc.createElement("ajax-request");
            // Appending the root before filling it is fine, since the tree is serialised only at
            // the end.
            doc.appendChild(root);
            root.setAttribute("action", "updobj");
            root.setAttribute("comp", "wlansvc-list");
            // The updater attribute is sent only in the non-is200_6 layout.
            if (!is200_6){
                root.setAttribute("updater", "wlan");
            }

            Element wlansvc = doc.createElement("wlansvc");
            wlansvc.setAttribute("id", wLanObj.getId());
            // True maps to "0" and false to "1". Because setAttribute replaces an existing value,
            // a non-null getEnableType below overrides this.
            wlansvc.setAttribute("enable-type", wLanObj.isEnable() ? "0" : "1");
            wlansvc.setAttribute("name", wLanObj.getName());
            wlansvc.setAttribute("ssid", wLanObj.getSsid());

            // Each extra attribute is added only when the model value is non-null, so unset fields
            // are left out rather than sent empty.
            if (is200_6) {
                if (wLanObj.getIsGuest() != null) {
                    wlansvc.setAttribute("is-guest", wLanObj.getIsGuest());
                }
                if (wLanObj.getDescription() != null) {
                    wlansvc.setAttribute("description", wLanObj.getDescription());
                }
                if (wLanObj.getOfdm_rate_only() != null) {
                    wlansvc.setAttribute("ofdm-rate-only", wLanObj.getOfdm_rate_only());
                }
                if (wLanObj.getBss_minrate() != null) {
                    wlansvc.setAttribute("bss-minrate", wLanObj.getBss_minrate());
                }
                if (wLanObj.getAuthSvrId() != null) {
                    wlansvc.setAttribute("authsvr-id", wLanObj.getAuthSvrId());
                }
                if (wLanObj.getMacAddrFormat() != null) {
                    wlansvc.setAttribute("mac-addr-format", wLanObj.getMacAddrFormat());
                }
                if (wLanObj.getTx_rate_config() != null) {
                    wlansvc.setAttribute("tx-rate-config", wLanObj.getTx_rate_config());
                }
                if (wLanObj.getCalled_station_id_type() != null) {
                    wlansvc.setAttribute("called-station-id-type", wLanObj.getCalled_station_id_type());
                }
                if (wLanObj.getMax_clients_per_radio() != null) {
                    wlansvc.setAttribute("max-clients-per-radio", wLanObj.getMax_clients_per_radio());
                }
                if (wLanObj.getUsage() != null) {
                    wlansvc.setAttribute("usage", wLanObj.getUsage());
                }
                if (wLanObj.getDo_802_11d() != null) {
                    wlansvc.setAttribute("do-802-11d", wLanObj.getDo_802_11d());
                }
                if (wLanObj.getDo_802_11w() != null) {
                    wlansvc.setAttribute("do-802-11w", wLanObj.getDo_802_11w());
                }
                if (wLanObj.getOption82() != null) {
                    wlansvc.setAttribute("option82", wLanObj.getOption82());
                }
                if (wLanObj.getOption82_opt1() != null) {
                    wlansvc.setAttribute("option82-opt1", wLanObj.getOption82_opt1());
                }
                if (wLanObj.getOption82_opt2() != null) {
                    wlansvc.setAttribute("option82-opt2", wLanObj.getOption82_opt2());
                }
                if (wLanObj.getOption82_opt150() != null) {
                    wlansvc.setAttribute("option82-opt150", wLanObj.getOption82_opt150());
                }
                if (wLanObj.getOption82_opt151() != null) {
                    wlansvc.setAttribute("option82-opt151", wLanObj.getOption82_opt151());
                }
                if (wLanObj.getForce_dhcp() != null) {
                    wlansvc.setAttribute("force-dhcp", wLanObj.getForce_dhcp());
                }
                if (wLanObj.getForce_dhcp_timeout() != null) {
                    wlansvc.setAttribute("force-dhcp-timeout", wLanObj.getForce_dhcp_timeout());
                }
                if (wLanObj.getDis_dgaf() != null) {
                    wlansvc.setAttribute("dis-dgaf", wLanObj.getDis_dgaf());
                }
                if (wLanObj.getParp() != null) {
                    wlansvc.setAttribute("parp", wLanObj.getParp());
                }
                if (wLanObj.getAuthstats() != null) {
                    wlansvc.setAttribute("authstats", wLanObj.getAuthstats());
                }
                if (wLanObj.getSta_info_extraction() != null) {
                    wlansvc.setAttribute("sta-info-extraction", wLanObj.getSta_info_extraction());
                }
                if (wLanObj.getIdle_timeout() != null) {
                    wlansvc.setAttribute("idle-timeout", wLanObj.getIdle_timeout());
                }
                if (wLanObj.getMax_idle_timeout() != null) {
                    wlansvc.setAttribute("max-idle-timeout", wLanObj.getMax_idle_timeout());
                }
                if (wLanObj.getEn_grace_period_sets() != null) {
                    wlansvc.setAttribute("en-grace-period-sets", wLanObj.getEn_grace_period_sets());
                }
                if (wLanObj.getGrace_period_sets() != null) {
                    wlansvc.setAttribute("grace-period-sets", wLanObj.getGrace_period_sets());
                }
                if (wLanObj.getAcctsvr_id() != null) {
                    wlansvc.setAttribute("acctsvr-id", wLanObj.getAcctsvr_id());
                }
                if (wLanObj.getAcct_upd_interval() != null) {
                    wlansvc.setAttribute("acct-upd-interval", wLanObj.getAcct_upd_interval());
                }
                if (wLanObj.getCi_whitelist_id() != null) {
                    wlansvc.setAttribute("ci-whitelist-id", wLanObj.getCi_whitelist_id());
                }
                if (wLanObj.getClient_isolation() != null) {
                    wlansvc.setAttribute("client-isolation", wLanObj.getClient_isolation());
                }
                if (wLanObj.getWeb_auth() != null) {
                    wlansvc.setAttribute("web-auth", wLanObj.getWeb_auth());
                }
                if (wLanObj.getAcl_id() != null) {
                    wlansvc.setAttribute("acl-id", wLanObj.getAcl_id());
                }
                if (wLanObj.getVlan_id() != null) {
                    wlansvc.setAttribute("vlan-id", wLanObj.getVlan_id());
                }
                if (wLanObj.getHttps_redirection() != null) {
                    wlansvc.setAttribute("https-redirection", wLanObj.getHttps_redirection());
                }
                if (wLanObj.getGuest_auth() != null) {
                    wlansvc.setAttribute("guest-auth", wLanObj.getGuest_auth());
                }
                if (wLanObj.getSelf_service() != null) {
                    wlansvc.setAttribute("self-service", wLanObj.getSelf_service());
                }
                if (wLanObj.getLocal_bridge() != null) {
                    wlansvc.setAttribute("local-bridge", wLanObj.getLocal_bridge());
                }
                if (wLanObj.getDhcpsvr_id() != null) {
                    wlansvc.setAttribute("dhcpsvr-id", wLanObj.getDhcpsvr_id());
                }
                if (wLanObj.getBgscan() != null) {
                    wlansvc.setAttribute("bgscan", wLanObj.getBgscan());
                }
                if (wLanObj.getBalance() != null) {
                    wlansvc.setAttribute("balance", wLanObj.getBalance());
                }
                if (wLanObj.getBand_balance() != null) {
                    wlansvc.setAttribute("band-balance", wLanObj.getBand_balance());
                }
                if (wLanObj.getFast_bss() != null) {
                    wlansvc.setAttribute("fast-bss", wLanObj.getFast_bss());
                }
                if (wLanObj.getPrecedence_id() != null) {
                    wlansvc.setAttribute("precedence-id", wLanObj.getPrecedence_id());
                }
                if (wLanObj.getRole_based_access_ctrl() != null) {
                    wlansvc.setAttribute("role-based-access-ctrl", wLanObj.getRole_based_access_ctrl());
                }
                if (wLanObj.getClose_system() != null) {
                    wlansvc.setAttribute("close-system", wLanObj.getClose_system());
                }
                if (wLanObj.getDvlan() != null) {
                    wlansvc.setAttribute("dvlan", wLanObj.getDvlan());
                }
                if (wLanObj.getGuestservice_id() != null) {
                    wlansvc.setAttribute("guestservice-id", wLanObj.getGuestservice_id());
                }
                if (wLanObj.getHotspot_id() != null) {
                    wlansvc.setAttribute("hotspot-id", wLanObj.getHotspot_id());
                }
                if (wLanObj.getWechat_appid() != null) {
                    wlansvc.setAttribute("wechat-appid", wLanObj.getWechat_appid());
                }
                if (wLanObj.getWechat_shopid() != null) {
                    wlansvc.setAttribute("wechat-shopid", wLanObj.getWechat_shopid());
                }
                if (wLanObj.getWechat_force_follow() != null) {
                    wlansvc.setAttribute("wechat-force-follow", wLanObj.getWechat_force_follow());
                }
                if (wLanObj.getX_wechat_secretkey() != null) {
                    wlansvc.setAttribute("x-wechat-secretkey", wLanObj.getX_wechat_secretkey());
                }
                if (wLanObj.getX_wechat_appsecret() != null) {
                    wlansvc.setAttribute("x-wechat-appsecret", wLanObj.getX_wechat_appsecret());
                }
            }
            // Replaces the enable-type value derived from isEnable above.
            if (wLanObj.getEnableType() != null) {
                wlansvc.setAttribute("enable-type", wLanObj.getEnableType());
            }
            if (wLanObj.getWlan_bind() != null) {
                wlansvc.setAttribute("wlan_bind", wLanObj.getWlan_bind());
            }
            // Authentication and encryption are always set. Encryption must be non-null, as
            // several branches below call methods on it.
            wlansvc.setAttribute("authentication", wLanObj.getAuthentication());

            wlansvc.setAttribute("encryption", wLanObj.getEncryption());

            // qos is added only when both speeds are present. Any case of "Disabled" becomes
            // "DISABLE", and other values pass through; for example up "disabled" and down
            // "10mbps" give uplink-preset "DISABLE" and downlink-preset "10mbps".
            if (wLanObj.getUpLinkSpeed() != null && wLanObj.getDownLinkSpeed() != null) {
                Element qos = doc.createElement("qos");
                if (wLanObj.getUpLinkSpeed()
                        .equalsIgnoreCase("Disabled")) {
                    qos.setAttribute("uplink-preset",
                            "DISABLE");
                } else {
                    qos.setAttribute("uplink-preset", wLanObj.getUpLinkSpeed());
                }
                if (wLanObj.getDownLinkSpeed().equalsIgnoreCase("Disabled")) {
                    qos.setAttribute("downlink-preset",
                            "DISABLE");
                } else {
                    qos.setAttribute("downlink-preset", wLanObj.getDownLinkSpeed());
                }
                wlansvc.appendChild(qos);
            }
            // The schedule string is sent unchanged as the value of a wlan-schedule child.
            if (wLanObj.getHexValue() != null) {
                Element qos = doc.createElement("wlan-schedule");
                qos.setAttribute("value", wLanObj.getHexValue());
                wlansvc.appendChild(qos);
            }

            // Later writes to guest-pass replace earlier ones. For selectionType "guestPassword",
            // encryption "wpa2" and a null guestPass, the passphrase is set first and then
            // replaced by "". The model passphrase survives only when encryption is none or owe.
            if (!selectionType.equals("standered")) {
                if (selectionType.equals("guestPassword")) {
                    wlansvc.setAttribute("guest-pass", wLanObj.getPassphrase());
                } else {
                    if (null != wLanObj.getPassphrase()
                            && wLanObj.getPassphrase().length() > 0) {
                        wlansvc.setAttribute("guest-pass", wLanObj.getPassphrase());
                    }
                }
                if (!wLanObj.getEncryption().equalsIgnoreCase("none") && !wLanObj.getEncryption().equalsIgnoreCase("owe")) {
                    if (guestPass != null && guestPass.trim().length() > 0) {
                        wlansvc.setAttribute("guest-pass", guestPass);
                    } else {
                        wlansvc.setAttribute("guest-pass", "");
                    }
                }
            }

            // The none check ignores case, but the "wpa3" and "wpa23-mixed" checks below do not,
            // so "WPA3" follows the plain passphrase branch.
            if (!wLanObj.getEncryption().equalsIgnoreCase("none")) {
                Element wpa = doc.createElement("wpa");
                wpa.setAttribute("cipher", wLanObj.getCipher());

                if (null != wLanObj.getPassphrase()
                        && wLanObj.getPassphrase().length() > 0) {
                    // For wpa3 the passphrase goes into the sae attributes; otherwise it goes into
                    // passphrase and x-passphrase.
                    if (wLanObj.getEncryption().equals("wpa3")) {
                        wpa.setAttribute("x-sae-passphrase", wLanObj.getPassphrase());
                        wpa.setAttribute("sae-passphrase", wLanObj.getPassphrase());

                        // A non-blank stored password replaces the two values just set.
                        if (unSupported) {
                            if (storedPassword != null && storedPassword.trim().length() > 0) {
                                wpa.setAttribute("x-sae-passphrase", storedPassword);
                                wpa.setAttribute("sae-passphrase", storedPassword);
                            }
                        }
                    } else {
                        wpa.setAttribute("passphrase", wLanObj.getPassphrase());
                        wpa.setAttribute("x-passphrase",
                                wLanObj.getPassphrase());

                        if (unSupported) {
                            if (storedPassword != null && storedPassword.trim().length() > 0) {
                                wpa.setAttribute("passphrase", storedPassword);
                                wpa.setAttribute("x-passphrase", storedPassword);
                            }
                        }
                    }
                } else {
                    // With no passphrase the matching attributes are still sent, as empty strings.
                    if (wLanObj.getEncryption().equals("wpa3")) {
                        wpa.setAttribute("x-sae-passphrase", "");
                        wpa.setAttribute("sae-passphrase", "");
                    } else {
                        wpa.setAttribute("x-passphrase", "");
                        wpa.setAttribute("passphrase", "");
                    }

                }

                // A non-empty sae passphrase replaces only x-sae-passphrase. With encryption
                // "wpa3", passphrase "a" and sae passphrase "b", the result is sae-passphrase "a"
                // and x-sae-passphrase "b".
                if (null != wLanObj.getSaePassphrase()
                        && wLanObj.getSaePassphrase().length() > 0) {
                    wpa.setAttribute("x-sae-passphrase",
                            wLanObj.getSaePassphrase());
                } else {
                    // For wpa23-mixed without an sae passphrase, an empty x-sae-passphrase is sent
                    // alongside the regular passphrase attributes.
                    if (wLanObj.getEncryption().equals("wpa23-mixed")) {
                        wpa.setAttribute("x-sae-passphrase", "");
                    }
                }
                wlansvc.appendChild(wpa);
            }

            // avp-policy is always added, with avpdeny-id fixed at "0".
            Element avpPolicy = doc.createElement("avp-policy");
            avpPolicy.setAttribute("avp-enabled", avpStatus);
            avpPolicy.setAttribute("avpdeny-id", "0");
            wlansvc.appendChild(avpPolicy);

            if (is200_6) {

                // queue-priority is appended even when none of its four values is set, so it may
                // go out with no attributes.
                Element queue = doc.createElement("queue-priority");
                if (wLanObj.getVoice() != null) {
                    queue.setAttribute("voice", wLanObj.getVoice());
                }
                if (wLanObj.getVideo() != null) {
                    queue.setAttribute("video", wLanObj.getVideo());
                }
                if (wLanObj.getData() != null) {
                    queue.setAttribute("data", wLanObj.getData());
                }
                if (wLanObj.getBackground() != null) {
                    queue.setAttribute("background", wLanObj.getBackground());
                }

                Element rrm = doc.createElement("rrm");
                // rrm and smartcast are appended only when their single value is present. This
                // puts them before queue-priority in the output.
                if (wLanObj.getNeighbor_report() != null) {
                    rrm.setAttribute("neighbor-report", wLanObj.getNeighbor_report());
                    wlansvc.appendChild(rrm);
                }

                Element smartcast = doc.createElement("smartcast");
                if (wLanObj.getMcast_filter() != null) {
                    smartcast.setAttribute("mcast-filter", wLanObj.getMcast_filter());
                    wlansvc.appendChild(smartcast);
                }

                wlansvc.appendChild(queue);

            }

            // wlansvc is attached to the root only after all its attributes and children are set.
            root.appendChild(wlansvc);

            TransformerFactory transformerFactory = TransformerFactory
                    .newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            // Without the declaration, the body starts directly with the `<ajax-request` element.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            writer = new StringWriter();
            StreamResult res = new StreamResult(writer);
            DOMSource src = new DOMSource(doc);
            transformer.transform(src, res);

        } catch (ParserConfigurationException | TransformerException e) {
            RMFLogger.getInstance().error(e.getMessage());
        }
        // If the failure came before the writer existed the body is "", otherwise it is whatever
        // text was written.
        return writer != null ? writer.toString() : "";
    }

    @Override
    public RMFAPIBaseResponse<Boolean> handleNetworkResponse(RMFHTTPResponse response) {

        // A null reply counts as a failed update (false) but is still delivered as a success
        // response.
        return response != null ? RMFAPIBaseResponse.success(responseParser(response.getResponseData())) : RMFAPIBaseResponse.success(false);
    }

    @Override
    public void notifyResult(Boolean response) {
        // With no success listener the result is dropped.
        if (successListener != null) {
            successListener.onResponse(response);
        }
    }

    /**
     * Returns true only if the reply parses, has at least one response element, and its first xmsg
     * element does not carry msg "E_NameDuplicated". Only that first xmsg is checked.
     */
    public Boolean responseParser(String data) {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Refuse DOCTYPE declarations where the parser supports it, so no external entities are resolved
        try {
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
        }
        // Entity references are left unexpanded, which works together with the DOCTYPE refusal
        // above.
        dbf.setExpandEntityReferences(false);
        Document doc;
        try {
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(data));
            doc = db.parse(is);

            NodeList nodeList = doc.getElementsByTagName("response");

            // The duplicate-name check runs before the response check, so a reply holding both
            // gives false.
            NodeList xmsgNode = doc.getElementsByTagName("xmsg");
            if (xmsgNode != null && xmsgNode.getLength() > 0) {
                Element xmsg = (Element) xmsgNode.item(0);
                if ("E_NameDuplicated".equals(xmsg.getAttribute("msg"))) {
                    return false;
                }
            }

            if (nodeList != null && nodeList.getLength() > 0) {
                return true;
            }
            return false;
        } catch (ParserConfigurationException | IOException | SAXException e) {
            // Parse errors are logged, and the method then falls through to false.
            RMFLogger.getInstance().error(e.getMessage());
        }
        return false;

    }
}
