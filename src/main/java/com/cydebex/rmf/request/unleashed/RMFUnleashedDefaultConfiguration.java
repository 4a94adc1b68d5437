/*
 * Requests a set of system configuration sections and parses the reply into an
 * RMFUnleashedConfigurationModel. getRequestBody serializes an ajax-request root asking the system
 * component for getstat, with ten empty child elements. getUrl sends the body to
 * /admin/_cmdstat.jsp under baseURL. handleNetworkResponse passes the reply text to
 * RMFUnleashedDefaultConfigurationParser, and notifyResult hands the model to the success
 * callback. There is a single constructor, and both the callback and baseURL are final, so each
 * instance is bound to one base URL and one listener.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.RMFUnleashedConfigurationModel;
import com.cydebex.rmf.parser.RMFUnleashedDefaultConfigurationParser;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.io.StringWriter;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.http.NameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RMFUnleashedDefaultConfiguration extends RMFApiBaseRequest<RMFUnleashedConfigurationModel> {

    private final RMFAPIBaseResponse.SuccessCallback<RMFUnleashedConfigurationModel> mResListener;
    private final String baseURL;
    /**
     * Stays null until setRequestParams supplies a list; getRequestParams returns it as is.
     */
    private List<NameValuePair> list = null;

    public RMFUnleashedDefaultConfiguration(Context context, RMFAPIBaseResponse.ErrorCallback listenerLocal, RMFAPIBaseResponse.SuccessCallback<RMFUnleashedConfigurationModel> resListener, String baseURLLocal) {
        super(listenerLocal, context);
        mResListener = resListener;
        baseURL = baseURLLocal;
    }

    @Override
    public int getRequestEndPoint() {
        return RMFApiEndPoint.POST;
    }

    public void setRequestParams(List<NameValuePair> list) {
        this.list = list;
    }

    @Override
    public List<NameValuePair> getRequestParams() {
        return list;
    }

    /**
     * Create the xml request
     */
    @Override
    public String getRequestBody() {

        Document doc;
        // Null until the writer is created, so a failure while building the document or creating
        // the transformer makes the method return an empty string.
        StringWriter output = null;
        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            doc = documentBuilder.newDocument();

            Element rootElement = doc.createElement("ajax-request");
            doc.appendChild(rootElement);

            // Set the attributes of the root node elements
            rootElement.setAttribute("action", "getstat");
            rootElement.setAttribute("comp", "system");
            rootElement.setAttribute("updater", "system");

            // Each section element is empty and carries no attributes, so the request names each
            // section only by its tag.
            Element internal = doc.createElement("internal");
            Element configmessid = doc.createElement("configmessid");
            Element identity = doc.createElement("identity");
            Element advradio = doc.createElement("adv-radio");
            Element admin = doc.createElement("admin");
            Element sysInfo = doc.createElement("sysinfo");
            Element internalgateway = doc.createElement("internal-gateway");
            Element wan = doc.createElement("WAN");
            Element mgmtip = doc.createElement("mgmt-ip");
            Element dhcps = doc.createElement("dhcps");

            // Append order fixes the child order in the serialized body, from internal through
            // dhcps.
            rootElement.appendChild(internal);
            rootElement.appendChild(configmessid);
            rootElement.appendChild(identity);
            rootElement.appendChild(advradio);
            rootElement.appendChild(admin);
            rootElement.appendChild(sysInfo);
            rootElement.appendChild(internalgateway);
            rootElement.appendChild(wan);
            rootElement.appendChild(mgmtip);
            rootElement.appendChild(dhcps);

            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            // OMIT_XML_DECLARATION is left unset here, so the transformer's default for XML output
            // applies and the body begins with an XML declaration before ajax-request.
            Transformer transformer = transformerFactory.newTransformer();
            output = new StringWriter();
            StreamResult result = new StreamResult(output);
            DOMSource source = new DOMSource(doc);
            transformer.transform(source, result);
        } catch (ParserConfigurationException | TransformerException e) {
            e.printStackTrace();
        }
        // A failure inside transform returns whatever the writer already holds; earlier failures
        // return an empty string.
        return output != null ? output.toString() : "";
    }

    @Override
    public RMFAPIBaseResponse<RMFUnleashedConfigurationModel> handleNetworkResponse(RMFHTTPResponse response) {
        String data = response.getResponseData();
        RMFUnleashedDefaultConfigurationParser parser = new RMFUnleashedDefaultConfigurationParser();
        // response must be non-null, since getResponseData is called on it directly; whatever
        // model the parser returns is wrapped as a success.
        RMFUnleashedConfigurationModel defaultData = parser.parseRMFUnleashedDefaultConfiguration(data);
        return RMFAPIBaseResponse.success(defaultData);
    }


    @Override
    public void notifyResult(RMFUnleashedConfigurationModel response) {
        if (null != mResListener) {
            // A null callback drops the model.
            mResListener.onResponse(response);
        }
    }

    @Override
    public String getUrl() {
        return baseURL + "/admin/_cmdstat.jsp";
    }
}
