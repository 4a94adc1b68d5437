/*
 * Runs the "unleashed_query_updates_info" command by POSTing a docmd ajax-request to
 * /admin/_cmdstat.jsp, then parses the reply into an RMFUnleashedUpdateVersionList. The body is
 * rebuilt on every getRequestBody call and carries the current time, so two calls produce
 * different text. handleNetworkResponse parses the reply with parseRMFUnleashedVersionListParser,
 * and notifyResult passes the list to the success callback. getPubNubUrl exposes the same path
 * without the base URL.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.RMFUnleashedUpdateVersionList;
import com.cydebex.rmf.parser.RMFUnleashedVersionListParser;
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

public class RMFUnleashedGetLatestUnleashedVersionAvailableRequest extends RMFApiBaseRequest<RMFUnleashedUpdateVersionList> {
    private RMFAPIBaseResponse.SuccessCallback<RMFUnleashedUpdateVersionList> mResListener = null;
    private String baseURL = null;
    /**
     * Optional name/value parameters; null until setRequestParams is called.
     */
    private List<NameValuePair> list = null;
    private RMFAPIBaseResponse.ErrorCallback listener;

    public RMFUnleashedGetLatestUnleashedVersionAvailableRequest(Context context, RMFAPIBaseResponse.ErrorCallback eListener,
                                                                 RMFAPIBaseResponse.SuccessCallback<RMFUnleashedUpdateVersionList> resListener, String baseURLLocal){
        super(eListener, context);
        mResListener = resListener;
        baseURL = baseURLLocal;
        listener = eListener;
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

            Element root = doc.createElement("ajax-request");
            doc.appendChild(root);
            // The command name is sent twice: as the root's xcmd attribute and as the cmd
            // attribute of a child xcmd element.
            root.setAttribute("action", "docmd");
            root.setAttribute("comp", "system");
            // The value is "rid.0." followed by the current epoch milliseconds, for example
            // "rid.0.123456" when currentTimeMillis returns 123456.
            root.setAttribute("updater", "rid.0."+System.currentTimeMillis());
            root.setAttribute("xcmd", "unleashed_query_updates_info");

            Element xcmdElement = doc.createElement("xcmd");
            xcmdElement.setAttribute("cmd", "unleashed_query_updates_info");

            // The body comes out as <ajax-request action="docmd" comp="system"
            // updater="rid.0.<millis>" xcmd="unleashed_query_updates_info"><xcmd
            // cmd="unleashed_query_updates_info"/></ajax-request>.
            root.appendChild(xcmdElement);
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            // Keeps the XML declaration out so the body starts at <ajax-request>.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            writer = new StringWriter();
            StreamResult result = new StreamResult(writer);
            transformer.transform(new DOMSource(doc), result);
        }catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (TransformerException e) {
            e.printStackTrace();
        }
        // A failure inside transform leaves whatever the writer already holds, possibly nothing.
        if(writer != null) {
            requestBody = writer.toString();
        }
        return requestBody;
    }



    @Override
    public RMFAPIBaseResponse<RMFUnleashedUpdateVersionList> handleNetworkResponse(RMFHTTPResponse response) {
        RMFUnleashedVersionListParser parser = new RMFUnleashedVersionListParser();
        // Uses response without a null check and always wraps the parsed list as a success.
        return RMFAPIBaseResponse.success(parser.parseRMFUnleashedVersionListParser(response.getResponseData()));
    }

    @Override
    public void notifyResult(RMFUnleashedUpdateVersionList response) {
        // With no success callback the parsed list is not delivered, and no error is raised.
        if (mResListener != null) {
            mResListener.onResponse(response);
        }
    }

    @Override
    public final String getUrl() {
        // The base URL is followed directly by the path, so the base should not end in a slash.
        return baseURL + "/admin/_cmdstat.jsp";
    }

    @Override
    public String getPubNubUrl() {
        // Path alone, without baseURL, unlike getUrl.
        return "/admin/_cmdstat.jsp";
    }



}
