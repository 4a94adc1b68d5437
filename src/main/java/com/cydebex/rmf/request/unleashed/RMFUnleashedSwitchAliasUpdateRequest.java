/*
 * Renames a switch by posting an updobj request for comp icx-list that sets the alias on the icx
 * entry with the given id. The id and the new name are fixed at construction. getRequestBody
 * writes them into a partial icx element, and handleNetworkResponse ignores the reply and always
 * produces an empty string. notifyResult hands that string to the success callback. getUrl gives
 * the full address under the base URL, while getPubNubUrl gives the same path on its own.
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

public class RMFUnleashedSwitchAliasUpdateRequest extends RMFApiBaseRequest<String> {
    private List<NameValuePair> list = null;
    private String baseURL;
    private ErrorCallback listener;
    private SuccessCallback<String> mResListener;
    private String id;
    private String aliasName;


    /**
     * This is the only constructor, so id and aliasName are always taken from the caller; the
     * newName argument is stored as aliasName.
     */
    public RMFUnleashedSwitchAliasUpdateRequest(Context context, ErrorCallback listener,
                                                SuccessCallback<String> resListener, String mBaseURL, String id, String newName) {
        super(listener, context);
        this.mResListener = resListener;
        this.baseURL = mBaseURL;
        this.listener = listener;
        this.id = id;
        this.aliasName = newName;
    }

    @Override
    public int getRequestEndPoint() {
        return RMFApiEndPoint.POST;
    }

    @Override
    public List<NameValuePair> getRequestParams() {
        // list is never assigned anywhere in this class, so getRequestParams always returns null.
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
            // caller=mobile_dashboard is also sent by the switch info and approval requests in
            // this package.
            rootElement.setAttribute("caller", "mobile_dashboard");

            Element icxElement = doc.createElement("icx");
            icxElement.setAttribute("id", this.id);
            icxElement.setAttribute("alias", this.aliasName);
            // IS_PARTIAL="true" is sent alongside id and alias, in the same way as on the approval
            // request's icx element.
            icxElement.setAttribute("IS_PARTIAL", "true");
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
        // The response is never read, so even a null response yields success(""); callers learn
        // only that the request finished.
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
