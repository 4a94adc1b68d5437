/*
 * Builds a POST request whose XML body asks /admin/_conf.jsp to apply aws-sns settings to the
 * system component, using the topic ARN, the two keys and the region given at construction.
 * getRequestBody builds an ajax-request document with DOM and turns it into a string.
 * handleNetworkResponse passes the reply data to RMFUnleashedSetNotificationParser and wraps the
 * resulting Boolean as a success. notifyResult then hands that Boolean to the success callback.
 * The settings live in constructor fields and have no setters, so each instance describes one
 * fixed update.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.parser.RMFUnleashedSetNotificationParser;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFAPIBaseResponse.ErrorCallback;
import com.cydebex.rmf.response.RMFAPIBaseResponse.SuccessCallback;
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

public class RMFUnleashedSetNotificationRequest extends RMFApiBaseRequest<Boolean> {
    /**
     * Optional form parameters: null unless setRequestParams is called, and getRequestParams
     * returns the list exactly as it was set.
     */
    private List<NameValuePair> list = null;
    private String baseURL;
    private String topicArn;
    private String secretKey;
    private String secretAccess;
    private String region;
    private SuccessCallback<Boolean> mResListener;

    public RMFUnleashedSetNotificationRequest(Context context, ErrorCallback listener,
                                              SuccessCallback<Boolean> resListener, String mBaseURL,
                                              String topicArn, String secretKey, String secretAccess, String region) {
        super(listener, context);
        this.mResListener = resListener;
        this.baseURL = mBaseURL;
        this.topicArn = topicArn;
        this.secretKey = secretKey;
        this.secretAccess = secretAccess;
        this.region = region;
    }

    /**
     * This constructor leaves the success callback and every setting null, so notifyResult does
     * nothing for an instance built this way.
     */
    public RMFUnleashedSetNotificationRequest(ErrorCallback listener, Context context) {
        super(listener, context);
    }

    @Override
    public int getRequestEndPoint() {
        return RMFApiEndPoint.POST;
    }

    @Override
    public List<NameValuePair> getRequestParams() {
        return list;
    }

    public void setRequestParams(List<NameValuePair> plist) {
        list = plist;
    }

    @Override
    public String getRequestBody() {
        // If the builder cannot be created, stringWriter is still null and the method returns the
        // empty string; if the transform fails, it returns whatever the writer already holds.
        Document doc;
        StringWriter stringWriter = null;
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            doc = dBuilder.newDocument();
            Element rootElement = doc.createElement("ajax-request");
            doc.appendChild(rootElement);

            // action=setconf with comp=system is the same root that the pubnub and identity
            // requests in this package send to the same path.
            rootElement.setAttribute("action", "setconf");
            rootElement.setAttribute("comp", "system");

            Element awsSnsElement = doc.createElement("aws-sns");
            awsSnsElement.setAttribute("aws-topicarn", topicArn);
            // The accesskey attribute is filled from secretAccess and the secretkey attribute from
            // secretKey, so callers must pass the constructor arguments with that pairing.
            awsSnsElement.setAttribute("aws-sns-accesskey", secretAccess);
            awsSnsElement.setAttribute("aws-sns-secretkey", secretKey);
            awsSnsElement.setAttribute("aws-region", region);
            // IS_PARTIAL is always the literal "true", sent alongside the four values.
            awsSnsElement.setAttribute("IS_PARTIAL", "true");


            rootElement.appendChild(awsSnsElement);

            // write DOM to string
            Transformer t = TransformerFactory.newInstance().newTransformer();
            // Without the XML declaration the body starts directly with the ajax-request tag.
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            stringWriter = new StringWriter();
            StreamResult result = new StreamResult(stringWriter);
            t.transform(new DOMSource(doc), result);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (TransformerException e) {
            e.printStackTrace();
        }
        return (stringWriter != null) ? stringWriter.toString() : "";
    }

    @Override
    public RMFAPIBaseResponse<Boolean> handleNetworkResponse(RMFHTTPResponse response) {
        // A null response becomes success(false) rather than an error, so the callback sees false
        // both for a missing reply and for a reply the parser maps to false.
        if (response != null) {
            RMFUnleashedSetNotificationParser parse = new RMFUnleashedSetNotificationParser();
            Boolean result = parse.parse(response.getResponseData());
            return RMFAPIBaseResponse.success(result);
        } else {
            return RMFAPIBaseResponse.success(false);
        }
    }

    @Override
    public void notifyResult(Boolean response) {
        // The callback is optional; when it is absent the result is dropped.
        if (mResListener != null ) {
            mResListener.onResponse(response);
        }
    }


    @Override
    public final String getUrl() {
        // The path is appended without any separator handling, so a base URL that ends in a slash
        // produces "//admin".
        return this.baseURL + "/admin/_conf.jsp";
    }


}
