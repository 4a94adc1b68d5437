/*
 * Fetches the configuration of a single WLAN by posting a getconf ajax-request for wlansvc-list,
 * with DECRYPT_X set to true, to /admin/_conf.jsp. The WLAN model given at construction supplies
 * the id and name attributes of the wlansvc element. The reply is not parsed:
 * handleNetworkResponse passes the raw body string through as the result. notifyResult delivers
 * that string to the success callback.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.RMFUnleashedWlanModel;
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

public class RMFUnleashedGetAppVisibilityWlanStatus extends RMFApiBaseRequest<String> {

    private final RMFAPIBaseResponse.SuccessCallback<String> mResListener;
    private final String baseURL;
    private List<NameValuePair> list = null;
    /**
     * Must be non-null by the time getRequestBody runs, because its getId and getName are called
     * there without a check.
     */
    private RMFUnleashedWlanModel wlanModel = null;

    public RMFUnleashedGetAppVisibilityWlanStatus(Context context, RMFAPIBaseResponse.ErrorCallback listenerLocal,
                                                  RMFAPIBaseResponse.SuccessCallback<String> resListener, RMFUnleashedWlanModel wlanModel, String baseURLLocal) {
        super(listenerLocal, context);
        mResListener = resListener;
        baseURL = baseURLLocal;
        this.wlanModel = wlanModel;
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
        StringWriter mStringWriter = null;
        try {
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            // root elements
            Document doc = docBuilder.newDocument();

            Element tagRootElement = doc.createElement("ajax-request");
            doc.appendChild(tagRootElement);

            tagRootElement.setAttribute("action", "getconf");
            tagRootElement.setAttribute("comp", "wlansvc-list");
            // A fixed updater literal, identical on every call, unlike the timestamped values
            // other requests build.
            tagRootElement.setAttribute("updater", "wlan-getter.1491424388317.385");
            tagRootElement.setAttribute("DECRYPT_X", "true");

            Element wlansvc = doc.createElement("wlansvc");
            tagRootElement.appendChild(wlansvc);
            // The element is attached before its attributes are set; the DOM serializes it the
            // same either way.
            wlansvc.setAttribute("id", wlanModel.getId());
            wlansvc.setAttribute("name", wlanModel.getName());

            // write the content into a string
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            // OMIT_XML_DECLARATION is not set here, so the serialized body carries the XML
            // declaration under the default output properties.
            Transformer transformer = transformerFactory.newTransformer();
            mStringWriter = new StringWriter();
            StreamResult result = new StreamResult(mStringWriter);
            transformer.transform(new DOMSource(doc), result);


        } catch (ParserConfigurationException | TransformerException e) {
            e.printStackTrace();
        }
        return mStringWriter != null ? mStringWriter.toString() : "";
    }

    @Override
    public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse response) {
        String data = response.getResponseData();
        // No status check and no parsing: the raw body, whatever its status, becomes the success
        // value.
        return RMFAPIBaseResponse.success(data);
    }

    @Override
    public void notifyResult(String response) {
        // There is no error fallback here; without a success listener the string is dropped.
        if (mResListener != null) {
            mResListener.onResponse(response);
        }
    }

    @Override
    public String getUrl() {
        // Posts to the same configuration endpoint as the other getconf and getobj requests under
        // baseURL.
        return baseURL + "/admin/_conf.jsp";
    }
}
