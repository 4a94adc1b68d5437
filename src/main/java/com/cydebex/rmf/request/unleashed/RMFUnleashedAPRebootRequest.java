/*
 * Sends a reset command for one access point, chosen by MAC address, to the stamgr component and
 * parses the reply into an AP model. The constructor fixes the base URL, the callbacks and the
 * MAC, so each instance targets exactly one AP. getRequestBody builds the command, and
 * handleNetworkResponse and notifyResult turn the reply into a model for the success callback.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.RMFUnleashedAPModel;
import com.cydebex.rmf.parser.RMFUnleashedRebootParser;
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

public class RMFUnleashedAPRebootRequest extends RMFApiBaseRequest<RMFUnleashedAPModel> {
    private  List<NameValuePair> list = null;
    private String baseURL;
    private RMFAPIBaseResponse.SuccessCallback<RMFUnleashedAPModel> mResListener;
    private RMFAPIBaseResponse.ErrorCallback listener;
    /**
     * Written into the xcmd element's ap attribute as given; this class applies no format check.
     */
    private String macAddress;
    public RMFUnleashedAPRebootRequest(Context mContext, RMFAPIBaseResponse.ErrorCallback errorCallback,
                                       RMFAPIBaseResponse.SuccessCallback<RMFUnleashedAPModel> mResListener,
                                       String baseURL,String macAddress) {
        super(errorCallback, mContext);
        this.mResListener = mResListener;
        this.baseURL = baseURL;
        this.listener = errorCallback;
        this.macAddress = macAddress;
    }

    @Override
    public int getRequestEndPoint() {
        // POST
        return RMFApiEndPoint.POST;
    }

    @Override
    public List<NameValuePair> getRequestParams() {
        return list;
    }

    @Override
    public String getRequestBody() {
        StringWriter sw = null;

        StreamResult result;
        TransformerFactory tf;
        Transformer transformer;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = dbf.newDocumentBuilder();

            Document document = documentBuilder.newDocument();
            // ajax-request root element
            Element ajaxRequestElement = document.createElement("ajax-request");
            document.appendChild(ajaxRequestElement);
            ajaxRequestElement.setAttribute("action", "docmd");
            ajaxRequestElement.setAttribute("comp", "stamgr");
            // The updater value is a fixed literal, not time-based, so every reboot body carries
            // the same updater.
            ajaxRequestElement.setAttribute("updater", "rid." + "0.925441134484845");
            // Must match the cmd attribute on the child xcmd element.
            ajaxRequestElement.setAttribute("xcmd", "reset");
            ajaxRequestElement.setAttribute("checkAbility","2");

            Element xCmdElement = document.createElement("xcmd");
            xCmdElement.setAttribute("cmd", "reset");
            // tag "ap" together with the ap attribute names the AP that the reset targets.
            xCmdElement.setAttribute("tag","ap");
            xCmdElement.setAttribute("ap",macAddress);
            ajaxRequestElement.appendChild(xCmdElement);

            // Create an XSLT transformer
            tf = TransformerFactory.newInstance();
            transformer = tf.newTransformer();
            // The body has the form <ajax-request action="docmd" comp="stamgr"
            // updater="rid.0.925441134484845" xcmd="reset" checkAbility="2"><xcmd cmd="reset"
            // tag="ap" ap="MAC"/></ajax-request>.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

            sw = new StringWriter();
            result = new StreamResult(sw);
            DOMSource source = new DOMSource(document);
            transformer.transform(source, result);
        } catch (ParserConfigurationException pce) {
            pce.printStackTrace();
        } catch (TransformerException tfe) {
            tfe.printStackTrace();
        }
        // Empty string when the document could not be built or serialized before the writer
        // existed.
        return sw != null ? sw.toString() : "";
    }

    @Override
    public RMFAPIBaseResponse<RMFUnleashedAPModel> handleNetworkResponse(RMFHTTPResponse response) {
        RMFUnleashedRebootParser parser = new RMFUnleashedRebootParser();
        // response must be non-null; it is dereferenced without a check.
        return RMFAPIBaseResponse.success(parser.parse(response.getResponseData()));
    }

    @Override
    public void notifyResult(RMFUnleashedAPModel response) {
        // Without a success listener the parsed model is dropped and no error is reported.
        if(mResListener != null) {
            mResListener.onResponse(response);
        }
    }

    @Override
    public final String getUrl() {
        // baseURL is joined with no separator, so it should not end in "/".
        return baseURL + "/admin/_cmdstat.jsp";
    }

}
