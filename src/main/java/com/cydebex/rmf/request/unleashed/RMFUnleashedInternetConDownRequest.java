/*
 * Posts an XML get-connect-status command to the command-status page and reduces the reply to a
 * String with the internet connection status parser. getRequestBody builds the command and tags it
 * with an updater value taken from the clock. handleNetworkResponse parses the reply, or
 * substitutes an empty string when there is no response, and notifyResult forwards that string.
 * getUrl gives the full address under baseURL, while getPubNubUrl returns the same path without
 * it.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.parser.RMFUnleashedInternetConnectionStatusParser;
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

public class RMFUnleashedInternetConDownRequest extends RMFApiBaseRequest<String> {

    private RMFAPIBaseResponse.SuccessCallback<String> mResListener;
    private String baseURL;

    public RMFUnleashedInternetConDownRequest(Context context, RMFAPIBaseResponse.ErrorCallback listener,
            RMFAPIBaseResponse.SuccessCallback<String> resListener, String baseURL) {
        super(listener, context);
        this.mResListener = resListener;
        this.baseURL = baseURL;
    }

    @Override
    public int getRequestEndPoint() {
        return RMFApiEndPoint.POST;
    }

    @Override
    public List<NameValuePair> getRequestParams() {
        // No form parameters are sent; all input travels in the XML body.
        return null;
    }

    @Override
    public String getRequestBody() {

        StringWriter stringWriter = null;
        Document d;
        Transformer transformer;

        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            d = db.newDocument();

            Element rootElement = d.createElement("ajax-request");

            rootElement.setAttribute("action", "docmd");
            rootElement.setAttribute("comp", "system");
            // The updater is "rid.0." followed by the current millisecond clock reading, so two
            // calls to getRequestBody made at different times produce different bodies.
            rootElement.setAttribute("updater", "rid.0." + System.currentTimeMillis());

            Element summary = d.createElement("xcmd");
            summary.setAttribute("cmd", "get-connect-status");
            // The ap attribute is always the fixed string "ZD".
            summary.setAttribute("ap", "ZD");

            rootElement.appendChild(summary);

            // The root is attached after its child; the DOM keeps the child either way, so this
            // order does not change the serialized output.
            d.appendChild(rootElement);

            transformer = TransformerFactory.newInstance().newTransformer();
            // Drops the XML declaration so the body starts directly with the ajax-request element.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

            stringWriter = new StringWriter();
            transformer.transform(new DOMSource(d), new StreamResult(stringWriter));
        } catch (ParserConfigurationException | TransformerException e) {
            e.printStackTrace();
        }
        // If building or serializing fails before the writer exists, an empty body is returned
        // instead of an exception.
        return (stringWriter != null) ? stringWriter.toString() : "";
    }

    @Override
    public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse response) {

        RMFAPIBaseResponse apiResponse = null;
        // A null response still yields a success, wrapping an empty string, rather than an error.
        if (response != null) {
            RMFUnleashedInternetConnectionStatusParser parser =
                    new RMFUnleashedInternetConnectionStatusParser();
            apiResponse =
                    RMFAPIBaseResponse
                            .success(parser
                                    .parse(response.getResponseData()));
        } else {
            apiResponse = RMFAPIBaseResponse.success("");
        }
        return apiResponse;
    }

    @Override
    public void notifyResult(String netmodel) {

        // Delivers the parsed status string only when a success callback was supplied.
        if (mResListener != null) {
            mResListener.onResponse(netmodel);
        }
    }

    @Override
    public final String getUrl() {
        // Same relative path as getPubNubUrl, prefixed with baseURL.
        return baseURL + "/admin/_cmdstat.jsp";
    }

    @Override
    public String getPubNubUrl() {
        // Returns only the path, without baseURL, unlike getUrl.
        return "/admin/_cmdstat.jsp";
    }
}
