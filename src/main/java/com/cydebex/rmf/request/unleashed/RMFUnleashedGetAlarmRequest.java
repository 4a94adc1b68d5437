/*
 * Builds an XML ajax-request body that asks the controller for alarm statistics and posts it to
 * /admin/_cmdstat.jsp under the caller's base URL. getUrl, getRequestEndPoint and getRequestBody
 * describe the outgoing POST. handleNetworkResponse turns the reply into an alarm list through
 * RMFUnleashedAlarmParser. notifyResult and deliverError then route the outcome to the callbacks
 * stored at construction. The error callback is kept in this class as well as handed to the base
 * class, so both routing methods can reach it directly.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAlarmModel;
import com.cydebex.rmf.parser.RMFUnleashedAlarmParser;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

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

public class RMFUnleashedGetAlarmRequest extends RMFApiBaseRequest<ArrayList<RMFUnleashedAlarmModel>> {

    private String baseURL;
    private RMFAPIBaseResponse.SuccessCallback<ArrayList<RMFUnleashedAlarmModel>> mResListener;
    private List<NameValuePair> list = null;
    /**
     * May be null; notifyResult and deliverError both check it before calling, so a null callback
     * means outcomes meant for it are dropped.
     */
    private RMFAPIBaseResponse.ErrorCallback errorCallback;

    public RMFUnleashedGetAlarmRequest(Context context, RMFAPIBaseResponse.ErrorCallback errorCallback,
                                       RMFAPIBaseResponse.SuccessCallback<ArrayList<RMFUnleashedAlarmModel>> resListener, String baseURLLocal) {
        super(errorCallback, context);
        mResListener = resListener;
        baseURL = baseURLLocal;
        this.errorCallback=errorCallback;
    }

    /**
     * Leaves the URL and the success callback null, so notifyResult reports a generic RMFError to
     * the error callback, if one was given, for an instance built this way.
     */
    public RMFUnleashedGetAlarmRequest(RMFAPIBaseResponse.ErrorCallback errorCallback, Context context) {
        super(errorCallback, context);
        this.errorCallback=errorCallback;
    }

    @Override
    public int getRequestEndPoint() {
        return RMFApiEndPoint.POST;
    }

    public void setRequestParams(List<NameValuePair> plist) {
        list = plist;
    }

    @Override
    public List<NameValuePair> getRequestParams() {
        return list;
    }

    @Override
    public String getRequestBody() {
        // Stays null only if the document builder cannot be created, which makes the method return
        // an empty string instead of a partial body.
        StringWriter mStringWriter = null;
        try {
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            // root elements
            Document doc = docBuilder.newDocument();

            Element tagRootElement = doc.createElement("ajax-request");
            doc.appendChild(tagRootElement);


            tagRootElement.setAttribute("action", "getstat");
            tagRootElement.setAttribute("comp", "eventd");
            // The updater is "page." followed by the current time in epoch milliseconds, so it
            // changes on every call.
            tagRootElement.setAttribute("updater", "page." + System.currentTimeMillis());


            Element alarm = doc.createElement("alarm");
            alarm.setAttribute("sortBy", "time");
            alarm.setAttribute("sortDirection", "-1");

            Element pieceStat = doc.createElement("pieceStat");
            pieceStat.setAttribute("start", "0");
            pieceStat.setAttribute("pid", "1");
            // The window is fixed: every body asks from start 0 with number 500, and nothing in
            // this class changes these values.
            pieceStat.setAttribute("number", "500");
            // This reads the clock a second time, so requestId can differ from the updater value
            // by a millisecond or more.
            pieceStat.setAttribute("requestId", "page." + System.currentTimeMillis());

            alarm.appendChild(pieceStat);


            tagRootElement.appendChild(alarm);


            // write the content into a string
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            // Dropping the declaration makes the body begin directly with the ajax-request
            // element.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            mStringWriter = new StringWriter();
            StreamResult result = new StreamResult(mStringWriter);
            transformer.transform(new DOMSource(doc), result);


        } catch (ParserConfigurationException | TransformerException e) {
            e.printStackTrace();
        }
        // After a ParserConfigurationException this returns "". After a TransformerException the
        // writer already exists, so whatever it holds is returned.
        return mStringWriter != null ? mStringWriter.toString() : "";
    }

    @Override
    public RMFAPIBaseResponse<ArrayList<RMFUnleashedAlarmModel>> handleNetworkResponse(RMFHTTPResponse response) {
        RMFUnleashedAlarmParser parser = new RMFUnleashedAlarmParser();
        // No status code is checked here; whatever the parser returns is wrapped as a success.
        return RMFAPIBaseResponse.success(parser.parse(response));
    }

    @Override
    public void notifyResult(ArrayList<RMFUnleashedAlarmModel> response) {
        // The success listener wins. Without one, a generic RMFError goes to the error callback,
        // and with neither callback the result is dropped.
        if (mResListener != null) {
            mResListener.onResponse(response);
        } else if (errorCallback != null) {
            errorCallback.onErrorResponse(new RMFError());
        }
    }

    @Override
    public void deliverError(RMFError error) {
        // Errors are forwarded only when an error callback was given, otherwise they are silently
        // discarded.
        if (errorCallback != null) {
            errorCallback.onErrorResponse(error);
        }
    }

    @Override
    public final String getUrl() {
        // With the two-argument constructor baseURL is null, and string concatenation yields
        // "null/admin/_cmdstat.jsp".
        return baseURL + "/admin/_cmdstat.jsp";
    }

}
