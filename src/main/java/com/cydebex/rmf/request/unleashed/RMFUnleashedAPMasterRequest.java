/*
 * Asks the controller for AP roles with an unleashed_query_ap_role command, posts it to the
 * command-status page, and parses the reply into a master model. The full constructor stores the
 * success callback and base URL. The shorter constructor stores neither, so notifyResult then has
 * no listener to call. getPubNubUrl gives the same path as getUrl but without the base URL.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.RMFUnleashedAPMasterModel;
import com.cydebex.rmf.parser.RMFUnleashedAPMasterParser;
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

public class RMFUnleashedAPMasterRequest extends RMFApiBaseRequest<RMFUnleashedAPMasterModel> {
    /**
     * Never assigned in this class, so getRequestParams returns null and all request data goes in
     * the XML body.
     */
    private  List<NameValuePair> list = null;
    private RMFAPIBaseResponse.SuccessCallback<RMFUnleashedAPMasterModel> mResListener;
    private String baseURL;

    public RMFUnleashedAPMasterRequest(Context mContext, RMFAPIBaseResponse.ErrorCallback errorCallback,
                                       RMFAPIBaseResponse.SuccessCallback<RMFUnleashedAPMasterModel> mResListener,
                                       String baseURL) {
        super(errorCallback, mContext);
        this.mResListener = mResListener;
        this.baseURL = baseURL;
    }

    /**
     * Leaves mResListener and baseURL null; notifyResult then drops every result.
     */
    public RMFUnleashedAPMasterRequest(RMFAPIBaseResponse.ErrorCallback errorCallback, Context context) {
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
            // Read once so the updater attribute reflects when the body was built.
            long time = System.currentTimeMillis();
            // ajax-request root element
            Element ajaxRequestElement = document.createElement("ajax-request");
            document.appendChild(ajaxRequestElement);
            ajaxRequestElement.setAttribute("action", "docmd");
            ajaxRequestElement.setAttribute("comp", "system");
            // Unlike the logs request there is no "0." segment: a time of 12345 gives "rid.12345".
            ajaxRequestElement.setAttribute("updater", "rid." + String.valueOf(time));
            // Must match the cmd attribute on the child xcmd element below.
            ajaxRequestElement.setAttribute("xcmd", "unleashed_query_ap_role");

            Element xcmdElement = document.createElement("xcmd");
            xcmdElement.setAttribute("cmd","unleashed_query_ap_role");
            ajaxRequestElement.appendChild(xcmdElement);

            // Create an XSLT transformer
            tf = TransformerFactory.newInstance();
            transformer = tf.newTransformer();
            // Omitting the declaration gives a body such as <ajax-request action="docmd"
            // comp="system" updater="rid.12345" xcmd="unleashed_query_ap_role"><xcmd
            // cmd="unleashed_query_ap_role"/></ajax-request>.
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
        // An empty string is returned when building or transforming the document failed before the
        // writer existed.
        return sw != null ? sw.toString() : "";
    }

    @Override
    public RMFAPIBaseResponse<RMFUnleashedAPMasterModel> handleNetworkResponse(RMFHTTPResponse response) {
        RMFUnleashedAPMasterParser parser = new RMFUnleashedAPMasterParser();
        // response is dereferenced without a null check, so it must be non-null here.
        return RMFAPIBaseResponse.success(parser.parse(response.getResponseData()));
    }

    @Override
    public void notifyResult(RMFUnleashedAPMasterModel response) {
        // With no success listener the parsed model is dropped and no error is reported.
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
        // Returns only the path, leaving out baseURL.
        return "/admin/_cmdstat.jsp";
    }
}
