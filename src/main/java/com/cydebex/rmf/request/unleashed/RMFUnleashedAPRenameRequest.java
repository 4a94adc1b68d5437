/*
 * Sets a new device name on an access point found by MAC address by posting an updobj request for
 * the ap-list component to the configuration page, not the command-status page. The reply is not
 * parsed: its raw text is passed to the success callback as a String. MAC and name are fixed at
 * construction and written into the body unchanged.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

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

public class RMFUnleashedAPRenameRequest extends RMFApiBaseRequest<String> {
    /**
     * mac selects the AP and devname is the new name; both come from the constructor and are never
     * reassigned.
     */
    private String baseURL, mac,devname;

    private RMFAPIBaseResponse.SuccessCallback<String> mResListener;


    public RMFUnleashedAPRenameRequest(Context mContext, RMFAPIBaseResponse.ErrorCallback errorCallback,
                                       RMFAPIBaseResponse.SuccessCallback<String> mResListener,
                                       String baseURL, String macAddress,String deviceName) {
        super(errorCallback, mContext);
        this.mResListener = mResListener;
        this.baseURL = baseURL;
        this.devname = deviceName;
        this.mac = macAddress;
    }

    @Override
    public int getRequestEndPoint() {
        // POST
        return RMFApiEndPoint.POST;
    }

    @Override
    public List<NameValuePair> getRequestParams() {
        // All data goes in the XML body; there are no request parameters.
        return null;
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

            ajaxRequestElement.setAttribute("action", "updobj");
            ajaxRequestElement.setAttribute("comp", "ap-list");
            // Generate ap element
            Element apElement = document.createElement("ap");
            apElement.setAttribute("FIND_BY_MAC", "true");
            // The AP is located by mac, with FIND_BY_MAC set to "true" alongside it.
            apElement.setAttribute("mac", mac);
            // The transformer escapes characters such as & or < in the name when it writes the
            // attribute.
            apElement.setAttribute("devname",devname);
            ajaxRequestElement.appendChild(apElement);
            // Attaching the root after its child is already built still serializes the full tree,
            // because the child stays attached to the root element.
            document.appendChild(ajaxRequestElement);

            // Create an XSLT transformer
            tf = TransformerFactory.newInstance();
            transformer = tf.newTransformer();
            // The body has the form <ajax-request action="updobj" comp="ap-list"><ap
            // FIND_BY_MAC="true" mac="MAC" devname="NAME"/></ajax-request>, with no XML
            // declaration.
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
        // Empty string when building or serializing failed before the writer was created.
        return sw != null ? sw.toString() : "";
    }

    @Override
    public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse response) {
        // The raw response text is passed on as is; a null response becomes a success carrying "".
        if(response != null) {
            return RMFAPIBaseResponse.success(response.getResponseData());
        } else {
            return RMFAPIBaseResponse.success("");
        }
    }
    @Override
    public void notifyResult(String response) {
        // Without a success listener the reply text is dropped.
        if(mResListener != null) {
            mResListener.onResponse(response);
        }
    }

    @Override
    public final String getUrl() {
        // Targets _conf.jsp rather than _cmdstat.jsp; baseURL should not end in "/".
        return baseURL + "/admin/_conf.jsp";
    }

}
