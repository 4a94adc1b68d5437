/*
 * Fetches the access point list through the dashboard stat query and returns it as an
 * RMFUnleashedDashboardResponseModel. getRequestBody builds a getstat query for AP entries, which
 * is POSTed to the command-status page under the base URL. handleNetworkResponse hands the reply
 * text to RMFUnleashedDashboardParser with true as its second argument. notifyResult passes the
 * parsed model to the success listener when one was given.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.RMFUnleashedDashboardResponseModel;
import com.cydebex.rmf.parser.RMFUnleashedDashboardParser;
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

/**
 * Sends queries to get AP list using dashboard.
 */
public class RMFUnleashedOfflineAPListUsingDashBoardRequest extends RMFApiBaseRequest<RMFUnleashedDashboardResponseModel> {

    private RMFAPIBaseResponse.SuccessCallback<RMFUnleashedDashboardResponseModel> mResListener;
    private String baseURL;

    private List<NameValuePair> list = null;
    public RMFUnleashedOfflineAPListUsingDashBoardRequest(Context context, RMFAPIBaseResponse.ErrorCallback errorCallback , RMFAPIBaseResponse.SuccessCallback<RMFUnleashedDashboardResponseModel> resListener, String baseURLLocal) {
        super(errorCallback,context);
        mResListener = resListener;
        baseURL = baseURLLocal;

    }

   /**
    * Sets only the error callback and context, so no success listener is stored and notifyResult
    * delivers nothing for requests built this way.
    */
   public RMFUnleashedOfflineAPListUsingDashBoardRequest(RMFAPIBaseResponse.ErrorCallback listener,
														 Context context) {
		super(listener, context);
	}


    @Override
    public int getRequestEndPoint() {
        return RMFApiEndPoint.POST;
    }

    /**
     * The list set here is returned unchanged by getRequestParams; until then that method returns
     * null.
     */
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
        DocumentBuilderFactory docFactory;
        Document doc;
        Transformer transformer = null;
        StringWriter sw = null;
        StreamResult result;
        DOMSource source;
        try {
            docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            doc = docBuilder.newDocument();



            // Produces an ajax-request with action getstat and comp stamgr, holding one ap element
            // with LEVEL 1 and TRIM true, serialized without an XML declaration. Unlike the mesh
            // summary query, it carries no updater attribute.
            Element rootElement = doc.createElement("ajax-request");
            doc.appendChild(rootElement);

            //Set attributes for root element
            rootElement.setAttribute("action", "getstat");
            rootElement.setAttribute("comp", "stamgr");


            Element ap = doc.createElement("ap");
            ap.setAttribute("LEVEL","1");
            ap.setAttribute("TRIM","true");
            rootElement.appendChild(ap);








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

        // After a builder or transformer failure the trace is printed, and the body is an empty
        // string if the writer was never created, otherwise whatever it holds.
        return (sw != null ? sw.toString() : "");
    }

    @Override
    public RMFAPIBaseResponse<RMFUnleashedDashboardResponseModel> handleNetworkResponse(
            RMFHTTPResponse response) {





        RMFUnleashedDashboardParser parser = new RMFUnleashedDashboardParser();

        // The parser receives the raw reply text, and the model it returns becomes the success
        // value.
        return RMFAPIBaseResponse.<RMFUnleashedDashboardResponseModel>success(parser.parse(response.getResponseData(),true));

    }

    @Override
    public void notifyResult(RMFUnleashedDashboardResponseModel response) {
        // The model is dropped when no listener was given, as with the second constructor.
        if(mResListener != null) {
            mResListener.onResponse(response);
        }
    }

    @Override
    public final String getUrl(){
        return baseURL + "/admin/_cmdstat.jsp";
    }
}
