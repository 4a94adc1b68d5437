/*
 * Checks whether the controller reports itself as factory-fresh. It posts a getstat request for
 * the system component, asking for its internal element, to /admin/_cmdstat.jsp.
 * handleNetworkResponse parses a 200 reply and sets the state to "unconfigured-master" only when
 * the first internal element has is-factory="true". Every other outcome leaves the state null and
 * becomes an error result. notifyResult checks that same state string again before choosing
 * between the success and error callbacks.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFUnleashedState;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.io.StringReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.http.NameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class RMFUnleashedGetCurrentState extends RMFApiBaseRequest<RMFUnleashedState> {

    private final RMFAPIBaseResponse.SuccessCallback<RMFUnleashedState> mResListener;
    private final String baseURL;
    /**
     * Used by notifyResult without a null check, so it must be non-null whenever a non-factory
     * result can arrive.
     */
    private final RMFAPIBaseResponse.ErrorCallback listener;
    private List<NameValuePair> list = null;

    public RMFUnleashedGetCurrentState(Context context, RMFAPIBaseResponse.ErrorCallback listenerLocal,
                                       RMFAPIBaseResponse.SuccessCallback<RMFUnleashedState> resListener, String baseURLLocal) {
        super(listenerLocal, context);
        mResListener = resListener;
        baseURL = baseURLLocal;
        listener = listenerLocal;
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
        // Stays null only if the builder cannot be created, giving an empty body.
        StringWriter mStringWriter = null;
        try {

            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            // root elements
            Document doc = docBuilder.newDocument();
          /*
        <ajax-request action="getstat" comp="system" updater="system.1481594896449.4683">
          */

            Element rootElement = doc.createElement("ajax-request");
            doc.appendChild(rootElement);


            rootElement.setAttribute("action", "getstat");
            rootElement.setAttribute("comp", "system");
            // The updater is a fixed literal sent unchanged on every call.
            rootElement.setAttribute("updater", "system.1481594896449.4683");


            // The empty internal child selects the section whose is-factory attribute the response
            // handler reads.
            Element internal = doc.createElement("internal");
            rootElement.appendChild(internal);

            // write the content into a string
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            mStringWriter = new StringWriter();
            StreamResult result = new StreamResult(mStringWriter);
            transformer.transform(new DOMSource(doc), result);


        } catch (ParserConfigurationException | TransformerException e) {
            e.printStackTrace();
        }

        return mStringWriter != null ? mStringWriter.toString() : "";
    }

    @Override
    public RMFAPIBaseResponse<RMFUnleashedState> handleNetworkResponse(RMFHTTPResponse response) {
        RMFUnleashedState state = new RMFUnleashedState();

        // Any non-200 reply skips parsing entirely, so the state stays null and the method returns
        // an error.
        if (response.getResponseCode() == HttpURLConnection.HTTP_OK) {

            try {
                String xmlStr = response.getResponseData();

                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                // keep external entities out of the response parsing
                try {
                    // These features stop the parser from fetching external entities. A parser
                    // that rejects either feature throws here, and parsing still goes on with the
                    // remaining settings.
                    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException ignored) {
                    // feature not supported by this parser
                }
                // Entity references are kept as nodes instead of being expanded into the parsed
                // tree.
                dbf.setExpandEntityReferences(false);
                DocumentBuilder db = dbf.newDocumentBuilder();
                InputSource is = new InputSource(new StringReader(xmlStr));
                Document doc = db.parse(is);

                // Only the first internal element is inspected; any later ones are ignored.
                NodeList nodeList = doc.getElementsByTagName("internal");
                if (nodeList != null && nodeList.getLength() > 0) {

                    // hasAttribute guards getNamedItem, which would otherwise return null. The
                    // match is exact and case-sensitive, so "TRUE" or "1" leaves the state unset.
                    if (((Element) nodeList.item(0)).hasAttribute("is-factory") &&
                            "true".equals(((Element) nodeList.item(0)).getAttributes().getNamedItem("is-factory").getNodeValue())) {
                        state.setState("unconfigured-master");
                    }
                }

            } catch (Exception e) {
                // Any failure while parsing or reading the reply is logged and leaves the state
                // null, which turns into an error below.
                e.printStackTrace();
            }


        }
        // Only "unconfigured-master" is ever assigned, so a success here always carries that
        // state.
        return state.getState() != null ? RMFAPIBaseResponse.success(state) :
                RMFAPIBaseResponse.error(new RMFError());
    }

    @Override
    public void notifyResult(RMFUnleashedState response) {
        // A null response or any other state goes to the error callback. A matching state without
        // a success listener is dropped.
        if (response != null && "unconfigured-master".equals(response.getState())) {
            if (mResListener != null) {
                mResListener.onResponse(response);
            }
        } else {
            listener.onErrorResponse(new RMFError());
        }
    }

    @Override
    public String getUrl() {
        // Shares the stat endpoint used by the other getstat requests under baseURL.
        return baseURL + "/admin/_cmdstat.jsp";
    }
}
