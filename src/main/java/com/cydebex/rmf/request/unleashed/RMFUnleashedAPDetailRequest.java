/*
 * Fetches statistics for one AP: posts an XML getstat request for the stamgr component, naming the
 * AP by mac address with a PERIOD value and LEVEL 1, and parses the reply into an
 * RMFUnleashedAPModel with RMFUnleashedAPDetailParser. The body is built anew on each
 * getRequestBody call and sent to /admin/_cmdstat.jsp under the base address; getPubNubUrl offers
 * the same path without the base. The parsed model goes to the success callback when one was
 * given.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.RMFUnleashedAPModel;
import com.cydebex.rmf.parser.RMFUnleashedAPDetailParser;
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

public class RMFUnleashedAPDetailRequest extends
		RMFApiBaseRequest<RMFUnleashedAPModel> {
	private RMFAPIBaseResponse.ErrorCallback listener;
	private String baseURL;
	/**
	 * The field is private and this class never assigns it, so getRequestParams always returns
	 * null here.
	 */
	private List<NameValuePair> list = null;
	private String macAddress;
	private String periodValue;

	private RMFAPIBaseResponse.SuccessCallback<RMFUnleashedAPModel> mResListener;

	/**
	 * Create a new request to retrieve AP detail information from the server.
	 * 
	 * @param context
	 *            The application context.
	 * @param listener
	 *            The error listener
	 * @param resListener
	 *            The success listener
	 * @param baseURL
	 *            The base address of the server.
	 * @param periodValue
	 *            The period value
	 * @param macAddress
	 *            The AP mac address
	 */
	public RMFUnleashedAPDetailRequest(Context context,
			RMFAPIBaseResponse.ErrorCallback listener,
			RMFAPIBaseResponse.SuccessCallback<RMFUnleashedAPModel> resListener, String baseURL,
			String periodValue, String macAddress) {
		super(listener, context);
		mResListener = resListener;
		this.baseURL = baseURL;
		this.listener = listener;
		this.periodValue = periodValue;
		this.macAddress = macAddress;
	}

	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.POST;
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
			rootElement.setAttribute("action", "getstat");
			rootElement.setAttribute("comp", "stamgr");
			// Read from the clock each time, e.g. "apsummary.1234567890123", so two bodies for the
			// same AP differ in this attribute.
			rootElement.setAttribute("updater", "apsummary."
					+ System.currentTimeMillis());

			Element ap = doc.createElement("ap");
			ap.setAttribute("LEVEL", "1");
			ap.setAttribute("mac", macAddress);
			// periodValue and macAddress are passed through unchanged; LEVEL is always "1".
			ap.setAttribute("PERIOD", periodValue);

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

		// Returns "" only if an exception came before the writer was created; if transform fails,
		// the writer's current contents are returned.
		return writer != null ? writer.toString() : "";
	}

	@Override
	public RMFAPIBaseResponse<RMFUnleashedAPModel> handleNetworkResponse(
			RMFHTTPResponse response) {
		RMFUnleashedAPDetailParser parser = new RMFUnleashedAPDetailParser();
		// response must be non-null, since getResponseData is called on it directly; the parser
		// output is wrapped as success without a check.
		return RMFAPIBaseResponse.success(parser.parse(response
				.getResponseData()));

	}

	@Override
	public void notifyResult(RMFUnleashedAPModel response) {
		if (mResListener != null)
			mResListener.onResponse(response);

	}

	@Override
	public final String getUrl() {
		// baseURL is joined with no separator added, so it should not end in "/".
		return baseURL + "/admin/_cmdstat.jsp";
	}

	@Override
	public String getPubNubUrl() {
		// Same path as getUrl but relative, with no base address in front.
		return "/admin/_cmdstat.jsp";
	}
}
