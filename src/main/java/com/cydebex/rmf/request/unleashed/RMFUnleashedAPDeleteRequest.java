/*
 * Deletes one AP by id: posts an XML delobj request for the ap-list component to /admin/_conf.jsp
 * under the base address, then turns the reply into an RMFUnleashedAPModel with
 * RMFUnleashedDeleteAPParser. The constructor only stores values; the body is built fresh on each
 * getRequestBody call, and a success callback, if given, receives the parsed model.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.RMFUnleashedAPModel;
import com.cydebex.rmf.parser.RMFUnleashedDeleteAPParser;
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

public class RMFUnleashedAPDeleteRequest extends
		RMFApiBaseRequest<RMFUnleashedAPModel> {
	private RMFAPIBaseResponse.ErrorCallback listener;
	private String baseURL;
	/**
	 * Null until setRequestParams is called; getRequestParams returns whatever list was set,
	 * without copying.
	 */
	private List<NameValuePair> list = null;
	private String idNumber;

	private RMFAPIBaseResponse.SuccessCallback<RMFUnleashedAPModel> mResListener;

	/**
	 * Create a new request to delete AP information from the server.
	 * 
	 * @param context
	 *            The application context.
	 * @param listener
	 *            The error listener
	 * @param resListener
	 *            The success listener
	 * @param baseURL
	 *            The base address of the server.
	 * @param idNumber
	 *            The AP id number
	 */
	public RMFUnleashedAPDeleteRequest(Context context, RMFAPIBaseResponse.ErrorCallback listener,
			RMFAPIBaseResponse.SuccessCallback<RMFUnleashedAPModel> resListener, String baseURL,
			String idNumber) {
		super(listener, context);
		mResListener = resListener;
		this.baseURL = baseURL;
		this.listener = listener;
		this.idNumber = idNumber;
	}

	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.POST;
	}

	/** Set up the request parameters. */
	public void setRequestParams(List<NameValuePair> plist) {
		this.list = plist;
	}

	@Override
	public List<NameValuePair> getRequestParams() {
		return list;
	}

	@Override
	public String getRequestBody() {

		StringWriter writer = null;
		DocumentBuilderFactory docFactory = null;
		DocumentBuilder docBuilder = null;
		try {
			docFactory = DocumentBuilderFactory.newInstance();
			docBuilder = docFactory.newDocumentBuilder();
			Document doc = docBuilder.newDocument();
			Element rootElement = doc.createElement("ajax-request");
			doc.appendChild(rootElement);
			rootElement.setAttribute("action", "delobj");
			rootElement.setAttribute("comp", "ap-list");
			// The updater value, e.g. "apsummary.1234567890123", is read from the clock each time
			// the body is built, so repeated calls differ.
			rootElement.setAttribute("updater",
					"apsummary." + System.currentTimeMillis());

			Element ap = doc.createElement("ap");
			// idNumber is the only value taken from the caller; for id "5" the body reads
			// <ajax-request action="delobj" comp="ap-list" updater="apsummary..."><ap
			// id="5"/></ajax-request>, with attribute order left to the transformer.
			ap.setAttribute("id", idNumber);
			rootElement.appendChild(ap);

			TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,
					"yes");
			writer = new StringWriter();
			StreamResult result = new StreamResult(writer);
			DOMSource source = new DOMSource(doc);
			transformer.transform(source, result);

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}

		// Falls back to "" only when an exception came before the writer was created; a failed
		// transform still returns the writer's contents.
		return writer != null ? writer.toString() : "";
	}

	@Override
	public RMFAPIBaseResponse<RMFUnleashedAPModel> handleNetworkResponse(
			RMFHTTPResponse response) {
		RMFUnleashedDeleteAPParser parser = new RMFUnleashedDeleteAPParser();
		// The parser's result is wrapped as success whatever it contains; response must be
		// non-null, since getResponseData is called on it directly.
		return RMFAPIBaseResponse.success(parser.parse(response
				.getResponseData()));

	}

	@Override
	public void notifyResult(RMFUnleashedAPModel response) {
		// Without a success callback the parsed model is dropped and no error is reported.
		if (mResListener != null)
			mResListener.onResponse(response);

	}

	@Override
	public final String getUrl() {
		return baseURL + "/admin/_conf.jsp";
	}
}
