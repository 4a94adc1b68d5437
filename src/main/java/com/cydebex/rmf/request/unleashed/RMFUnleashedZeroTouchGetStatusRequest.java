/*
 * Reads the zero-touch mesh policy by POSTing a getconf request for the system component with an
 * empty mesh-policy child, and parses the XML reply into a status model. getRequestBody builds
 * that fixed request on each call. handleNetworkResponse passes the reply text to the status
 * parser, or returns an empty model when the response is null, and reports success either way.
 * notifyResult delivers the model to the success callback. When no success callback was given, as
 * with the two-argument constructor, it sends a new RMFError to the error callback instead.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFUnleashedGetZeroTouchStatusModel;
import com.cydebex.rmf.parser.RMUnleashedGetZeroTouchStatusParser;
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

public class RMFUnleashedZeroTouchGetStatusRequest extends RMFApiBaseRequest<RMFUnleashedGetZeroTouchStatusModel> {
    /**
     * Null until setRequestParams supplies a list; getRequestParams returns it unchanged.
     */
    private List<NameValuePair> list = null;

    private RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGetZeroTouchStatusModel> mResListener;
    private final String baseURL;
    private RMFAPIBaseResponse.ErrorCallback listener;



    public RMFUnleashedZeroTouchGetStatusRequest(Context context, RMFAPIBaseResponse.ErrorCallback errorListener, RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGetZeroTouchStatusModel> resListener, String baseURLLocal) {
        super(errorListener, context);
        this.mResListener = resListener;
        this.baseURL = baseURLLocal;
        this.listener = errorListener;
    }

    /**
     * Sets only the error callback and context, leaving baseURL and the success callback null, so
     * notifyResult always reports an RMFError.
     */
    public RMFUnleashedZeroTouchGetStatusRequest(RMFAPIBaseResponse.ErrorCallback listener, Context mContext) {
        super(listener, mContext);
        this.baseURL = null;
        this.listener = listener;
    }

    @Override
    public int getRequestEndPoint() {
        return RMFApiEndPoint.POST;
    }

    public void setRequestParams(List<NameValuePair> pList) {
        this.list = pList;
    }

    @Override
    public List<NameValuePair> getRequestParams() {
        return this.list;
    }

    @Override
    public final String getUrl() {
        return baseURL + "/admin/_conf.jsp";
    }

    @Override
    public String getRequestBody() {
        StringWriter writer = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = factory.newDocumentBuilder();
            Document document = docBuilder.newDocument();

            StreamResult result;
            DOMSource domSource;

            //Start building the XML.
            Element rootElement = document.createElement("ajax-request");
            document.appendChild(rootElement);
            // getconf with comp system and no updater attribute; the request carries no input from
            // the instance.
            rootElement.setAttribute("action", "getconf");
            rootElement.setAttribute("comp","system");

            // The mesh-policy child has no attributes and is the only element under the root.
            Element clientElement = document.createElement("mesh-policy");
            rootElement.appendChild(clientElement);

            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

            writer = new StringWriter();
            result = new StreamResult(writer);
            domSource = new DOMSource(document);

            transformer.transform(domSource, result);

        } catch (ParserConfigurationException | TransformerException e) {
            // On failure the stack trace is printed, and the method returns the writer's content,
            // or an empty string if the writer was never created.
            e.printStackTrace();
        }
        return writer != null ? writer.toString() : "";
    }

    /**
     * A null response produces a new, empty status model reported as success. A non-null one is
     * parsed whatever its status code.
     */
    @Override
    public RMFAPIBaseResponse<RMFUnleashedGetZeroTouchStatusModel> handleNetworkResponse(RMFHTTPResponse response) {
        if(response != null) {
            String data = response.getResponseData();
            RMUnleashedGetZeroTouchStatusParser parser = new RMUnleashedGetZeroTouchStatusParser();
            return RMFAPIBaseResponse.success(parser.parseGetZeroTouchStatusRequest(data));
        } else {
            return RMFAPIBaseResponse.success(new RMFUnleashedGetZeroTouchStatusModel());
        }
    }

    /**
     * Falls back to sending an RMFError to the error listener when no success callback exists;
     * that listener must be non-null for this branch.
     */
    @Override
    public void notifyResult(RMFUnleashedGetZeroTouchStatusModel response) {
        if (mResListener != null) mResListener.onResponse(response);
        else {
            listener.onErrorResponse(new RMFError());
        }
    }

}
