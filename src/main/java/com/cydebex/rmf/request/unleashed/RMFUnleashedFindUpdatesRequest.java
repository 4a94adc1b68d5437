/*
 * Builds a POST that asks the controller to run the unleashed_find_updates command and passes the
 * reply text to the success listener unchanged. getRequestBody assembles a small DOM, an
 * ajax-request root with one xcmd child, and serializes it to a string. getUrl places the command
 * page under the base URL given at construction, while getPubNubUrl returns that page path alone.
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
 * Asks a controller older than 200.6 to look for firmware updates (unleashed_find_updates) before
 * the available versions are queried; the raw reply is passed on.
 */
public class RMFUnleashedFindUpdatesRequest extends RMFApiBaseRequest<String> {
    private RMFAPIBaseResponse.SuccessCallback<String> mResListener = null;
    private String baseURL = null;
    /**
     * Nothing assigns this, so getRequestParams returns null and the request carries only the XML
     * body.
     */
    private List<NameValuePair> list = null;

    public RMFUnleashedFindUpdatesRequest(Context context, RMFAPIBaseResponse.ErrorCallback eListener,
                                          RMFAPIBaseResponse.SuccessCallback<String> resListener, String baseURLLocal){
        super(eListener, context);
        mResListener = resListener;
        baseURL = baseURLLocal;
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
    public String getRequestBody() {
        String requestBody = "";
        StringWriter writer = null;
        try{
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder build = docFactory.newDocumentBuilder();
            Document doc = build.newDocument();

            Element root = doc.createElement("ajax-request");
            doc.appendChild(root);
            root.setAttribute("action", "docmd");
            root.setAttribute("comp", "system");
            // The tag is "rid.0." followed by the current millisecond clock, so each request built
            // gets a different updater value.
            root.setAttribute("updater", "rid.0."+System.currentTimeMillis());
            root.setAttribute("xcmd", "unleashed_find_updates");

            Element xcmdElement = doc.createElement("xcmd");
            xcmdElement.setAttribute("cmd", "unleashed_find_updates");

            root.appendChild(xcmdElement);
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            // Without this, the text would begin with an XML declaration; the body starts directly
            // at the ajax-request element.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            writer = new StringWriter();
            StreamResult result = new StreamResult(writer);
            transformer.transform(new DOMSource(doc), result);
        }catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (TransformerException e) {
            e.printStackTrace();
        }
        // If the parser cannot be configured, writer is still null and the body is an empty
        // string. If the transform fails, writer exists and holds whatever was written before the
        // failure.
        if(writer != null) {
            requestBody = writer.toString();
        }
        return requestBody;
    }

    @Override
    public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse response) {
        return RMFAPIBaseResponse.success(response.getResponseData());
    }

    @Override
    public void notifyResult(String response) {
        // With no listener, the reply is dropped.
        if (mResListener != null) {
            mResListener.onResponse(response);
        }
    }

    @Override
    public final String getUrl() {
        return baseURL + "/admin/_cmdstat.jsp";
    }

    @Override
    public String getPubNubUrl() {
        return "/admin/_cmdstat.jsp";
    }

}
