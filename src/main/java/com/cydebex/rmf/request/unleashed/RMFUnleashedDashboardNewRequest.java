/*
 * Builds the XML body for a dashboard statistics query and turns the reply into an
 * RMFUnleashedDashboardResponseModel. getRequestBody serializes an ajax-request root with getstat
 * and stamgr attributes and a fixed list of children. getUrl points the request at
 * /admin/_cmdstat.jsp under baseURL. handleNetworkResponse runs the reply through
 * RMFUnleashedDashboardDataParser, and notifyResult passes the parsed model to the success
 * callback. The zt-mesh-list child is sent only while isZTMeshRequired is true.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.RMFUnleashedDashboardResponseModel;
import com.cydebex.rmf.parser.RMFUnleashedDashboardDataParser;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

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

public class RMFUnleashedDashboardNewRequest extends RMFApiBaseRequest<RMFUnleashedDashboardResponseModel> {

    private RMFAPIBaseResponse.SuccessCallback<RMFUnleashedDashboardResponseModel> mResListener;
    /**
     * Passed to the parser in handleNetworkResponse; no code here changes it, so parsing always
     * runs with trim true.
     */
    private boolean trim = true;
    private String baseURL;
    /**
     * Defaults to true; only the five-argument constructor can clear it, and clearing it drops
     * zt-mesh-list from the body.
     */
    private boolean isZTMeshRequired = true;
    /**
     * Returned by getRequestParams; stays null until setRequestParams is called.
     */
    private List<NameValuePair> list = null;

    public RMFUnleashedDashboardNewRequest(Context context, RMFAPIBaseResponse.ErrorCallback listenerLocal, RMFAPIBaseResponse.SuccessCallback<RMFUnleashedDashboardResponseModel> resListener, String baseURLLocal) {
        super(listenerLocal, context);
        mResListener = resListener;
        baseURL = baseURLLocal;
    }

    public RMFUnleashedDashboardNewRequest(Context context, RMFAPIBaseResponse.ErrorCallback listenerLocal, RMFAPIBaseResponse.SuccessCallback<RMFUnleashedDashboardResponseModel> resListener, String baseURLLocal, boolean isZTMeshRequired) {
        super(listenerLocal, context);
        mResListener = resListener;
        baseURL = baseURLLocal;
        this.isZTMeshRequired = isZTMeshRequired;
    }

    /**
     * Leaves mResListener and baseURL null, so notifyResult does nothing and getUrl puts the text
     * null ahead of the path; a request that is actually sent needs one of the other constructors.
     */
    public RMFUnleashedDashboardNewRequest(RMFAPIBaseResponse.ErrorCallback listener, Context context) {
        super(listener, context);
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
        // Starts null so that a failure before the writer is created yields an empty body at the
        // return below.
        StringWriter output = null;
        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            doc = documentBuilder.newDocument();

            Element rootElement = doc.createElement("ajax-request");
            doc.appendChild(rootElement);
            // Set the attributes of the root node elements
            rootElement.setAttribute("action", "getstat");
            rootElement.setAttribute("comp", "stamgr");
            rootElement.setAttribute("enable-gzip", "1");
            rootElement.setAttribute("caller", "mobile_dashboard");

            Element wlansummary = doc.createElement("wlansummary");
            Element apsummary = doc.createElement("apsummary");
            Element clientsummary = doc.createElement("clientsummary");
            Element blockedclientsummary = doc.createElement("blockedclientsummary");
            Element ztmesh = doc.createElement("zt-mesh-list");
            // When present it is appended before the summary elements, so it becomes the first
            // child; the element is created either way but stays detached when the flag is false.
            if (isZTMeshRequired) {
                rootElement.appendChild(ztmesh);
            }

            rootElement.appendChild(wlansummary);
            rootElement.appendChild(apsummary);
            rootElement.appendChild(clientsummary);
            rootElement.appendChild(blockedclientsummary);

            // The variable names are crossed: ap holds the wlan element and wlan holds the ap
            // element. The tag strings decide what is sent, and the body lists wlan before ap,
            // followed by an empty apgroup.
            Element ap = doc.createElement("wlan");
            ap.setAttribute("LEVEL", "1");

            Element wlan = doc.createElement("ap");
            wlan.setAttribute("LEVEL", "1");
            rootElement.appendChild(ap);
            rootElement.appendChild(wlan);
            Element apGroup = doc.createElement("apgroup");
            rootElement.appendChild(apGroup);
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            // With the declaration omitted, the body starts directly with the ajax-request tag.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            output = new StringWriter();
            StreamResult result = new StreamResult(output);
            DOMSource source = new DOMSource(doc);
            transformer.transform(source, result);

        } catch (ParserConfigurationException | TransformerException e) {
            e.printStackTrace();
        }
        // If transform itself fails, output already exists and whatever it holds, possibly
        // nothing, is returned; earlier failures return an empty string.
        return output != null ? output.toString() : "";

    }

    @Override
    public RMFAPIBaseResponse<RMFUnleashedDashboardResponseModel> handleNetworkResponse(RMFHTTPResponse response) {
        RMFUnleashedDashboardDataParser parser = new RMFUnleashedDashboardDataParser();
        // The reply text goes straight to the parser with the trim flag, and whatever model it
        // returns is wrapped as a success; response must be non-null because getResponseData is
        // called on it directly.
        return RMFAPIBaseResponse.success(parser.parse(response.getResponseData(), trim));
    }

    @Override
    public void notifyResult(RMFUnleashedDashboardResponseModel response) {
        if (null != mResListener) {
            // A null callback means the parsed model is silently discarded.
            mResListener.onResponse(response);
        }
    }

    @Override
    public final String getUrl() {
        // baseURL is joined to the path as is, so a baseURL ending in a slash would give a double
        // slash before admin.
        return baseURL + "/admin/_cmdstat.jsp";
    }
}
