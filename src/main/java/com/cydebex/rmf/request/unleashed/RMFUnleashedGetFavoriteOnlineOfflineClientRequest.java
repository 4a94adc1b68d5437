/*
 * Asks the controller for station-manager client statistics by posting a getstat ajax-request for
 * the stamgr component to /admin/_cmdstat.jsp. The request carries a client element with fixed
 * LEVEL, client-type and TRIM values, along with enable-gzip and caller attributes on the root.
 * The response body string is parsed by RMFUnleashedFavouriteOnlineOfflineClientParser into a
 * favourite online/offline client model, which goes to the success callback. getPubNubUrl exposes
 * the same path without the base URL.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.RMFUnleashedGetFavouriteOfflineOnlineClientModel;
import com.cydebex.rmf.parser.RMFUnleashedFavouriteOnlineOfflineClientParser;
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

public class RMFUnleashedGetFavoriteOnlineOfflineClientRequest
        extends RMFApiBaseRequest<RMFUnleashedGetFavouriteOfflineOnlineClientModel> {

    private String baseURL;
    private RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGetFavouriteOfflineOnlineClientModel> mResListener;
    /**
     * Only setRequestParams assigns this, so getRequestParams returns null until that setter is
     * called.
     */
    private List<NameValuePair> list = null;

    public RMFUnleashedGetFavoriteOnlineOfflineClientRequest(Context context, RMFAPIBaseResponse.ErrorCallback errorCallback,
                                                             RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGetFavouriteOfflineOnlineClientModel> resListener,
                                                             String baseURLLocal) {
        super(errorCallback, context);
        mResListener = resListener;
        baseURL = baseURLLocal;
    }


    @Override
    public int getRequestEndPoint() {
        return RMFApiEndPoint.POST;
    }

    public void setRequestParams(List<NameValuePair> plist) {
        list = plist;
    }

    @Override
    public List<NameValuePair> getRequestParams() {
        return list;
    }

    @Override
    public String getRequestBody() {
        StringWriter mStringWriter = null;
        try {
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            // root elements
            Document doc = docBuilder.newDocument();

            Element tagRoot = doc.createElement("ajax-request");
            doc.appendChild(tagRoot);


            tagRoot.setAttribute("action", "getstat");
            tagRoot.setAttribute("comp", "stamgr");
            // These root attributes are fixed strings sent on every call; no setter changes them.
            tagRoot.setAttribute("enable-gzip", "1");
            tagRoot.setAttribute("caller", "mobile_dashboard");

            Element client = doc.createElement("client");
            tagRoot.appendChild(client);
            // The client filter values are constants; each request asks for the same view.
            client.setAttribute("LEVEL", "1");
            client.setAttribute("client-type", "3");
            client.setAttribute("TRIM", "true");


            // write the content into a string
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            // Without the declaration the body starts directly with the ajax-request element.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            mStringWriter = new StringWriter();
            StreamResult result = new StreamResult(mStringWriter);
            transformer.transform(new DOMSource(doc), result);


        } catch (ParserConfigurationException | TransformerException e) {
            e.printStackTrace();
        }

        // Returns "" only when the builder cannot be created; after a transform failure the
        // writer's content is returned.
        return mStringWriter != null ? mStringWriter.toString() : "";
    }

    @Override
    public RMFAPIBaseResponse<RMFUnleashedGetFavouriteOfflineOnlineClientModel> handleNetworkResponse(RMFHTTPResponse response) {
        RMFUnleashedFavouriteOnlineOfflineClientParser parser = new RMFUnleashedFavouriteOnlineOfflineClientParser();
        // No status code is checked; whatever the parser returns for the body string is wrapped as
        // a success.
        return
                RMFAPIBaseResponse.success(parser.parse(response.getResponseData()));
    }

    @Override
    public void notifyResult(RMFUnleashedGetFavouriteOfflineOnlineClientModel response) {
        // No error fallback exists here; without a success listener the result is dropped.
        if (mResListener != null) {
            mResListener.onResponse(response);
        }
    }

    @Override
    public final String getUrl() {
        // Final, so subclasses cannot change where this request is posted.
        return baseURL + "/admin/_cmdstat.jsp";
    }

    @Override
    public String getPubNubUrl() {
        // Returns the same path as getUrl without baseURL in front, so it works without a base
        // URL.
        return "/admin/_cmdstat.jsp";
    }
}
