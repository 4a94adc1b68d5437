/*
 * Requests the mesh configuration list by POSTing a getconf ajax-request for comp "mesh-list" to
 * /admin/_conf.jsp, and parses the reply into an RMFUnleashedGetMeshDetailsModel. The
 * four-argument constructor sets the base URL and both callbacks, while the two-argument one
 * leaves the base URL, the success callback and the stored error listener unset.
 * handleNetworkResponse turns a null response into an empty model that still counts as success.
 * notifyResult sends the model to the success callback or, without one, reports a blank RMFError.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFUnleashedGetMeshDetailsModel;
import com.cydebex.rmf.parser.RMFUNleashedGetMeshDetailParser;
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

public class RMFUnleashedGetMeshDetailsRequest extends RMFApiBaseRequest<RMFUnleashedGetMeshDetailsModel> {


    /**
     * Not final because the two-argument constructor leaves it null, which switches notifyResult
     * to its error branch.
     */
    private RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGetMeshDetailsModel> mResListener;
    private final String baseURL;

    private List<NameValuePair> list = null;
    /**
     * notifyResult calls this without a null check whenever mResListener is null.
     */
    private RMFAPIBaseResponse.ErrorCallback listener;

    public RMFUnleashedGetMeshDetailsRequest( Context context, RMFAPIBaseResponse.ErrorCallback eListener,
                                              RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGetMeshDetailsModel> resListener, String baseURLLocal){
        super(eListener, context);
        mResListener = resListener;
        baseURL = baseURLLocal;
        listener = eListener;
    }

    public RMFUnleashedGetMeshDetailsRequest(RMFAPIBaseResponse.ErrorCallback eListener, Context context) {
        super(eListener, context);
        // baseURL is final, so every constructor must assign it; here it is set to null.
        baseURL = null;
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
        String requestBody = "";
        StringWriter writer = null;
        try{
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder build = docFactory.newDocumentBuilder();
            Document doc = build.newDocument();
            Element root = doc.createElement("ajax-request");
            doc.appendChild(root);
            root.setAttribute("action", "getconf");
            root.setAttribute("comp", "mesh-list");
            // The whole body is <ajax-request action="getconf" comp="mesh-list"
            // DECRYPT_X="true"/>, with no child elements.
            root.setAttribute("DECRYPT_X", "true");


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
        // If building the document fails before the writer exists, the empty string is sent as the
        // body.
        if(writer != null) {
            requestBody = writer.toString();
        }
        return requestBody;
    }



    @Override
    public RMFAPIBaseResponse<RMFUnleashedGetMeshDetailsModel> handleNetworkResponse(RMFHTTPResponse response) {
        RMFAPIBaseResponse<RMFUnleashedGetMeshDetailsModel> ret;
        // A null response still produces a success, carrying a freshly constructed model with
        // whatever defaults its no-argument constructor sets.
        if(response!=null) {
            String stringResponse = response.getResponseData();
            RMFUNleashedGetMeshDetailParser parser = new RMFUNleashedGetMeshDetailParser();
            RMFUnleashedGetMeshDetailsModel rmsResponseData = parser.parse(stringResponse);
            ret = RMFAPIBaseResponse.success(rmsResponseData);
        } else {
            RMFUnleashedGetMeshDetailsModel rmsResponseData = new RMFUnleashedGetMeshDetailsModel();
            ret = RMFAPIBaseResponse.success(rmsResponseData);
        }
        return ret;
    }

    @Override
    public void notifyResult(RMFUnleashedGetMeshDetailsModel response) {
        if (mResListener != null) {
           mResListener.onResponse(response);
        } else {
            // Without a success callback the caller is told through a new RMFError carrying no
            // details.
            listener.onErrorResponse(new RMFError());
        }
    }

    @Override
    public final String getUrl() {

        // This request goes to _conf.jsp, with the base URL followed directly by the path.
        return baseURL + "/admin/_conf.jsp";
    }



}
