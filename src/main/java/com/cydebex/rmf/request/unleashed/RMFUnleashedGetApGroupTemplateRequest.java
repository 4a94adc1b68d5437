/*
 * Asks the controller for the configuration of one AP group by posting a getobj ajax-request for
 * the apgroup-list component to /admin/_conf.jsp. The group id given at construction becomes the
 * id attribute of the apgroup element. The response body text is parsed by
 * RMFUnleashedApGroupTemplateParser into an ApGroupTemplateModel. notifyResult then hands that
 * model to the success callback, or falls back to the error callback.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.unleashed.ApGroupTemplateModel;
import com.cydebex.rmf.parser.RMFUnleashedApGroupTemplateParser;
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

public class RMFUnleashedGetApGroupTemplateRequest extends RMFApiBaseRequest<ApGroupTemplateModel> {

    private RMFAPIBaseResponse.SuccessCallback<ApGroupTemplateModel> mResListener;
    private List<NameValuePair> list = null;
    /**
     * Holds the same error callback that was passed to super, so notifyResult can report a missing
     * success listener.
     */
    private RMFAPIBaseResponse.ErrorCallback listener;
    private String baseURl;
    /**
     * Written verbatim as the id attribute of the apgroup element in every body this request
     * builds.
     */
    private String groupID;

    public RMFUnleashedGetApGroupTemplateRequest(Context context, RMFAPIBaseResponse.ErrorCallback errorCallback, RMFAPIBaseResponse.SuccessCallback<ApGroupTemplateModel> resListener, String baseURl, String id) {
        super(errorCallback, context);

        mResListener = resListener;
        listener = errorCallback;

        this.baseURl = baseURl;
        this.groupID = id;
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
        StringWriter mStringWriter = null;
        try {
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

            // root elements
            Document doc = docBuilder.newDocument();

            Element rootAjax = doc.createElement("ajax-request");
            doc.appendChild(rootAjax);

            // getobj on apgroup-list, with the apgroup child carrying the id, is the whole query;
            // no updater attribute is set here.
            rootAjax.setAttribute("action", "getobj");
            rootAjax.setAttribute("comp", "apgroup-list");

            Element rootElement = doc.createElement("apgroup");
            rootElement.setAttribute("id", this.groupID);
            rootAjax.appendChild(rootElement);

            // write the content into a string
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            // Without the declaration the body starts directly with the ajax-request element.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            mStringWriter = new StringWriter();
            StreamResult result = new StreamResult(mStringWriter);

            transformer.transform(new DOMSource(doc), result);
        } catch (ParserConfigurationException | TransformerException e) {
            e.printStackTrace();
        }

        // Returns "" only when the builder could not be created; after a transform failure the
        // writer's current content is returned.
        return mStringWriter != null ? mStringWriter.toString() : "";
    }

    @Override
    public RMFAPIBaseResponse<ApGroupTemplateModel> handleNetworkResponse(RMFHTTPResponse response) {
        RMFUnleashedApGroupTemplateParser mRMFUnleashedApGroupTemplateParser = new RMFUnleashedApGroupTemplateParser();
        // Only the body string reaches the parser and no status code is checked, so any reply is
        // wrapped as a success.
        return RMFAPIBaseResponse.success(mRMFUnleashedApGroupTemplateParser.parse(response.getResponseData()));
    }

    @Override
    public void notifyResult(ApGroupTemplateModel response) {
        // listener is not null-checked in the else branch, so a request built without a success
        // callback needs a non-null error callback.
        if (mResListener != null) {
            mResListener.onResponse(response);
        } else {
            listener.onErrorResponse(new RMFError());
        }
    }

    @Override
    public final String getUrl() {
        // Both the request and its URL are built from baseURl, so the caller supplies scheme, host
        // and any prefix.
        return baseURl + "/admin/_conf.jsp";
    }
}
