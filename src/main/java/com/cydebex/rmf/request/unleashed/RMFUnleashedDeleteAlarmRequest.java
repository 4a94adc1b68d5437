/*
 * Sends a del-alarm command for one alarm ID and hands back the raw reply text. The ID given to
 * the five-argument constructor is written by getRequestBody as the id attribute of the xcmd
 * child. The body is posted to /admin/_cmdstat.jsp under baseURL. handleNetworkResponse wraps the
 * reply text as a String success without parsing it, and notifyResult forwards that text to the
 * success callback.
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

public class RMFUnleashedDeleteAlarmRequest extends RMFApiBaseRequest<String> {

    private RMFAPIBaseResponse.SuccessCallback<String> mResListener;
    private String baseURL;
    private List<NameValuePair> list = null;
    /**
     * Set only by the five-argument constructor; getRequestBody copies it into the request
     * unchanged.
     */
    private String alarmID;

    public RMFUnleashedDeleteAlarmRequest(Context context, RMFAPIBaseResponse.ErrorCallback listenerLocal, RMFAPIBaseResponse.SuccessCallback<String> resListener, String baseURLLocal, String alarmID) {
        super(listenerLocal, context);
        mResListener = resListener;
        baseURL = baseURLLocal;
        this.alarmID = alarmID;
    }

    /**
     * Leaves alarmID, baseURL and mResListener null, so getUrl begins with the text null and no
     * callback receives the result.
     */
    public RMFUnleashedDeleteAlarmRequest(RMFAPIBaseResponse.ErrorCallback listener, Context context) {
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
        // Null until the writer is created, so an early failure returns an empty body.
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
            // A fixed literal sent unchanged on every call.
            rootElement.setAttribute("updater", "rid.0.812827029732035");
            rootElement.setAttribute("xcmd", "del-alarm");
            // The command name appears both on the root and on this child; only the child carries
            // the alarm ID.
            Element xcmd = doc.createElement("xcmd");
            xcmd.setAttribute("cmd", "del-alarm");
            // Example: alarmID 42 produces an xcmd element with cmd del-alarm and id 42. The value
            // is set as given, with no check here for null or empty.
            xcmd.setAttribute("id", alarmID);
            rootElement.appendChild(xcmd);
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            // No XML declaration precedes the root tag.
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
        // A null response gives null instead of a success; otherwise the reply text is returned
        // unparsed.
        return (response != null) ? RMFAPIBaseResponse.success(response.getResponseData()) : null;
    }

    @Override
    public void notifyResult(String response) {
        if (null != mResListener) {
            // Without a callback the reply text is discarded.
            mResListener.onResponse(response);
        }
    }

    @Override
    public final String getUrl() {
        return baseURL + "/admin/_cmdstat.jsp";
    }
}
