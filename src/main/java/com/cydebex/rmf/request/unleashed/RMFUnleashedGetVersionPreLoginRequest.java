/*
 * Builds a POST whose XML body asks for pre-login system information, then turns the reply text
 * into a model for the success callback. getRequestBody assembles the XML with a DOM document and
 * a Transformer, and getUrl aims the request at the command-status page under baseURL.
 * handleNetworkResponse hands the raw reply to the pre-login parser, and notifyResult forwards the
 * parsed model. The form parameter list stays null unless setRequestParams is called before the
 * list is read.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.RMFUnleashedGetVersionPreLoginModel;
import com.cydebex.rmf.parser.RMFUnleashedGetVersionPreLoginParser;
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

public class RMFUnleashedGetVersionPreLoginRequest extends RMFApiBaseRequest<RMFUnleashedGetVersionPreLoginModel> {
    private String baseURL;
    private RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGetVersionPreLoginModel> mResListener;
    /**
     * Null until setRequestParams supplies a list; getRequestParams returns whatever is stored,
     * without copying it.
     */
    private List<NameValuePair> list = null;
    private RMFAPIBaseResponse.ErrorCallback listener;

    /**
     * Stores the success callback and base URL that notifyResult and getUrl read later; the error
     * callback goes both to the base class and to the local field.
     */
    public RMFUnleashedGetVersionPreLoginRequest(Context context, RMFAPIBaseResponse.ErrorCallback listener,
            RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGetVersionPreLoginModel> resListener,
            String baseURL) {
        super(listener, context);
        this.mResListener = resListener;
        this.baseURL = baseURL;
        this.listener = listener;
    }


    /**
     * Leaves baseURL and mResListener null, so getUrl yields "null/admin/_wla_cmdstat.jsp" by
     * string concatenation and notifyResult delivers nothing.
     */
    public RMFUnleashedGetVersionPreLoginRequest(RMFAPIBaseResponse.ErrorCallback listener, Context context) {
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

        // Stays null if the XML setup fails before the writer is created, which makes the method
        // return an empty string instead of throwing.
        StringWriter stringWriter = null;
        Document d = null;
        Transformer transformer = null;

        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            d = db.newDocument();

            Element rootElement = d.createElement("ajax-request");
            d.appendChild(rootElement);
            rootElement.setAttribute("action", "docmd");
            rootElement.setAttribute("comp", "system");

            Element ipconf = d.createElement("xcmd");
            ipconf.setAttribute("cmd", "get-prelogin-info");
            rootElement.appendChild(ipconf);

            transformer = TransformerFactory.newInstance().newTransformer();
            // Without this the serialized body would begin with an XML declaration; here it holds
            // only the ajax-request element with its single xcmd child.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            stringWriter = new StringWriter();
            transformer.transform(new DOMSource(d), new StreamResult(stringWriter));

        } catch (ParserConfigurationException | TransformerException e) {
            e.printStackTrace();
        }

        // If the transform throws after the writer exists, whatever the writer holds at that point
        // is returned.
        return (stringWriter != null) ? stringWriter.toString() : "";
    }

    @Override
    public RMFAPIBaseResponse<RMFUnleashedGetVersionPreLoginModel> handleNetworkResponse(RMFHTTPResponse response) {
        RMFUnleashedGetVersionPreLoginParser parser = new RMFUnleashedGetVersionPreLoginParser();
        // The parser receives the whole reply text, and its result is always wrapped as a success;
        // this method never builds an error response.
        return RMFAPIBaseResponse.success(parser.parse(response.getResponseData()));
    }

    @Override
    public void notifyResult(RMFUnleashedGetVersionPreLoginModel RMFUnleashedGetVersionPreLoginModel) {

        // The null check lets callers omit a success callback, in which case the parsed model is
        // simply dropped.
        if (mResListener != null) {
            mResListener.onResponse(RMFUnleashedGetVersionPreLoginModel);
        }
    }

    @Override
    public final String getUrl() {
        return baseURL + "/admin/_wla_cmdstat.jsp";
    }
}
