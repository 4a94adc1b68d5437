/*
 * Sends the del-all-alarms command and hands back the raw reply text. getRequestBody serializes an
 * ajax-request root with action docmd, component eventd and xcmd del-all-alarms, plus a matching
 * xcmd child. getUrl posts the body to /admin/_cmdstat.jsp under baseURL. handleNetworkResponse
 * wraps the response body as a String success without parsing it, and notifyResult passes that
 * string to the success callback.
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

public class RMFUnleashedDeleteAlarmListRequest extends RMFApiBaseRequest<String> {
    private RMFAPIBaseResponse.SuccessCallback<String> mResListener;
    private String baseURL;
    /**
     * Returned by getRequestParams; null until setRequestParams is called.
     */
    private List<NameValuePair> list = null;

    public RMFUnleashedDeleteAlarmListRequest(Context context, RMFAPIBaseResponse.ErrorCallback listenerLocal, RMFAPIBaseResponse.SuccessCallback<String> resListener, String baseURLLocal) {
        super(listenerLocal, context);
        mResListener = resListener;
        baseURL = baseURLLocal;
    }

    /**
     * Leaves mResListener and baseURL null, so notifyResult does nothing and getUrl starts with
     * the text null.
     */
    public RMFUnleashedDeleteAlarmListRequest(RMFAPIBaseResponse.ErrorCallback listener, Context context) {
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

    @Override
    public String getRequestBody() {
        Document doc;
        // Null until the writer is created, which is what turns an early failure into an empty
        // body.
        StringWriter output = null;
        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            doc = documentBuilder.newDocument();

            Element rootElement = doc.createElement("ajax-request");
            doc.appendChild(rootElement);
            // Set the attributes of the root node elements
            rootElement.setAttribute("action", "docmd");
            rootElement.setAttribute("comp", "eventd");
            // These attribute values are fixed literals sent unchanged on every call; nothing in
            // this class varies them.
            rootElement.setAttribute("updater", "rid.0.812827029732035");
            rootElement.setAttribute("xcmd", "del-all-alarms");
            rootElement.setAttribute("checkAbility", "6");
            // The command name appears twice, as the root's xcmd attribute and as the cmd
            // attribute of this child, so changing it means changing both strings.
            Element xcmd = doc.createElement("xcmd");
            xcmd.setAttribute("cmd", "del-all-alarms");
            rootElement.appendChild(xcmd);
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            // The body starts directly with the ajax-request tag.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            output = new StringWriter();
            StreamResult result = new StreamResult(output);
            DOMSource source = new DOMSource(doc);
            transformer.transform(source, result);
        } catch (ParserConfigurationException | TransformerException e) {
            e.printStackTrace();
        }
        return output != null ? output.toString() : "";
    }

    @Override
    public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse response) {
        // There is no parsing: the body text becomes the result as is. A null response yields null
        // rather than a success wrapper.
        return (response != null) ? RMFAPIBaseResponse.success(response.getResponseData()) : null;
    }

    @Override
    public void notifyResult(String response) {
        if (null != mResListener) {
            // A null callback drops the reply text.
            mResListener.onResponse(response);
        }
    }

    @Override
    public final String getUrl() {
        return baseURL + "/admin/_cmdstat.jsp";
    }
}
