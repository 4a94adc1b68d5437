/*
 * Requests the mesh topology summary from the controller and returns it as ApModelMesh link
 * records. getRequestBody builds a small XML stat query that is POSTed to the command-status page
 * under the base URL. handleNetworkResponse feeds the reply text to a fresh
 * RMFUnleashedMeshAPListParser, and the resulting list becomes the success value that notifyResult
 * passes to the listener.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.cydebex.unleashed.model.ApModelMesh;

import java.io.StringWriter;
import java.util.ArrayList;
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

/**
 * Sends a query to get the mesh topology summary.
 */
public class RMFUnleashedMeshApListSpeedTestRequest extends RMFApiBaseRequest<ArrayList<ApModelMesh>> {

    private RMFAPIBaseResponse.SuccessCallback<ArrayList<ApModelMesh>> mResListener;
    private String baseURL;
    private boolean trim = true;

    /**
     * Stays null, so no form parameters are reported, until setRequestParams supplies a list.
     */
    private List<NameValuePair> list = null;

    private  boolean isMesh;
    public RMFUnleashedMeshApListSpeedTestRequest(Context context, RMFAPIBaseResponse.ErrorCallback errorCallback , RMFAPIBaseResponse.SuccessCallback<ArrayList<ApModelMesh>> resListener, String baseURLLocal) {
        super(errorCallback,context);
        mResListener = resListener;
        baseURL = baseURLLocal;

    }


    @Override
    public int getRequestEndPoint() {
        return RMFApiEndPoint.POST;
    }

    public void setRequestParams(List<NameValuePair>params)
    {
        this.list = params;
    }

    @Override
    public List<NameValuePair> getRequestParams() {
        return list;
    }

    @Override
    public String getRequestBody() {
        DocumentBuilderFactory docFactory = null;
        Document doc;
        Transformer transformer = null;
        StringWriter sw = null;
        StreamResult result;
        DOMSource source;
        try {
            docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            doc = docBuilder.newDocument();



            // Produces an ajax-request root with action getstat, comp stamgr and a time-stamped
            // updater, wrapping an empty meshview element. It is serialized without an XML
            // declaration, so the text starts directly with the ajax-request tag.
            Element rootElement = doc.createElement("ajax-request");
            doc.appendChild(rootElement);
            rootElement.setAttribute("action", "getstat");
            rootElement.setAttribute("comp", "stamgr");
            // The current millisecond count makes the updater value differ between requests built
            // in different milliseconds, for example meshsummary. followed by that count.
            rootElement.setAttribute("updater", "meshsummary."+System.currentTimeMillis());

            Element meshview = doc.createElement("meshview");
            rootElement.appendChild(meshview);


            transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

            sw = new StringWriter();
            result = new StreamResult(sw);
            source = new DOMSource(doc);
            transformer.transform(source, result);

        } catch (ParserConfigurationException e) {
           e.printStackTrace();
        } catch (TransformerException e) {
            e.printStackTrace();
        }

        // After a builder or transformer failure the stack trace is printed and the body is an
        // empty string if the writer was never created. If it was, the body is whatever the writer
        // holds.
        return (sw != null ? sw.toString() : "");
    }

  @Override
    public RMFAPIBaseResponse<ArrayList<ApModelMesh>> handleNetworkResponse(
            RMFHTTPResponse response) {

        String actualresponse = response.getResponseData();
        // A new parser per response keeps records from earlier replies out of this result. A parse
        // failure leaves this method as the RuntimeException thrown by parse.
        RMFUnleashedMeshAPListParser parser = new RMFUnleashedMeshAPListParser();

        return RMFAPIBaseResponse.<ArrayList<ApModelMesh>>success(parser.parse(actualresponse));

    }

    @Override
    public void notifyResult(ArrayList<ApModelMesh>  response) {
        // Without a success listener the result is dropped.
        if(mResListener != null) {
            mResListener.onResponse(response);
        }
    }

    @Override
    public final String getUrl(){
        return baseURL + "/admin/_cmdstat.jsp";
    }
}
