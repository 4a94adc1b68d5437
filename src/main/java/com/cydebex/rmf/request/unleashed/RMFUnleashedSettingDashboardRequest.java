/*
 * Asks /admin/_cmdstat.jsp for stamgr statistics on access points and turns the reply into an
 * RMFUnleashedDashboardResponseModel. getRequestBody builds a getstat ajax-request that has a
 * single ap child. handleNetworkResponse runs RMFUnleashedDashboardParser over the raw response
 * data, and notifyResult forwards the model to the success callback. The body takes no constructor
 * input, so every instance sends the same document and only the base URL and callback differ.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.RMFUnleashedDashboardResponseModel;
import com.cydebex.rmf.parser.RMFUnleashedDashboardParser;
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

public class RMFUnleashedSettingDashboardRequest extends RMFApiBaseRequest<RMFUnleashedDashboardResponseModel> {
    private List<NameValuePair> list = null;
    private String baseURL;
    private SuccessCallback<RMFUnleashedDashboardResponseModel> mResListener;

    public RMFUnleashedSettingDashboardRequest(Context context, ErrorCallback listener,
                                               SuccessCallback<RMFUnleashedDashboardResponseModel> resListener, String mBaseURL) {
        super(listener, context);
        this.mResListener = resListener;
        this.baseURL = mBaseURL;
    }

    /**
     * This constructor leaves baseURL and the success callback null, so notifyResult does nothing
     * for an instance built this way.
     */
    public RMFUnleashedSettingDashboardRequest(ErrorCallback listener, Context context) {
        super(listener, context);
    }

    @Override
    public int getRequestEndPoint() {
        return RMFApiEndPoint.POST;
    }

    /**
     * This is the only way to attach form parameters; without it getRequestParams returns null.
     */
    public void setRequestParams(List<NameValuePair> plist) {
        list = plist;
    }

    @Override
    public List<NameValuePair> getRequestParams() {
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

            // getstat paired with the _cmdstat.jsp path marks this as a read request, whereas the
            // setconf requests post to _conf.jsp.
            rootElement.setAttribute("action", "getstat");
            rootElement.setAttribute("comp", "stamgr");

            Element apElement = doc.createElement("ap");
            // LEVEL and TRIM are fixed literals ("1" and "false"), so every call asks for the same
            // level of detail.
            apElement.setAttribute("LEVEL", "1");
            apElement.setAttribute("TRIM", "false");
            rootElement.appendChild(apElement);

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
        // When the builder cannot be created the body is empty; when the transform fails the body
        // is whatever the writer already holds.
        return (stringWriter != null) ? stringWriter.toString() : "";
    }

    @Override
    public RMFAPIBaseResponse<RMFUnleashedDashboardResponseModel> handleNetworkResponse(RMFHTTPResponse response) {
        RMFUnleashedDashboardParser parse = new RMFUnleashedDashboardParser();
        // The parser receives the raw response data and the constant false, and whatever model it
        // returns is wrapped as a success without any further check.
        RMFUnleashedDashboardResponseModel result = parse.parse(response.getResponseData(), false);
        return RMFAPIBaseResponse.success(result);
    }

    @Override
    public void notifyResult(RMFUnleashedDashboardResponseModel response) {
        // The callback is optional; when it is null the parsed model is discarded.
        if (mResListener != null ) {
            mResListener.onResponse(response);
        }
    }

    @Override
    public final String getUrl() {
        return this.baseURL + "/admin/_cmdstat.jsp";
    }


}
