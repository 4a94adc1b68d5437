/*
 * Switches the zero-touch mesh setting by POSTing a setconf request for the system component. Its
 * mesh-policy element carries the caller's zt-mesh value. getRequestBody builds the XML from that
 * stored value. handleNetworkResponse parses the reply into a configure model through the
 * zero-touch parser, or returns an empty model when there is no response, and in both cases
 * reports success. notifyResult delivers the model to the success callback, or sends a new
 * RMFError to the error callback when no success callback was supplied.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFUnelashedConfigureZeroTouchModel;
import com.cydebex.rmf.parser.RMFUnleashedZeroTouchParser;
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

public class RMFUnleashedZeroTouchConfigureRequest extends RMFApiBaseRequest<RMFUnelashedConfigureZeroTouchModel> {

    private List<NameValuePair> list = null;

    private RMFAPIBaseResponse.SuccessCallback<RMFUnelashedConfigureZeroTouchModel> mResListener;
    private final String baseURL;
    private RMFAPIBaseResponse.ErrorCallback listener;
    /**
     * Copied verbatim into the zt-mesh attribute; this class does not check or convert its
     * content.
     */
    private String enableDisable;


    public RMFUnleashedZeroTouchConfigureRequest(Context context, RMFAPIBaseResponse.ErrorCallback errorListener, RMFAPIBaseResponse.SuccessCallback<RMFUnelashedConfigureZeroTouchModel> resListener, String baseURLLocal, String pEnableDisable) {
        super(errorListener, context);
        this.mResListener = resListener;
        this.baseURL = baseURLLocal;
        this.listener = errorListener;
        this.enableDisable = pEnableDisable;
    }

    /**
     * Leaves baseURL, enableDisable and the success callback null, so notifyResult sends an
     * RMFError to the error listener.
     */
    public RMFUnleashedZeroTouchConfigureRequest(RMFAPIBaseResponse.ErrorCallback listener, Context mContext) {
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
        // Final; the stored base URL is joined directly to the configuration path.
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
            rootElement.setAttribute("action", "setconf");
            rootElement.setAttribute("comp","system");
            // The updater value is the fixed string meshwarn, unlike the time-based value in the
            // approval request.
            rootElement.setAttribute("updater", "meshwarn" );

            Element clientElement = document.createElement("mesh-policy");
            // IS_PARTIAL and enabled are always "true"; only zt-mesh varies. For example, a
            // request built with pEnableDisable "X" produces zt-mesh="X".
            clientElement.setAttribute("IS_PARTIAL", "true");
            clientElement.setAttribute("enabled", "true");
            clientElement.setAttribute("zt-mesh", this.enableDisable);
            rootElement.appendChild(clientElement);

            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

            writer = new StringWriter();
            result = new StreamResult(writer);
            domSource = new DOMSource(document);

            transformer.transform(domSource, result);

        } catch (ParserConfigurationException | TransformerException e) {
            e.printStackTrace();
        }
        return writer != null ? writer.toString() : "";
    }


    /**
     * A null response gives an empty configure model as a success. A non-null response is parsed
     * regardless of its status code.
     */
    @Override
    public RMFAPIBaseResponse<RMFUnelashedConfigureZeroTouchModel> handleNetworkResponse(RMFHTTPResponse response) {
        if(response != null) {
            String data = response.getResponseData();
            RMFUnleashedZeroTouchParser parser = new RMFUnleashedZeroTouchParser();
            return RMFAPIBaseResponse.success(parser.parseZeroTouchConfigureRequest(data));
        } else {
            return RMFAPIBaseResponse.success(new RMFUnelashedConfigureZeroTouchModel());
        }
    }

    /**
     * Without a success callback, the result is replaced by a new RMFError on the error listener,
     * which must then be non-null.
     */
    @Override
    public void notifyResult(RMFUnelashedConfigureZeroTouchModel response) {
        if (mResListener != null) mResListener.onResponse(response);
        else {
            listener.onErrorResponse(new RMFError());
        }
    }

}
