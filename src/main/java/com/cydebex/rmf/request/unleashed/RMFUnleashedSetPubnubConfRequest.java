/*
 * Sends one of three setconf bodies to /admin/_conf.jsp, chosen by apitype. A value of 3 sets the
 * pubnub enabled flag, 1 sets the identity name, and any other value writes the publish and
 * subscribe keys taken from RMFConstants. getRequestBody picks the branch, builds the ajax-request
 * DOM and serializes it. handleNetworkResponse reports only whether a response object arrived, and
 * notifyResult passes that Boolean to the success callback. Only the constructor field that
 * matches the chosen branch is read: enablePubnub for 3, name for 1, and neither for the keys
 * branch.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFAPIBaseResponse.ErrorCallback;
import com.cydebex.rmf.response.RMFAPIBaseResponse.SuccessCallback;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.cydebex.rmf.utils.RMFConstants;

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

public class RMFUnleashedSetPubnubConfRequest extends RMFApiBaseRequest<Boolean> {
    /**
     * Only ever initialised to null in this class and never reassigned, so getRequestParams
     * returns null.
     */
    private List<NameValuePair> list = null;
    private String baseURL;
    private ErrorCallback listener;
    private SuccessCallback<Boolean> mResListener;
    private boolean enablePubnub;
    /**
     * Branch selector for getRequestBody: 3, 1, or any other value (for example 0 or 2), which
     * falls into the keys branch.
     */
    private int apitype;
    private String name;


    public RMFUnleashedSetPubnubConfRequest(Context context, ErrorCallback listener,
             SuccessCallback<Boolean> resListener, String mBaseURL, boolean enablePubnub, int apitype, String name) {
        super(listener, context);
        this.mResListener = resListener;
        this.baseURL = mBaseURL;
        this.listener = listener;
        this.enablePubnub = enablePubnub;
        this.apitype = apitype;
        this.name = name;
    }

    /**
     * apitype keeps its default of 0, so this instance sends the keys branch; its callback is
     * null, so notifyResult does nothing.
     */
    public RMFUnleashedSetPubnubConfRequest(ErrorCallback listener, Context context) {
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

    @Override
    public String getRequestBody() {
        Document doc;
        StringWriter stringWriter = null;

        // 3: toggle pubnub notifications, 1: set device identity name, otherwise: set pubnub keys
        if (this.apitype == 3) {
            try {
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                doc = dBuilder.newDocument();
                Element rootElement = doc.createElement("ajax-request");
                doc.appendChild(rootElement);

                rootElement.setAttribute("action", "setconf");
                rootElement.setAttribute("comp", "system");
                // updater=remote-management appears only in this branch; the identity branch uses
                // updater=identity and the keys branch sends no updater attribute.
                rootElement.setAttribute("updater", "remote-management");


                Element peerElement = doc.createElement("pubnub");
                // Boolean.toString gives the literal text, for example enablePubnub false produces
                // enabled="false".
                peerElement.setAttribute("enabled", Boolean.toString(enablePubnub));
                peerElement.setAttribute("IS_PARTIAL", "true");
                rootElement.appendChild(peerElement);

                // write DOM to string
                Transformer t = TransformerFactory.newInstance().newTransformer();
                t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                stringWriter = new StringWriter();
                StreamResult result = new StreamResult(stringWriter);
                t.transform(new DOMSource(doc), result);
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (TransformerException e) {
                e.printStackTrace();
            }
            // The first two branches each return their own string; the keys branch instead falls
            // through to the shared return at the end of the method.
            return (stringWriter != null) ? stringWriter.toString() : "";

        } else if (this.apitype == 1) {

            try {
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                doc = dBuilder.newDocument();
                Element rootElement = doc.createElement("ajax-request");
                doc.appendChild(rootElement);

                rootElement.setAttribute("action", "setconf");
                rootElement.setAttribute("comp", "system");
                rootElement.setAttribute("updater", "identity");

                Element peerElement = doc.createElement("identity");
                // The name is written exactly as given. Unlike the two pubnub elements, the
                // identity element carries no IS_PARTIAL attribute.
                peerElement.setAttribute("name", name);
                rootElement.appendChild(peerElement);

                // write DOM to string
                Transformer t = TransformerFactory.newInstance().newTransformer();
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

        } else {
            try {
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                doc = dBuilder.newDocument();
                Element rootElement = doc.createElement("ajax-request");
                doc.appendChild(rootElement);

                rootElement.setAttribute("action", "setconf");
                rootElement.setAttribute("comp", "system");


                Element peerElement = doc.createElement("pubnub");
                // Both keys come from RMFConstants rather than from the constructor, so every
                // keys-branch request sends the same pair.
                peerElement.setAttribute("publish-key", RMFConstants.PUBNUB_PUBLISH_KEY);
                peerElement.setAttribute("subscribe-key", RMFConstants.PUBNUM_SUBSCRIBE_KEY);
                peerElement.setAttribute("IS_PARTIAL", "true");
                rootElement.appendChild(peerElement);

                // write DOM to string
                Transformer t = TransformerFactory.newInstance().newTransformer();
                t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                stringWriter = new StringWriter();
                StreamResult result = new StreamResult(stringWriter);
                t.transform(new DOMSource(doc), result);
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (TransformerException e) {
                e.printStackTrace();
            }
        }
        return (stringWriter != null) ? stringWriter.toString() : "";
    }

    @Override
    public RMFAPIBaseResponse<Boolean> handleNetworkResponse(RMFHTTPResponse response) {
        // The body is never inspected: any non-null response yields true, whatever the device
        // replied, and only a null response yields false.
        if (response != null){
            return RMFAPIBaseResponse.success(true);
        }
        else{
            return RMFAPIBaseResponse.success(false);
        }
    }


    @Override
    public void notifyResult(Boolean response) {
        if (mResListener != null ) {
            mResListener.onResponse(response);
        }
    }


    @Override
    public final String getUrl() {
        // This is the same configuration path that the other setconf requests use.
        return this.baseURL + "/admin/_conf.jsp";
    }


}
