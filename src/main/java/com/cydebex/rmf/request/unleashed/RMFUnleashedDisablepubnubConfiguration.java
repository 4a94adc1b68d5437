/*
 * Posts a partial setconf to the system component that sets the pubnub element's enabled attribute
 * to false, and reports a Boolean. getRequestBody serializes the ajax-request body, and getUrl
 * sends it to /admin/_conf.jsp under baseURL rather than to the _cmdstat.jsp path.
 * handleNetworkResponse reports true for any non-null response without reading its body, and
 * notifyResult passes that Boolean to the success callback.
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

public class RMFUnleashedDisablepubnubConfiguration extends RMFApiBaseRequest<Boolean> {
    private RMFAPIBaseResponse.ErrorCallback listener;
    private RMFAPIBaseResponse.SuccessCallback<Boolean> mResListener;
    private String baseURL;
    /**
     * This class has no setter for the list, so getRequestParams always returns null.
     */
    private List<NameValuePair> list = null;

    public RMFUnleashedDisablepubnubConfiguration(Context context, RMFAPIBaseResponse.ErrorCallback listenerLocal, RMFAPIBaseResponse.SuccessCallback<Boolean> resListener, String baseURLLocal) {
        super(listenerLocal, context);
        mResListener = resListener;
        this.baseURL = baseURLLocal;
        this.listener = listenerLocal;
    }

    /**
     * Leaves baseURL and mResListener null, so getUrl starts with the text null and notifyResult
     * does nothing.
     */
    public RMFUnleashedDisablepubnubConfiguration(RMFAPIBaseResponse.ErrorCallback listener, Context context) {
        super(listener, context);
    }

    @Override
    public int getRequestEndPoint() {
        return RMFApiEndPoint.POST;
    }

    @Override
    public List<NameValuePair> getRequestParams() {
        return list;
    }

    /**
     * Create the xml request params
     */
    @Override
    public String getRequestBody() {
        Document doc;
        // Null until the writer is created, so an early failure returns an empty body.
        StringWriter output = null;
        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            doc = documentBuilder.newDocument();
            Element rootElement = doc.createElement("ajax-request");
            doc.appendChild(rootElement);

            rootElement.setAttribute("action", "setconf");
            rootElement.setAttribute("comp", "system");

            Element pubnub = doc.createElement("pubnub");
            pubnub.setAttribute("enabled", "false");
            // Both attributes are fixed strings: enabled is always false and IS_PARTIAL is always
            // true.
            pubnub.setAttribute("IS_PARTIAL", "true");
            rootElement.appendChild(pubnub);
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            // The output starts with the ajax-request tag, with no XML declaration.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            output = new StringWriter();
            StreamResult result = new StreamResult(output);
            DOMSource source = new DOMSource(doc);
            transformer.transform(source, result);
        } catch (ParserConfigurationException | TransformerException e) {
            e.printStackTrace();
        }
        // A failure during transform returns what the writer already holds; earlier failures
        // return an empty string.
        return output != null ? output.toString() : "";
    }

    @Override
    public RMFAPIBaseResponse<Boolean> handleNetworkResponse(RMFHTTPResponse response) {
        // The reply body is never inspected: any non-null response gives true, whatever its text
        // says, and only a null response gives false.
        return (response != null) ? RMFAPIBaseResponse.success(true) : RMFAPIBaseResponse.success(false);
    }

    @Override
    public void notifyResult(Boolean response) {
        if (null != mResListener) {
            // Without a callback the Boolean is discarded.
            mResListener.onResponse(response);
        }
    }

    @Override
    public final String getUrl() {
        // This path differs from the _cmdstat.jsp path used by the dashboard and alarm requests.
        return baseURL + "/admin/_conf.jsp";
    }
}
