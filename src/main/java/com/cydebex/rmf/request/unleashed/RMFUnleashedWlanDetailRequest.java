/*
 * Builds a POST request for the statistics of one WLAN, sent to the `/admin/_cmdstat.jsp` path
 * under baseURL. The body is an XML `ajax-request` (action getstat, comp stamgr) holding a single
 * `wlan` element with the id and period. The reply text goes to RMFUnleashedWlanDetailParser
 * together with the same period, and the parsed model is passed to the success callback if one was
 * given.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.unleashed.RMFUnleashedWlanDetailModel;
import com.cydebex.rmf.parser.RMFUnleashedWlanDetailParser;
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

public class RMFUnleashedWlanDetailRequest extends RMFApiBaseRequest<RMFUnleashedWlanDetailModel> {

    /**
     * Used as a plain prefix: the path is appended with no slash added or removed.
     */
    private final String baseURL;

    /**
     * Sent as the PERIOD attribute and passed again to the parser, so the request and the parsing
     * of its reply use the same value.
     */
    private String period;

    private final RMFAPIBaseResponse.ErrorCallback listener;

    private final RMFAPIBaseResponse.SuccessCallback<RMFUnleashedWlanDetailModel> successListener;

    /**
     * Never assigned in this class, so getRequestParams returns null and all request data travels
     * in the XML body.
     */
    private List<NameValuePair> list = null;

    private String id;

    public RMFUnleashedWlanDetailRequest(Context context,
                                         String baseURL,
                                         RMFAPIBaseResponse.ErrorCallback listener,
                                         RMFAPIBaseResponse.SuccessCallback<RMFUnleashedWlanDetailModel> successListener,
                                         String id,
                                         String period) {
        super(listener, context);
        this.baseURL = baseURL;
        this.listener = listener;
        this.successListener = successListener;
        this.id = id;
        this.period = period;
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
    public String getUrl() {
        // For a base of "X" the result is "X/admin/_cmdstat.jsp".
        StringBuilder builder = new StringBuilder();
        builder.append(baseURL);
        builder.append("/admin/_cmdstat.jsp");

        return builder.toString();
    }

    @Override
    public String getRequestBody() {
        StringWriter writer = null;
        try {
            DocumentBuilderFactory docFactory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            Document doc = docBuilder.newDocument();

            Element root = doc.createElement("ajax-request");
            root.setAttribute("action", "getstat");
            root.setAttribute("comp", "stamgr");
            // Tagging the updater with the current milliseconds makes the body differ on each
            // call, even for the same id and period.
            root.setAttribute("updater", "wlansummary." + System.currentTimeMillis());

            Element wlan = doc.createElement("wlan");
            wlan.setAttribute("id", id);
            wlan.setAttribute("LEVEL", "1");
            wlan.setAttribute("TRIM", "false");
            wlan.setAttribute("PERIOD", period);
            root.appendChild(wlan);
            doc.appendChild(root);
            TransformerFactory transformerFactory = TransformerFactory
                    .newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            // Without the declaration, the body starts directly with the `<ajax-request` element.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            writer = new StringWriter();
            StreamResult res = new StreamResult(writer);
            DOMSource src = new DOMSource(doc);
            transformer.transform(src, res);
        } catch (ParserConfigurationException | TransformerException e) {
            // On failure only the message is logged and no exception reaches the caller.
            RMFLogger.getInstance().error(e.getMessage());
        }
        // If the failure came before the writer was created, the body is an empty string; if it
        // came during transform, it is whatever text was already written.
        return writer != null ? writer.toString() : "";
    }

    @Override
    public RMFAPIBaseResponse<RMFUnleashedWlanDetailModel> handleNetworkResponse(RMFHTTPResponse response) {
        RMFUnleashedWlanDetailParser parser = new RMFUnleashedWlanDetailParser();
        // The parser gets the raw reply text and the requested period, and its result is always
        // wrapped as a success here.
        return RMFAPIBaseResponse.success(parser.parse(response.getResponseData(), period));
    }

    @Override
    public void notifyResult(RMFUnleashedWlanDetailModel response) {
        // With no success listener the parsed model is dropped.
        if (successListener != null) {
            successListener.onResponse(response);
        }
    }
}
