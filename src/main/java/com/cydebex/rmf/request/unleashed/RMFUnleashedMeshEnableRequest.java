/*
 * Turns on the mesh policy on the controller by POSTing a fixed XML configuration request to the
 * configuration page under the base URL. The body never varies and carries no form parameters. The
 * reply text is handed unchanged to the success listener.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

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

/**
 * Sends a query to enable the mesh policy.
 */
public class RMFUnleashedMeshEnableRequest extends RMFApiBaseRequest<String> {

    private RMFAPIBaseResponse.SuccessCallback<String> mResListener;
    private String baseURL;

    public RMFUnleashedMeshEnableRequest(Context context, RMFAPIBaseResponse.ErrorCallback errorCallback , RMFAPIBaseResponse.SuccessCallback<String> resListener, String baseURLLocal) {
        super(errorCallback,context);
        mResListener = resListener;
        baseURL = baseURLLocal;

    }


    @Override
    public int getRequestEndPoint() {
        return RMFApiEndPoint.POST;
    }

    /**
     * The request carries only the XML body, with no form parameters.
     */
    @Override
    public List<NameValuePair> getRequestParams() {
        return null;
    }

    @Override
    public String getRequestBody() {
        DocumentBuilderFactory docFactory;
        Document doc;
        Transformer transformer = null;
        StringWriter sw = null;
        StreamResult result;
        DOMSource source;
        try {
            docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            doc = docBuilder.newDocument();



            // Serializes an ajax-request with action setconf, comp system and updater meshwlan,
            // holding one mesh-policy element with enabled and IS_PARTIAL both set to true. Unlike
            // the stat queries here, the updater value is fixed rather than time-stamped.
            Element rootElement = doc.createElement("ajax-request");
            rootElement.setAttribute("action", "setconf");
            rootElement.setAttribute("comp", "system");
            rootElement.setAttribute("updater", "meshwlan");

            Element meshview = doc.createElement("mesh-policy");
            meshview.setAttribute("enabled", "true");
            meshview.setAttribute("IS_PARTIAL", "true");

            rootElement.appendChild(meshview);

            // The root is attached to the document only after its child is built; this order does
            // not change the output, because serialization happens only once the tree is complete.
            doc.appendChild(rootElement);

            transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

            sw = new StringWriter();
            result = new StreamResult(sw);
            source = new DOMSource(doc);
            transformer.transform(source, result);

        } catch (ParserConfigurationException e) {
           e.printStackTrace();
        } catch (TransformerException e) {
            e.printStackTrace();
        }

        // After a builder or transformer failure the stack trace is printed, and an empty string
        // is returned if the writer was never created.
        return (sw != null ? sw.toString() : "");
    }

  @Override
    public RMFAPIBaseResponse<String> handleNetworkResponse(
            RMFHTTPResponse response) {

        // A null response still yields success, with an empty string as the value, so it never
        // becomes an error here.
        if(response != null) {
            return RMFAPIBaseResponse.<String>success(response.getResponseData());
        } else {
            return RMFAPIBaseResponse.<String>success("");
        }

    }

    @Override
    public void notifyResult(String response) {
        // The result is dropped when no listener was given.
        if(mResListener != null) {
            mResListener.onResponse(response);
        }
    }

    @Override
    public final String getUrl(){
        // Configuration writes go to _conf.jsp, while the stat queries in these files use
        // _cmdstat.jsp.
        return baseURL + "/admin/_conf.jsp";
    }

}
