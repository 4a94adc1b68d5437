/*
 * Builds a POST whose XML body asks the server at the base URL to update one WLAN service entry,
 * and reduces the XML reply to a Boolean. The entry carries the model's id, name, SSID, security
 * settings and an enable flag. getRequestBody serializes the request from the model stored at
 * construction. handleNetworkResponse checks for HTTP 200 and passes the body to responseParser,
 * which reports true only when the first response element has type object and id wlan. A null
 * response, any other status or a parse failure yields false as a successful result, which
 * notifyResult passes to the success callback.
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
import java.net.HttpURLConnection;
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

public class
RMFUnleashedWlanEnableDisableRequest extends RMFApiBaseRequest<Boolean> {

    /**
     * Supplies every attribute of the wlansvc element; it must be non-null, with a non-null
     * encryption value, before getRequestBody runs, because its getters are called without checks.
     */
    private RMFUnleashedWlanModel wLanObj;
    /**
     * No setter exists in this class, so getRequestParams always returns null for this request.
     */
    private List<NameValuePair> list = null;
    private final String baseURL;
    private final RMFAPIBaseResponse.ErrorCallback listener;
    private final RMFAPIBaseResponse.SuccessCallback<Boolean> successListener;

    public RMFUnleashedWlanEnableDisableRequest(Context context, String url, RMFAPIBaseResponse.ErrorCallback errorListener, RMFAPIBaseResponse.SuccessCallback<Boolean> successListener, RMFUnleashedWlanModel wLanObj) {
        super(errorListener, context);
        this.baseURL = url;
        // The same error callback is also handed to the base class constructor.
        this.listener = errorListener;
        this.successListener = successListener;
        this.wLanObj = wLanObj;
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
        // The fixed path is appended straight to the base URL given at construction, with no
        // separator handling.
        return baseURL + "/admin/_conf.jsp";
    }


    /**
     * Builds an ajax-request root with action updobj, comp wlansvc-list and updater wlan, adds one
     * wlansvc child, and serializes the tree without an XML declaration. On a parser or
     * transformer failure the message is logged. The method then returns whatever the writer
     * holds, or an empty string if the failure came before the writer was created.
     */
    @Override
    public String getRequestBody() {
        StringWriter writer =null;
        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.newDocument();


            Element rootElement = document.createElement("ajax-request");
            document.appendChild(rootElement);
            rootElement.setAttribute("action", "updobj");
            rootElement.setAttribute("comp", "wlansvc-list");
            rootElement.setAttribute("updater", "wlan");

            Element wlanElement = document.createElement("wlansvc");
            wlanElement.setAttribute("id", wLanObj.getId());
            wlanElement.setAttribute("IS_PARTIAL", "true");
            // enable-type is written as "0" when isEnable() is true and "1" when it is false. For
            // example, a model with isEnable() true produces enable-type="0".
            wlanElement.setAttribute("enable-type", wLanObj.isEnable() ? "0" : "1");
            wlanElement.setAttribute("name", wLanObj.getName());
            wlanElement.setAttribute("ssid", wLanObj.getSsid());
            wlanElement.setAttribute("authentication", wLanObj.getAuthentication());
            wlanElement.setAttribute("encryption", wLanObj.getEncryption());

            // The wpa child is added only when encryption is not "none", compared ignoring case,
            // so an open network sends no cipher or passphrase. The same passphrase value fills
            // both the passphrase and x-passphrase attributes.
            if (!wLanObj.getEncryption().equalsIgnoreCase("none")) {
                Element wpaElement = document.createElement("wpa");
                wpaElement.setAttribute("cipher", wLanObj.getCipher());
                wpaElement.setAttribute("passphrase", wLanObj.getPassphrase());
                wpaElement.setAttribute("x-passphrase", wLanObj.getPassphrase());
                wlanElement.appendChild(wpaElement);
            }
            rootElement.appendChild(wlanElement);

            StreamResult result = null;
            DOMSource domSource = null;
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // With the declaration omitted, the body starts directly with the ajax-request
            // element.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

            writer = new StringWriter();
            result = new StreamResult(writer);
            domSource = new DOMSource(document);

            transformer.transform(domSource, result);
        } catch (ParserConfigurationException | TransformerException e) {
            RMFLogger.getInstance().error(e.getMessage());
        }
        return writer != null ? writer.toString() : "";
    }



    /**
     * Only an HTTP 200 reply whose body parses to the expected element can produce true. A null
     * response or any other status is wrapped as success(false), so this method never produces an
     * error result.
     */
    @Override
    public RMFAPIBaseResponse<Boolean> handleNetworkResponse(RMFHTTPResponse response) {
        if (null != response && response.getResponseCode() == HttpURLConnection.HTTP_OK) {
            return RMFAPIBaseResponse.success(responseParser(response.getResponseData()));
        }
        return RMFAPIBaseResponse.success(false);
    }


    @Override
    public void notifyResult(Boolean response) {
        if (successListener != null)
            successListener.onResponse(response);
    }

    /**
     * Returns true only when the first response element has type="object" and id="wlan". A reply
     * with type="error", or one with no response element, gives false. If the parser rejects the
     * entity features, that is logged and parsing goes ahead without them. Any parse or I/O
     * exception is logged and also gives false.
     */
    public Boolean responseParser(String data) {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Keep external entities in the server response from being resolved
        try {
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException e) {
            RMFLogger.getInstance().error(e.getMessage());
        }
        DocumentBuilder db;
        try {
            db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(data));
            Document dataDoc = null;
            dataDoc = db.parse(is);
            // Only item 0 is examined; any further response elements are ignored.
            NodeList nodeList = dataDoc.getElementsByTagName("response");
            if (nodeList != null && nodeList.getLength() > 0) {
                Element responseNode = (Element) nodeList.item(0);
                if (responseNode != null && responseNode.getAttribute("type").equals("object") && responseNode.getAttribute("id").equals("wlan")) {
                    return true;
                }
            }
        } catch (ParserConfigurationException | IOException | SAXException e) {
            RMFLogger.getInstance().error(e.getMessage());
        }
        return false;
    }
}
