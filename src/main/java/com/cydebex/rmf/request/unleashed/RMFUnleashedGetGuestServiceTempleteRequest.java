/*
 * Fetches the guest service templates by POSTing a getconf ajax-request for comp
 * "guestservice-template" to /admin/_conf.jsp and parsing the reply into an
 * RMFUnleashedGuestWlanServiceModel. The base URL and callbacks are final and set once in the only
 * constructor, while optional parameters are attached later through setRequestParams. The body
 * carries no arguments, so every call sends the same XML.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.RMFUnleashedGuestWlanServiceModel;
import com.cydebex.rmf.parser.RMFUnleashedGetGuestSeriveTempleteParser;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.io.StringWriter;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.http.NameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RMFUnleashedGetGuestServiceTempleteRequest extends RMFApiBaseRequest<RMFUnleashedGuestWlanServiceModel> {

    private final String baseURL;
    private final RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGuestWlanServiceModel> successCallback;
    private final RMFAPIBaseResponse.ErrorCallback errorCallback;
    /**
     * Optional name/value parameters; null until setRequestParams is called.
     */
    private List<NameValuePair> list = null;

    public RMFUnleashedGetGuestServiceTempleteRequest( Context context,
                                                      RMFAPIBaseResponse.ErrorCallback eListener,
                                                      RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGuestWlanServiceModel> successCallback,
                                                      String baseURLLocal){
        super(eListener, context);
        errorCallback = eListener;
        this.successCallback = successCallback;
        baseURL = baseURLLocal;
    }

    @Override
    public int getRequestEndPoint() {
        return RMFApiEndPoint.POST;
    }

    @Override
    public List<NameValuePair> getRequestParams() {
        return list;
    }



    public void setRequestParams(List<NameValuePair> list) {
        this.list = list;
    }

    @Override
    public String getRequestBody() {
        // Stays empty if the document cannot be built before the writer is created.
        String requestBody = "";
        StringWriter writer = null;
        try{
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder build = docFactory.newDocumentBuilder();
            Document doc = build.newDocument();
            // The whole body is <ajax-request action="getconf" comp="guestservice-template"/>,
            // with no child elements and no XML declaration.
            Element root = doc.createElement("ajax-request");
            doc.appendChild(root);
            root.setAttribute("action", "getconf");
            root.setAttribute("comp", "guestservice-template");


            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            writer = new StringWriter();
            StreamResult result = new StreamResult(writer);
            transformer.transform(new DOMSource(doc), result);
        }catch (Exception e) {
            e.printStackTrace();
        }
        // A non-null writer may still hold partial or empty text if transform failed midway.
        if(writer != null) {
            requestBody = writer.toString();
        }
        return requestBody;
    }



    @Override
    public RMFAPIBaseResponse<RMFUnleashedGuestWlanServiceModel> handleNetworkResponse(RMFHTTPResponse response) {
        // response is used without a null check, and the parser's result is always wrapped as a
        // success.
        String stringResponse = response.getResponseData();
        RMFUnleashedGetGuestSeriveTempleteParser parser = new RMFUnleashedGetGuestSeriveTempleteParser();
        RMFUnleashedGuestWlanServiceModel rmsResponseData = parser.parse(stringResponse);
        return RMFAPIBaseResponse.success(rmsResponseData);
    }



    @Override
    public void notifyResult(RMFUnleashedGuestWlanServiceModel response) {
        // With no success callback nothing is delivered and no error is raised.
        if (successCallback != null) {
            successCallback.onResponse(response);
        }
    }

    @Override
    public String getUrl() {
        // This request goes to _conf.jsp rather than _cmdstat.jsp, with the base URL followed
        // directly by the path.
        return baseURL + "/admin/_conf.jsp";
    }


}
