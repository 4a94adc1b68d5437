/*
 * Requests the configuration of one guest service, selected by id, with a POST to the
 * configuration page, and parses the XML reply into a guest WLAN service model. getRequestBody
 * wraps a single guestservice element carrying guestId inside a getconf ajax-request.
 * handleNetworkResponse runs the guest service template parser over the reply text and wraps its
 * result as a success. notifyResult then passes that model to the success callback when one was
 * given.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.RMFUnleashedGuestWlanServiceModel;
import com.cydebex.rmf.parser.RMFUnleashedGetGuestSeriveTempleteParser;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.io.StringWriter;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.http.NameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RMFUnleashedGetWlanGuestDetails extends RMFApiBaseRequest<RMFUnleashedGuestWlanServiceModel> {
    private final String baseURL;
    private final RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGuestWlanServiceModel> mResListener;
    /**
     * Null until setRequestParams is called; getRequestParams hands back the stored reference.
     */
    private List<NameValuePair> list = null;
    private String guestId;
    private String name;


    /**
     * guestId is the only constructor argument that ends up in the request body; baseURL only
     * shapes the URL.
     */
    public RMFUnleashedGetWlanGuestDetails(Context context, RMFAPIBaseResponse.ErrorCallback listener,
                                           RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGuestWlanServiceModel> resListener,
                                           String guestId,
                                           String name,
                                           String baseURL) {
        super(listener, context);
        this.mResListener = resListener;
        this.baseURL = baseURL;
        this.guestId = guestId;
        this.name = name;
    }


    @Override
    public int getRequestEndPoint() {
        return RMFApiEndPoint.POST;
    }

    @Override
    public List<NameValuePair> getRequestParams() {
        return list;
    }

    public void setRequestParams(List<NameValuePair> list) {
        this.list = list;
    }

    @Override
    public String getRequestBody() {

        StringWriter stringWriter = null;
        Document d = null;
        Transformer transformer = null;

        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            d = db.newDocument();

            Element rootElement = d.createElement("ajax-request");
            d.appendChild(rootElement);
            rootElement.setAttribute("action", "getconf");
            rootElement.setAttribute("comp", "guestservice-list");
            // LEVEL, updater and DECRYPT_X are fixed strings, so the body changes from call to
            // call only through the guestservice id.
            rootElement.setAttribute("LEVEL", "3");
            rootElement.setAttribute("updater", "wlan-getter.1491424388317.385");
            rootElement.setAttribute("DECRYPT_X", "true");

            Element wlansvc = d.createElement("guestservice");
            rootElement.appendChild(wlansvc);
            // Example: guestId "2" produces a guestservice element with id="2" as the only child
            // of the root.
            wlansvc.setAttribute("id", guestId);


            // No OMIT_XML_DECLARATION property is set here, so the output keeps the Transformer's
            // default XML declaration before the root element, unlike the other requests in this
            // package that set it.
            transformer = TransformerFactory.newInstance().newTransformer();
            stringWriter = new StringWriter();
            transformer.transform(new DOMSource(d), new StreamResult(stringWriter));
        } catch (ParserConfigurationException | TransformerException e) {
            e.printStackTrace();
        }

        // An empty string means the body could not be built at all, because the writer was never
        // created.
        return (stringWriter != null) ? stringWriter.toString() : "";
    }

    @Override
    public RMFAPIBaseResponse<RMFUnleashedGuestWlanServiceModel> handleNetworkResponse(
            RMFHTTPResponse response) {
        // The reply is read without a null check on response, and the parsed model is wrapped as a
        // success whatever the parser returns.
        String responseData = response.getResponseData();
        RMFUnleashedGetGuestSeriveTempleteParser parser = new RMFUnleashedGetGuestSeriveTempleteParser();
        RMFUnleashedGuestWlanServiceModel responseObj = parser.parse(responseData);

        return RMFAPIBaseResponse.success(responseObj);
    }

    @Override
    public void notifyResult(RMFUnleashedGuestWlanServiceModel response) {

        // Skipped silently when no success callback was supplied.
        if (mResListener != null) {
            mResListener.onResponse(response);
        }
    }

    @Override
    public String getUrl() {
        return baseURL + "/admin/_conf.jsp";
    }
}
