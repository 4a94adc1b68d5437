/*
 * Approves one access point for zero-touch mesh by POSTing an XML docmd command to the
 * _cmdstat.jsp path. The access point is identified by the MAC, serial number and model given to
 * the full constructor. getRequestBody builds the command with approval fixed at 1 and a
 * time-based updater value. handleNetworkResponse parses the reply into an approval model, or
 * returns an empty model when there is no response, and in both cases reports success.
 * notifyResult hands the model to the success callback, or, when none was supplied, sends a new
 * RMFError to the error callback.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFUnleashedApproveZTMeshAPModel;
import com.cydebex.rmf.parser.RMFUnleashedApproveZTMeshAPParser;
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

public class RMFUnleashedZeroTouchApproveZTMeshRequest extends RMFApiBaseRequest<RMFUnleashedApproveZTMeshAPModel> {
    private List<NameValuePair> list = null;

    /**
     * Null when the two-argument constructor is used, which makes notifyResult take its error
     * branch.
     */
    private RMFAPIBaseResponse.SuccessCallback<RMFUnleashedApproveZTMeshAPModel> mResListener;
    private final String baseURL;
    private RMFAPIBaseResponse.ErrorCallback listener;
    /**
     * The three identity fields are set only by the full constructor and are written as the
     * serial, mac and model attributes of the xcmd element.
     */
    private String serialNumber;
    private String macAdress;
    private String model;


    public RMFUnleashedZeroTouchApproveZTMeshRequest(Context context, RMFAPIBaseResponse.ErrorCallback errorListener, RMFAPIBaseResponse.SuccessCallback<RMFUnleashedApproveZTMeshAPModel> resListener, String baseURLLocal, String macAdress, String serialNumber, String model) {
        super(errorListener, context);
        this.mResListener = resListener;
        this.baseURL = baseURLLocal;
        this.listener = errorListener;
        this.macAdress = macAdress;
        this.serialNumber = serialNumber;
        this.model = model;
    }

    /**
     * Sets only the error callback and context. baseURL, the identity fields and the success
     * callback stay null, so any result reaching notifyResult becomes an RMFError.
     */
    public RMFUnleashedZeroTouchApproveZTMeshRequest(RMFAPIBaseResponse.ErrorCallback listener, Context mContext) {
        super(listener, mContext);
        this.baseURL = null;
        this.listener = listener;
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

    /**
     * Final, so subclasses cannot redirect it. It uses _cmdstat.jsp rather than the _conf.jsp path
     * of the configuration requests.
     */
    @Override
    public final String getUrl() {
        return baseURL + "/admin/_cmdstat.jsp";

    }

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
            rootElement.setAttribute("action", "docmd");
            rootElement.setAttribute("comp","stamgr");
            // updater is "rid." followed by the current time in milliseconds, so two bodies built
            // at different moments carry different updater values.
            rootElement.setAttribute("updater", "rid." + System.currentTimeMillis());
            // zt-mesh appears twice: as the root's xcmd attribute and as the child element's cmd
            // attribute.
            rootElement.setAttribute("xcmd","zt-mesh");

            Element clientElement = document.createElement("xcmd");
            clientElement.setAttribute("cmd","zt-mesh");
            clientElement.setAttribute("tag","ap");
            clientElement.setAttribute("mac",this.macAdress);
            clientElement.setAttribute("serial",this.serialNumber);
            clientElement.setAttribute("model",this.model);
            // approval is always "1"; this class offers no way to send any other value.
            clientElement.setAttribute("approval","1");
            rootElement.appendChild(clientElement);

            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

            writer = new StringWriter();
            result = new StreamResult(writer);
            domSource = new DOMSource(document);

            transformer.transform(domSource, result);

        } catch (ParserConfigurationException | TransformerException e) {
            e.printStackTrace();
        }
        return writer != null ? writer.toString() : "";
    }



    /**
     * A null response yields a fresh, empty approval model instead of an error. Otherwise the
     * reply text is parsed without any check of the status code.
     */
    @Override
    public RMFAPIBaseResponse<RMFUnleashedApproveZTMeshAPModel> handleNetworkResponse(RMFHTTPResponse response) {
        if(response != null) {
            String data = response.getResponseData();
            RMFUnleashedApproveZTMeshAPParser parser = new RMFUnleashedApproveZTMeshAPParser();
            return RMFAPIBaseResponse.success(parser.parseApproveZTMeshAP(data));
        } else {
            return RMFAPIBaseResponse.success(new RMFUnleashedApproveZTMeshAPModel());
        }
    }

    /**
     * If there is no success callback, an RMFError is sent to the error listener instead. The
     * model is then discarded, and the listener must be non-null at that point.
     */
    @Override
    public void notifyResult(RMFUnleashedApproveZTMeshAPModel response) {
        if (mResListener != null) mResListener.onResponse(response);
        else {
            listener.onErrorResponse(new RMFError());
        }
    }

}
