/*
 * Builds a POST request for client statistics from the server's /admin/_cmdstat.jsp handler and
 * turns the reply into an RMFUnleashedGetOnlineClientModel. The overridden hooks supply the
 * method, the URL, the optional parameters and a fixed XML body. handleNetworkResponse parses the
 * raw reply text, and notifyResult passes the parsed model on to the success callback. The base
 * URL and callback are fixed at construction, and query parameters may be attached afterwards
 * through setRequestParams.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.RMFUnleashedGetOnlineClientModel;
import com.cydebex.rmf.parser.RMFUnleashedGetOnlineClientParser;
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

public class RMFUnleashedGetFavouriteClientsRequest extends RMFApiBaseRequest<RMFUnleashedGetOnlineClientModel> {
    /**
     * Receives the parsed model in notifyResult; when it is null, as after the two-argument
     * constructor, the result is not delivered anywhere.
     */
    private RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGetOnlineClientModel> mResListener = null;
    private String baseURL = null;
    /**
     * Extra name/value parameters handed out by getRequestParams; null until setRequestParams is
     * called.
     */
    private List<NameValuePair> list = null;

    public RMFUnleashedGetFavouriteClientsRequest(Context context, RMFAPIBaseResponse.ErrorCallback eListener,
                                               RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGetOnlineClientModel> resListener, String baseURLLocal){
        super(eListener, context);
        mResListener = resListener;
        baseURL = baseURLLocal;
    }

    /**
     * Sets only the error callback and context; baseURL and the success callback stay null.
     */
    public RMFUnleashedGetFavouriteClientsRequest(RMFAPIBaseResponse.ErrorCallback eListener, Context context) {
        super(eListener, context);
    }

    @Override
    public int getRequestEndPoint() {
        return RMFApiEndPoint.POST;
    }

    public void setRequestParams(List<NameValuePair> list) {
        this.list = list;
    }

    @Override
    public List<NameValuePair> getRequestParams() {
        return list;
    }

    @Override
    public String getRequestBody() {
        // Returned unchanged only if the failure happens before the writer is created; a failure
        // inside transform leaves whatever the writer already holds.
        String requestBody = "";
        StringWriter writer = null;
        try{
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder build = docFactory.newDocumentBuilder();
            Document doc = build.newDocument();

            // The body comes out as <ajax-request action="getstat" comp="stamgr"
            // updater="clientsummary" GET_PREFERENCE="column-edit"><client LEVEL="1"
            // TRIM="true"/></ajax-request>, attribute order aside.
            Element root = doc.createElement("ajax-request");
            doc.appendChild(root);
            root.setAttribute("action", "getstat");
            root.setAttribute("comp", "stamgr");

            root.setAttribute("updater", "clientsummary");
            root.setAttribute("GET_PREFERENCE", "column-edit");

            Element client = doc.createElement("client");
            client.setAttribute("LEVEL", "1");
            client.setAttribute("TRIM", "true");
            root.appendChild(client);

            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            // Without this the transformer would prefix an <?xml ...?> declaration, so the body
            // would no longer start at <ajax-request>.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            writer = new StringWriter();
            StreamResult result = new StreamResult(writer);
            transformer.transform(new DOMSource(doc), result);
        }catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (TransformerException e) {
           e.printStackTrace();
        }
        if(writer != null) {
            requestBody = writer.toString();
        }
        return requestBody;
    }

    @Override
    public RMFAPIBaseResponse<RMFUnleashedGetOnlineClientModel> handleNetworkResponse(RMFHTTPResponse response) {
        RMFUnleashedGetOnlineClientParser parser = new RMFUnleashedGetOnlineClientParser();
        // Uses response without a null check and wraps whatever the parser returns as a success,
        // so this method never builds an error response itself.
        return RMFAPIBaseResponse.success(parser.parse(response.getResponseData()));
    }

    @Override
    public void notifyResult(RMFUnleashedGetOnlineClientModel response) {
        if (mResListener != null) {
            mResListener.onResponse(response);
        }
    }

    @Override
    public final String getUrl() {
        // The base URL is followed directly by the path, so a base ending in a slash yields a
        // double slash.
        return baseURL + "/admin/_cmdstat.jsp";
    }

    @Override
    public String getPubNubUrl() {
        // Path alone, without baseURL, unlike getUrl.
        return "/admin/_cmdstat.jsp";
    }

}
