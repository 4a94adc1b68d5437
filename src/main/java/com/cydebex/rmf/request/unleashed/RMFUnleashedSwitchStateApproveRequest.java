/*
 * Approves a switch by posting an updobj request on comp icx-list for the given id. subState
 * decides whether the body carries only the approved flag or also a username and password with
 * factory-join turned off. getRequestBody builds that icx element. handleNetworkResponse ignores
 * the reply and returns an empty string, which notifyResult passes to the success callback. getUrl
 * and getPubNubUrl give the same path, with and without the base URL.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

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

public class RMFUnleashedSwitchStateApproveRequest extends RMFApiBaseRequest<String> {
    private List<NameValuePair> list = null;
    private String baseURL;
    private ErrorCallback listener;
    private SuccessCallback<String> mResListener;
    private String id;
    private String userName;
    private String password;
    private String subState;


    /**
     * All four values come from the caller, and a null username, password or substate is accepted
     * here. The username and password are read only when subState is not pending-no-approve.
     */
    public RMFUnleashedSwitchStateApproveRequest(Context context, ErrorCallback listener,
                                     SuccessCallback<String> resListener, String mBaseURL, String id, String username, String password, String substate) {
        super(listener, context);
        this.mResListener = resListener;
        this.baseURL = mBaseURL;
        this.listener = listener;
        this.id = id;
        this.userName = username;
        this.password = password;
        this.subState = substate;
    }

    @Override
    public int getRequestEndPoint() {
        return RMFApiEndPoint.POST;
    }

    @Override
    public List<NameValuePair> getRequestParams() {
        // list is never assigned beyond its null initialiser, so no form parameters are sent.
        return list;
    }

    @Override
    public String getRequestBody() {
        Document doc;
        StringWriter stringWriter = null;
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            doc = dBuilder.newDocument();
            Element rootElement = doc.createElement("ajax-request");
            doc.appendChild(rootElement);

            rootElement.setAttribute("action", "updobj");
            rootElement.setAttribute("comp", "icx-list");
            rootElement.setAttribute("caller", "mobile_dashboard");

            Element icxElement = doc.createElement("icx");
            icxElement.setAttribute("id", this.id);
            // IS_PARTIAL="true" is sent in both branches below; only the attributes that follow it
            // differ.
            icxElement.setAttribute("IS_PARTIAL", "true");
            // The comparison ignores case, so "PENDING-NO-APPROVE" also takes the short branch. A
            // null subState falls through to the credential branch.
            if (this.subState != null && this.subState.equalsIgnoreCase("pending-no-approve")) {
                icxElement.setAttribute("approved", "true");
            } else {
                // approve with explicit credentials instead of factory join
                String user = userName == null? "" : userName;
                // Null credentials become empty strings, so both attributes are always present.
                // For example, a null userName with password "p" sends username="" and
                // x-password="p".
                String paswrd = password == null? "" : password;
                icxElement.setAttribute("approved", "true");
                // factory-join="false" appears only in this branch; the short branch sends
                // approved="true" alone.
                icxElement.setAttribute("factory-join", "false");
                icxElement.setAttribute("username", user);
                icxElement.setAttribute("x-password", paswrd);
            }
            rootElement.appendChild(icxElement);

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
        } catch (Exception e) {
            e.printStackTrace();
        }


        return (stringWriter != null) ? stringWriter.toString() : "";
    }

    @Override
    public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse response) {
        // The reply is never read, so the callback always receives "", even when the response is
        // null.
        return RMFAPIBaseResponse.success("");
    }

    @Override
    public void notifyResult(String response) {
        if (mResListener != null ) {
            mResListener.onResponse(response);
        }
    }

    @Override
    public final String getUrl() {
        return this.baseURL + "/admin/_conf.jsp";
    }

    @Override
    public String getPubNubUrl() {
        // This returns the path alone, without the base URL that getUrl prepends.
        return "/admin/_conf.jsp";
    }


}
