/*
 * Builds an XML get-info command for access points, posts it to the base URL's command-status
 * page, and parses the reply into an AP logs model. getUrl, getRequestEndPoint and getRequestBody
 * describe the outgoing POST. handleNetworkResponse turns the reply into a success result, and
 * notifyResult passes the model to the success callback. When no success callback was given,
 * notifyResult sends an error to the stored error callback instead.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPLogsModel;
import com.cydebex.rmf.parser.RMFUnleashedAPLogsParser;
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

public class RMFUnleashedAPLogsRequest extends RMFApiBaseRequest<RMFUnleashedAPLogsModel> {
    /**
     * Nothing in this class assigns list, so getRequestParams returns null; the command travels in
     * the XML body instead.
     */
    private  List<NameValuePair> list = null;
    private String baseURL;
    private RMFAPIBaseResponse.SuccessCallback<RMFUnleashedAPLogsModel> mResListener;
    /**
     * Kept here as well as in super so notifyResult can report an error when no success callback
     * exists.
     */
    private RMFAPIBaseResponse.ErrorCallback errorCallback;
    public RMFUnleashedAPLogsRequest(Context mContext, RMFAPIBaseResponse.ErrorCallback errorCallback,
                                   RMFAPIBaseResponse.SuccessCallback<RMFUnleashedAPLogsModel> mResListener,
                                   String baseURL) {
        super(errorCallback, mContext);
        this.mResListener = mResListener;
        this.baseURL = baseURL;
        this.errorCallback = errorCallback;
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
        // Starts null so the final return can tell whether serialization reached the writer; a
        // parser or transformer failure before that yields an empty body.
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
            ajaxRequestElement.setAttribute("comp", "system");
            // The updater value is "rid.0." followed by the current epoch milliseconds, so a clock
            // reading of 12345 gives "rid.0.12345".
            ajaxRequestElement.setAttribute("updater", "rid.0." + System.currentTimeMillis());
            // The root's xcmd attribute repeats the cmd named on the child element; both must say
            // get-info.
            ajaxRequestElement.setAttribute("xcmd", "get-info");
            Element xCmdElement = document.createElement("xcmd");
            xCmdElement.setAttribute("cmd", "get-info");
            // type "ap" directs the get-info command at access points.
            xCmdElement.setAttribute("type","ap");
            ajaxRequestElement.appendChild(xCmdElement);

            // Create an XSLT transformer
            tf = TransformerFactory.newInstance();
            transformer = tf.newTransformer();
            // With the declaration omitted, the body starts at the root, for example <ajax-request
            // action="docmd" comp="system" updater="rid.0.12345" xcmd="get-info"><xcmd
            // cmd="get-info" type="ap"/></ajax-request>.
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
        return sw != null ? sw.toString() : "";
    }

    @Override
    public RMFAPIBaseResponse<RMFUnleashedAPLogsModel> handleNetworkResponse(RMFHTTPResponse response) {
        // A null response still counts as success and yields a new empty model, so callers get a
        // model rather than an error.
        if(response != null) {
            RMFUnleashedAPLogsParser parser = new RMFUnleashedAPLogsParser();
            return RMFAPIBaseResponse.success(parser.parse(response.getResponseData()));
        } else {
            return RMFAPIBaseResponse.success(new RMFUnleashedAPLogsModel());
        }
    }

    @Override
    public void notifyResult(RMFUnleashedAPLogsModel response) {
        if(mResListener != null) {
            mResListener.onResponse(response);
        } else {
            // errorCallback is dereferenced without a check, so it must be non-null whenever
            // mResListener is null.
            errorCallback.onErrorResponse(new RMFError());
        }
    }

    @Override
    public final String getUrl() {
        return baseURL + "/admin/_cmdstat.jsp";
    }
}
