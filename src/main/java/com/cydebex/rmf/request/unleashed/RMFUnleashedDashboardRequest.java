/*
 * Builds the XML body for a dashboard statistics query and parses the reply into an
 * RMFUnleashedDashboardResponseModel through RMFUnleashedDashboardParser. getRequestBody
 * serializes an ajax-request root asking stamgr for getstat, with ap, wlan, client and
 * zt-mesh-list children. getUrl sends the body to /admin/_cmdstat.jsp under baseURL, and
 * notifyResult hands the parsed model to the success callback. The trim field sets the TRIM
 * attribute of the ap element and is passed again to the parser, so both see the same value.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.RMFUnleashedDashboardResponseModel;
import com.cydebex.rmf.parser.RMFUnleashedDashboardParser;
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

public class RMFUnleashedDashboardRequest extends RMFApiBaseRequest<RMFUnleashedDashboardResponseModel> {

    private RMFAPIBaseResponse.SuccessCallback<RMFUnleashedDashboardResponseModel> mResListener;
    /**
     * Defaults to true; only the five-argument constructor can change it.
     */
    private boolean trim = true;
    private String baseURL;
    private List<NameValuePair> list = null;

    public RMFUnleashedDashboardRequest(Context context, RMFAPIBaseResponse.ErrorCallback listenerLocal, RMFAPIBaseResponse.SuccessCallback<RMFUnleashedDashboardResponseModel> resListener, String baseURLLocal) {
        super(listenerLocal, context);
        mResListener = resListener;
        baseURL = baseURLLocal;
    }


    /**
     * Example: trim false puts TRIM="false" on the ap element and makes handleNetworkResponse call
     * the parser with false.
     */
    public RMFUnleashedDashboardRequest(Context context, RMFAPIBaseResponse.ErrorCallback listenerLocal, RMFAPIBaseResponse.SuccessCallback<RMFUnleashedDashboardResponseModel> resListener, String baseURLLocal, boolean trim) {
        super(listenerLocal, context);
        mResListener = resListener;
        baseURL = baseURLLocal;
        this.trim = trim;

    }

    /**
     * Leaves mResListener and baseURL null, so notifyResult does nothing and getUrl begins with
     * the text null unless another constructor is used.
     */
    public RMFUnleashedDashboardRequest(RMFAPIBaseResponse.ErrorCallback listener, Context context) {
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
        // Stays null if building fails before the writer is created, which makes the method return
        // an empty string.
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

            Element ap = doc.createElement("ap");
            ap.setAttribute("LEVEL", "1");
            // Only the ap element follows the trim field; the wlan element below always asks for
            // TRIM true.
            ap.setAttribute("TRIM", trim ? "true" : "false");

            Element wlan = doc.createElement("wlan");
            wlan.setAttribute("LEVEL", "1");
            wlan.setAttribute("TRIM", "true");

            Element client = doc.createElement("client");
            client.setAttribute("SUMMARY", "true");

            // Sent as an empty element with no attributes, and it is always appended last.
            Element ztmesh = doc.createElement("zt-mesh-list");

            rootElement.appendChild(ap);
            rootElement.appendChild(wlan);
            rootElement.appendChild(client);
            rootElement.appendChild(ztmesh);
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            // The body starts directly with ajax-request, with no XML declaration in front.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            output = new StringWriter();
            StreamResult result = new StreamResult(output);
            DOMSource source = new DOMSource(doc);
            transformer.transform(source, result);

        } catch (ParserConfigurationException | TransformerException e) {
            e.printStackTrace();
        }
        // A TransformerException thrown during transform leaves output set, so whatever it holds
        // is returned; otherwise a failure gives an empty string.
        return output != null ? output.toString() : "";
    }

    @Override
    public RMFAPIBaseResponse<RMFUnleashedDashboardResponseModel> handleNetworkResponse(RMFHTTPResponse response) {
        RMFUnleashedDashboardParser parser = new RMFUnleashedDashboardParser();
        // The reply text is parsed with the same trim value that went into the request body, and
        // the result is wrapped as a success without further checks.
        return RMFAPIBaseResponse.success(parser.parse(response.getResponseData(), trim));
    }

    @Override
    public void notifyResult(RMFUnleashedDashboardResponseModel response) {
        if (null != mResListener) {
            // With no success callback the parsed model is discarded.
            mResListener.onResponse(response);
        }
    }

    @Override
    public final String getUrl() {
        return baseURL + "/admin/_cmdstat.jsp";
    }
}
