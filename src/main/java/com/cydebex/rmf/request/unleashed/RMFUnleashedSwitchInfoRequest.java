/*
 * Fetches the details of one switch from /admin/_cmdstat.jsp and parses them into an
 * RMFUnleashedSwitchModel. getRequestBody sends a getstat request for comp icxd whose icx element
 * holds empty unit and unit-summary children, and the element is tagged with the switch id when
 * one is given. handleNetworkResponse runs RMFUnleashedSwitchDetailParser over the raw reply, and
 * notifyResult forwards the resulting model to the success callback. getUrl and getPubNubUrl
 * return the same path, with and without the base URL.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.RMFUnleashedSwitchModel;
import com.cydebex.rmf.parser.RMFUnleashedSwitchDetailParser;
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

public class RMFUnleashedSwitchInfoRequest extends RMFApiBaseRequest<RMFUnleashedSwitchModel> {
    private List<NameValuePair> list = null;
    private String baseURL;
    private ErrorCallback listener;
    private SuccessCallback<RMFUnleashedSwitchModel> mResListener;
    private String id;


    /**
     * The switchID argument may be null; getRequestBody then omits the id attribute instead of
     * writing one.
     */
    public RMFUnleashedSwitchInfoRequest(Context context, ErrorCallback listener,
             SuccessCallback<RMFUnleashedSwitchModel> resListener, String mBaseURL, String switchID) {
        super(listener, context);
        this.mResListener = resListener;
        this.baseURL = mBaseURL;
        this.listener = listener;
        this.id = switchID;
    }

    @Override
    public int getRequestEndPoint() {
        return RMFApiEndPoint.POST;
    }

    @Override
    public List<NameValuePair> getRequestParams() {
        // list is only ever null in this class, so no form parameters are sent.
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

            rootElement.setAttribute("action", "getstat");
            rootElement.setAttribute("comp", "icxd");
            rootElement.setAttribute("caller", "mobile_dashboard");

            Element icxElement = doc.createElement("icx");
            Element unitElement = doc.createElement("unit");
            Element unitSummaryElement = doc.createElement("unit-summary");

            // When id is null the icx element carries no id attribute, so the body names no
            // particular switch.
            if (this.id != null) {
                icxElement.setAttribute("id", this.id);
            }
            // The two children are left empty. With an id of "7", for example, the body becomes
            // <ajax-request …><icx id="7"><unit/><unit-summary/></icx></ajax-request>.
            icxElement.appendChild(unitElement);
            icxElement.appendChild(unitSummaryElement);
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
        }

        // When the builder cannot be created the body is empty; when the transform fails the body
        // is whatever the writer already holds.
        return (stringWriter != null) ? stringWriter.toString() : "";
    }

    @Override
    public RMFAPIBaseResponse<RMFUnleashedSwitchModel> handleNetworkResponse(RMFHTTPResponse response) {
        RMFUnleashedSwitchDetailParser parse = new RMFUnleashedSwitchDetailParser();
        // The parser gets the raw response data, and its result is wrapped as a success without
        // any check.
        RMFUnleashedSwitchModel result = parse.parse(response.getResponseData());
        return RMFAPIBaseResponse.success(result);
    }

    @Override
    public void notifyResult(RMFUnleashedSwitchModel response) {
        // The callback is optional; when it is null the parsed model is discarded.
        if (mResListener != null ) {
            mResListener.onResponse(response);
        }
    }

    @Override
    public final String getUrl() {
        return this.baseURL + "/admin/_cmdstat.jsp";
    }

    @Override
    public String getPubNubUrl() {
        // This returns the path alone, without the base URL that getUrl prepends.
        return "/admin/_cmdstat.jsp";
    }


}
