/*
 * Asks the server at the base URL for its standard WLAN service template and turns the XML reply
 * into a service model. It does this with a POST carrying a getconf request for the
 * wlansvc-standard-template component. getRequestBody builds the same fixed request on every call.
 * handleNetworkResponse hands the raw reply text to the template parser and wraps the parser's
 * result as a success, and notifyResult forwards it to the success callback. Extra request
 * parameters exist only if setRequestParams is called before the request is read.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.RMFUnleashedStandardWlanServiceModel;
import com.cydebex.rmf.parser.RMFUnleashedGetStandardServiceTempleteParser;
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

public class RMFUnleashedWlanStandardTempleteRequest extends RMFApiBaseRequest<RMFUnleashedStandardWlanServiceModel> {

    /**
     * Null until setRequestParams is called; getRequestParams returns whatever list was last set,
     * without copying it.
     */
    private List<NameValuePair> list = null;
    private final RMFAPIBaseResponse.ErrorCallback errorCallback;
    private final RMFAPIBaseResponse.SuccessCallback<RMFUnleashedStandardWlanServiceModel> successCallback;
    private final String baseURL;

    public RMFUnleashedWlanStandardTempleteRequest(Context context, RMFAPIBaseResponse.ErrorCallback errorCallback, RMFAPIBaseResponse.SuccessCallback<RMFUnleashedStandardWlanServiceModel> successCallback, String baseURLLocal) {
        super(errorCallback, context);
        this.errorCallback = errorCallback;
        this.successCallback = successCallback;
        this.baseURL = baseURLLocal;
    }

    @Override
    public int getRequestEndPoint() {
        return RMFApiEndPoint.POST;
    }

    public void setRequestParams(List<NameValuePair> pList) {
        this.list = pList;
    }

    @Override
    public List<NameValuePair> getRequestParams() {
        return this.list;
    }

    @Override
    public String getUrl() {
        return baseURL + "/admin/_conf.jsp";
    }

    /**
     * Produces an ajax-request element with action getconf and comp wlansvc-standard-template, no
     * children and no XML declaration. Nothing in it depends on instance state. Any exception is
     * printed, and the method returns the writer's content if the writer exists, otherwise an
     * empty string.
     */
    @Override
    public String getRequestBody() {
        StringWriter writer = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = factory.newDocumentBuilder();
            Document document = docBuilder.newDocument();

            StreamResult result;
            DOMSource domSource;

            //Start building the XML.
            Element rootElement = document.createElement("ajax-request");
            document.appendChild(rootElement);
            rootElement.setAttribute("action", "getconf");
            rootElement.setAttribute("comp", "wlansvc-standard-template");


            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

            writer = new StringWriter();
            result = new StreamResult(writer);
            domSource = new DOMSource(document);

            transformer.transform(domSource, result);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return writer != null ? writer.toString() : "";
    }

    @Override
    public RMFAPIBaseResponse<RMFUnleashedStandardWlanServiceModel> handleNetworkResponse(RMFHTTPResponse response) {
        // The reply text goes to a new parser instance, and whatever the parser returns is
        // reported as a success. The status code is not consulted here.
        String data = response.getResponseData();
        RMFUnleashedGetStandardServiceTempleteParser parser =  new RMFUnleashedGetStandardServiceTempleteParser();
        return RMFAPIBaseResponse.success(parser.parse(data));
    }

    @Override
    public void notifyResult(RMFUnleashedStandardWlanServiceModel response) {
        if (successCallback != null)
            successCallback.onResponse(response);
    }

}
