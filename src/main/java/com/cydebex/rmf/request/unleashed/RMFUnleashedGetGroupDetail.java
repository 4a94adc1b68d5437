/*
 * Requests statistics for one AP group and one WLAN group by POSTing an XML ajax-request to
 * /admin/_cmdstat.jsp, and parses the reply into an RMFUnleashedDashboardResponseModel. The two
 * group IDs and two boolean switches are fixed at construction and read only by getRequestBody,
 * which emits an empty body unless both IDs are non-empty. notifyResult hands the parsed model to
 * the success callback, or reports a blank RMFError through the stored error callback when no
 * success callback was given. Errors passed to deliverError go to that same stored callback.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.unleashed.RMFUnleashedDashboardResponseModel;
import com.cydebex.rmf.parser.RMFUnleashedApGroupDetailParser;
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

public class RMFUnleashedGetGroupDetail extends RMFApiBaseRequest<RMFUnleashedDashboardResponseModel> {


    private RMFAPIBaseResponse.SuccessCallback<RMFUnleashedDashboardResponseModel> mResListener = null;
    private String baseURl = null;
    private String apGroupId;
    private String wlanGroupId;
    private List<NameValuePair> list = null;
    /**
     * When true, the root element gets enable-gzip="1"; it is public and mutable, so its value at
     * the moment getRequestBody runs is what counts.
     */
    public boolean flag_200_7 = false;
    /**
     * When true, the client element is sent without a TRIM attribute.
     */
    private boolean flag_200_8 = false;
    /**
     * Called by deliverError and notifyResult without a null check, so it must be non-null
     * whenever those paths are reached.
     */
    private RMFAPIBaseResponse.ErrorCallback listener;

    public RMFUnleashedGetGroupDetail(Context context, RMFAPIBaseResponse.ErrorCallback eListener,
                                      RMFAPIBaseResponse.SuccessCallback<RMFUnleashedDashboardResponseModel> resListener, String baseURLLocal, String apGroupId, String wlanGroupId, boolean flag_200_7, boolean flag_200_8){
        super(eListener, context);
        mResListener = resListener;
        listener = eListener;
        baseURl = baseURLLocal;
        this.apGroupId = apGroupId;
        this.wlanGroupId = wlanGroupId;
        this.flag_200_7 = flag_200_7;
        this.flag_200_8 = flag_200_8;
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
        // Both IDs must be non-null and non-empty; if either is missing, no XML is built and the
        // empty string is returned as the body.
        if(apGroupId!=null&&apGroupId.length()>0){
            if(wlanGroupId!=null&&wlanGroupId.length()>0){
                StringWriter writer = null;
                String requestBodyLocal = "";
                try{
                    DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder build = docFactory.newDocumentBuilder();
                    Document doc = build.newDocument();

                    Element root = doc.createElement("ajax-request");
                    doc.appendChild(root);
                    root.setAttribute("action", "getstat");
                    root.setAttribute("comp", "stamgr");
                    // For example, with flag_200_7 true and flag_200_8 true the root carries
                    // enable-gzip="1" and the client element has only LEVEL and group-id.
                    if(flag_200_7) {
                        root.setAttribute("enable-gzip", "1");
                    }


                    // With apGroupId "5", wlanGroupId "2" and both flags false the body is
                    // <ajax-request action="getstat" comp="stamgr"><ap LEVEL="1" TRIM="false"
                    // group-id="5"/><client LEVEL="1" TRIM="true" group-id="5"/><wlangroup
                    // id="2"/><apgroup id="5"/></ajax-request>.
                    Element apElement = doc.createElement("ap");
                    apElement.setAttribute("LEVEL", "1");
                    apElement.setAttribute("TRIM", "false");
                    apElement.setAttribute("group-id", ""+apGroupId);

                    Element clientElement = doc.createElement("client");
                    clientElement.setAttribute("LEVEL", "1");
                    if(!flag_200_8) {
                        clientElement.setAttribute("TRIM", "true");
                    }
                    clientElement.setAttribute("group-id", ""+apGroupId);

                    Element wlanElement = doc.createElement("wlangroup");
                    wlanElement.setAttribute("id", wlanGroupId);


                    Element apgroup = doc.createElement("apgroup");
                    apgroup.setAttribute("id", apGroupId);



                    // Appending in this order fixes the child order in the serialized body: ap,
                    // client, wlangroup, apgroup.
                    root.appendChild(apElement);
                    root.appendChild(clientElement);
                    root.appendChild(wlanElement);
                    root.appendChild(apgroup);

                    TransformerFactory tf = TransformerFactory.newInstance();
                    Transformer transformer = tf.newTransformer();
                    // Keeps the XML declaration out so the body begins directly with
                    // <ajax-request>.
                    transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                    writer = new StringWriter();
                    StreamResult result = new StreamResult(writer);
                    transformer.transform(new DOMSource(doc), result);
                }catch (ParserConfigurationException e) {
                    e.printStackTrace();
                } catch (TransformerException e) {


                    e.printStackTrace();
                }
                // A failure before the writer exists leaves the body empty; a failure inside
                // transform keeps whatever text was already written.
                if (writer != null) {
                    requestBodyLocal = writer.toString();
                }
                requestBody = requestBodyLocal;
            }
        }

        return requestBody;
    }

    @Override
    public void deliverError(RMFError error) {
        // Sends every error straight to the error callback stored at construction.
        listener.onErrorResponse(error);
    }

    @Override
    public RMFAPIBaseResponse<RMFUnleashedDashboardResponseModel> handleNetworkResponse(RMFHTTPResponse response) {
        RMFUnleashedApGroupDetailParser parser = new RMFUnleashedApGroupDetailParser();
        // Uses response without a null check and always wraps the parser's result as a success.
        return RMFAPIBaseResponse.success(parser.parse(response.getResponseData()));
    }

    @Override
    public void notifyResult(RMFUnleashedDashboardResponseModel response) {
        if (mResListener != null) {
            mResListener.onResponse(response);
        } else {
            // Without a success callback the caller still hears back, through a new RMFError
            // carrying no details.
            listener.onErrorResponse(new RMFError());
        }
    }

    @Override
    public final String getUrl() {
        // The base URL is followed directly by the path, so the base should not end in a slash.
        return baseURl + "/admin/_cmdstat.jsp";
    }

}
