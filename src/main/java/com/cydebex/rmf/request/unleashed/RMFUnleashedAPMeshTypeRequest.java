/*
 * Posts a getstat request to the stamgr component asking for AP data at LEVEL 1 and parses the
 * reply into a mesh type model. Unlike the docmd requests, the body carries no updater or xcmd
 * attribute. setRequestParams lets callers supply the list returned by getRequestParams; otherwise
 * it stays null. Only the full constructor sets the success callback and base URL, and
 * getPubNubUrl returns the path without the base URL.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.RMFUnleashedMeshTypeModel;
import com.cydebex.rmf.parser.RMFUnleashedMeshTypeParser;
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

public class RMFUnleashedAPMeshTypeRequest extends RMFApiBaseRequest<RMFUnleashedMeshTypeModel> {
    /**
     * Null until setRequestParams is called.
     */
    private  List<NameValuePair> list = null;
    private RMFAPIBaseResponse.SuccessCallback<RMFUnleashedMeshTypeModel> mResListener;
    private String baseURL;

    public RMFUnleashedAPMeshTypeRequest(Context mContext, RMFAPIBaseResponse.ErrorCallback errorCallback,
                                       RMFAPIBaseResponse.SuccessCallback<RMFUnleashedMeshTypeModel> mResListener,
                                       String baseURL) {
        super(errorCallback, mContext);
        this.mResListener = mResListener;
        this.baseURL = baseURL;
    }

    /**
     * Leaves mResListener and baseURL null, so notifyResult passes nothing on.
     */
    public RMFUnleashedAPMeshTypeRequest(RMFAPIBaseResponse.ErrorCallback errorCallback, Context context) {
        super(errorCallback, context);
    }

    @Override
    public int getRequestEndPoint() {
        // POST
        return RMFApiEndPoint.POST;
    }

    @Override
    public List<NameValuePair> getRequestParams() {
        return list;
    }
    /**
     * Replaces the list wholesale; getRequestParams returns whatever was last set, including null.
     */
    public void setRequestParams(List<NameValuePair> list){
        this.list = list;
    }

    @Override
    public String getRequestBody() {
        StringWriter sw = null;
        StreamResult result;
        TransformerFactory tf;
        Transformer transformer;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = dbf.newDocumentBuilder();

            Document document = documentBuilder.newDocument();
            long time = System.currentTimeMillis();
            // ajax-request root element
            Element ajaxRequestElement = document.createElement("ajax-request");
            document.appendChild(ajaxRequestElement);

            // getstat on stamgr replaces the docmd action used by the other requests, so no xcmd
            // child is built.
            ajaxRequestElement.setAttribute("action", "getstat");
            ajaxRequestElement.setAttribute("comp", "stamgr");
            // Generate ap element
            Element apElement = document.createElement("ap");
            // LEVEL is sent as the string "1".
            apElement.setAttribute("LEVEL","1");
            ajaxRequestElement.appendChild(apElement);

            // Create an XSLT transformer
            tf = TransformerFactory.newInstance();
            transformer = tf.newTransformer();
            // The resulting body is <ajax-request action="getstat" comp="stamgr"><ap
            // LEVEL="1"/></ajax-request>, with no XML declaration in front.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

            sw = new StringWriter();
            result = new StreamResult(sw);
            DOMSource source = new DOMSource(document);
            transformer.transform(source, result);
        } catch (ParserConfigurationException pce) {
            pce.printStackTrace();
        } catch (TransformerException tfe) {
            tfe.printStackTrace();
        }
        // Falls back to an empty body when parser setup or transformation failed before the writer
        // was created.
        return sw != null ? sw.toString() : "";
    }

    @Override
    public RMFAPIBaseResponse<RMFUnleashedMeshTypeModel> handleNetworkResponse(RMFHTTPResponse response) {
        RMFUnleashedMeshTypeParser parser = new RMFUnleashedMeshTypeParser();
        // response must be non-null; it is dereferenced without a check.
        return RMFAPIBaseResponse.success(parser.parse(response.getResponseData()));
    }

    @Override
    public void notifyResult(RMFUnleashedMeshTypeModel response) {
        // Without a success listener the parsed model is silently dropped.
        if(mResListener != null) {
            mResListener.onResponse(response);
        }
    }

    @Override
    public final String getUrl() {
        // baseURL is joined with no separator, so it should not end in "/".
        return baseURL + "/admin/_cmdstat.jsp";
    }
    @Override
    public String getPubNubUrl() {
        // Path only, without baseURL.
        return "/admin/_cmdstat.jsp";
    }
}
