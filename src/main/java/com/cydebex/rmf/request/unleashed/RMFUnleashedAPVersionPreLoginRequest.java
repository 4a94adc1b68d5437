/*
 * Sends a get-prelogin-info command carrying the app version to the controller's WLA command page
 * and parses the reply into a String with the version detail parser. getRequestBody logs build or
 * serialization errors through RMFLogger, not as stack traces. getUrl is not final here, so
 * subclasses may redirect the request.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.parser.RMFUnleashedVersionDetailParser;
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

public class RMFUnleashedAPVersionPreLoginRequest extends RMFApiBaseRequest<String> {
    private final String baseURL;
    private final RMFAPIBaseResponse.ErrorCallback listener;
    private final RMFAPIBaseResponse.SuccessCallback<String> successListener;
    /**
     * Never assigned, so getRequestParams returns null.
     */
    private  List<NameValuePair> list = null;
    /**
     * Sent to the controller as the app-version attribute.
     */
    private String version;
    public RMFUnleashedAPVersionPreLoginRequest(
            Context mContext,
            String URL,
            RMFAPIBaseResponse.ErrorCallback errorCallback,
            RMFAPIBaseResponse.SuccessCallback<String> mResListener,
                                                String version) {
        super(errorCallback, mContext);
        this.baseURL = URL;
        this.listener = errorCallback;
        this.successListener = mResListener;
        this.version = version;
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
    public String getUrl() {
        // Targets _wla_cmdstat.jsp; the base URL is joined with no separator.
        return baseURL +"/admin/_wla_cmdstat.jsp";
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
            // ajax-request root element
            Element ajaxRequestElement = document.createElement("ajax-request");
            // No updater or xcmd attribute goes on the root, unlike the docmd requests that use
            // them.
            ajaxRequestElement.setAttribute("action","docmd");
            ajaxRequestElement.setAttribute("comp","system");

            // Generate xcmd element
            Element xcmdElement = document.createElement("xcmd");
            xcmdElement.setAttribute("cmd","get-prelogin-info");
            // The version is written as passed in the constructor.
            xcmdElement.setAttribute("app-version",version);
            ajaxRequestElement.appendChild(xcmdElement);
            // Appending the root after adding its child still serializes the whole tree, since the
            // child stays attached to the root element.
            document.appendChild(ajaxRequestElement);

            // Create an XSLT transformer
            tf = TransformerFactory.newInstance();
            transformer = tf.newTransformer();
            // The body has the form <ajax-request action="docmd" comp="system"><xcmd
            // cmd="get-prelogin-info" app-version="VERSION"/></ajax-request>.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

            sw = new StringWriter();
            result = new StreamResult(sw);
            DOMSource source = new DOMSource(document);
            transformer.transform(source, result);
        } catch (ParserConfigurationException pce) {
            RMFLogger.getInstance().error(pce.getMessage());
        } catch (TransformerException tfe) {
            RMFLogger.getInstance().error(tfe.getMessage());
        }
        // Empty string when building or serializing failed before the writer existed; the cause is
        // only logged.
        return sw != null ? sw.toString() : "";
    }

    @Override
    public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse response) {
        RMFUnleashedVersionDetailParser parser = new RMFUnleashedVersionDetailParser();
        // response must be non-null; it is dereferenced without a check.
        return RMFAPIBaseResponse.success(parser.parse(response.getResponseData()));
    }

    @Override
    public void notifyResult(String response) {
        // Without a success listener the parsed version string is dropped.
        if(this.successListener != null) {
            this.successListener.onResponse(response);
        }
    }
}
