/*
 * Builds an XML updobj request for the ap-list component that sets the vap-enabled value of two
 * radios on one AP, and posts it to /admin/_conf.jsp under the base address. The is200_6 flag
 * chooses between two body shapes: a partial update that also carries the as-is and as-is-ipv6
 * values, or a full radio description with fixed radio ids and "*" for most other settings. The
 * band status strings are written verbatim, and the reply text is handed to the success callback
 * without parsing.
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

public class RMFUnleashedAPBandEnableDisableRequest extends
		RMFApiBaseRequest<String> {
	private String baseURL;
	private String bandStatusOf2_4Ghz;
	private String bandStatusOf5Ghz;
	private String mac;
	private String id;
	private String asIs;
	/**
	 * Selects the body shape in getRequestBody; asIs and asIsIpv6 are sent only when it is false.
	 */
	private boolean is200_6;
	private String asIsIpv6;
	
	private RMFAPIBaseResponse.SuccessCallback<String> mResListener;

	/**
	 * Create a new request to enable or disable the radio bands of an AP.
	 * 
	 * @param context
	 *            The application context.
	 * @param listener
	 *            The error listener
	 * @param resListener
	 *            The success listener
	 * @param baseURL
	 *            The base address of the server.
	 * @param mac
	 *            Paramter needed by the request
	 * @param bandStatusOf2_4Ghz
	 *            The 2.4 GHz band status
	 * @param bandStatusOf5Ghz
	 *            The 5 GHz band status
	 * @param id
	 *            Paramter needed by the request
	 * @param asIs
	 *            Paramter needed by the request
	 * @param asIsIpv6
	 *            Paramter needed by the request
	 * @param is200_6
	 *            Paramter needed by the request
	 */
	public RMFUnleashedAPBandEnableDisableRequest(Context context,
			RMFAPIBaseResponse.ErrorCallback listener, RMFAPIBaseResponse.SuccessCallback<String> resListener,
			String baseURL, String mac, String bandStatusOf2_4Ghz,
			String bandStatusOf5Ghz, String id, String asIs, String asIsIpv6,
			boolean is200_6) {
		super(listener, context);
		mResListener = resListener;
		this.baseURL = baseURL;
		this.bandStatusOf2_4Ghz = bandStatusOf2_4Ghz;
		this.bandStatusOf5Ghz = bandStatusOf5Ghz;
		this.mac = mac;
		this.id = id;
		this.asIs = asIs;
		this.is200_6 = is200_6;
		this.asIsIpv6 = asIsIpv6;
	}

	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.POST;
	}

	@Override
	public List<NameValuePair> getRequestParams() {
		// No form parameters; everything is carried in the XML body.
		return null;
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
			// Unlike the other builders here, the root is added to the document only after the ap
			// element and both radios are attached, at the end of the try block.
			Element rootElement = doc.createElement("ajax-request");
			rootElement.setAttribute("action", "updobj");
			rootElement.setAttribute("comp", "ap-list");

			Element ap = doc.createElement("ap");
			ap.setAttribute("id", id);
			ap.setAttribute("IS_PARTIAL", "true");
			ap.setAttribute("mac", mac);
			// With is200_6 false the ap element carries id, IS_PARTIAL, mac, as-is-ipv6 and as-is;
			// with it true, only the first three.
			if (!is200_6) {
				ap.setAttribute("as-is-ipv6", asIsIpv6);
				ap.setAttribute("as-is", asIs);
			}

			Element redio5Ghz = doc.createElement("radio");
			// The element tagged 11na gets bandStatusOf5Ghz and, when is200_6 is true, radio-id 1;
			// the 11ng element below gets bandStatusOf2_4Ghz and radio-id 0. This one is appended
			// first, so it precedes the 11ng radio in the body.
			redio5Ghz.setAttribute("radio-type", "11na");

			if (!is200_6)
				redio5Ghz.setAttribute("IS_PARTIAL", "true");

			redio5Ghz.setAttribute("vap-enabled", bandStatusOf5Ghz);
			// In the full shape every radio setting except radio-type, ieee80211-radio-type,
			// radio-id, vap-enabled and enabled is sent as the literal "*", and enabled is fixed
			// at "1".
			if (is200_6) {
				redio5Ghz.setAttribute("ieee80211-radio-type", "a/n");
				redio5Ghz.setAttribute("radio-id", "1");
				redio5Ghz.setAttribute("channel", "*");
				redio5Ghz.setAttribute("channel_seg2", "*");
				redio5Ghz.setAttribute("tx-power", "*");
				redio5Ghz.setAttribute("wmm-ac", "*");
				redio5Ghz.setAttribute("prot-mode", "*");
				redio5Ghz.setAttribute("wlangroup-id", "*");
				redio5Ghz.setAttribute("channel-select", "*");
				redio5Ghz.setAttribute("enabled", "1");
				redio5Ghz.setAttribute("channelization", "*");
			}
			ap.appendChild(redio5Ghz);

			Element redio2_4Ghz = doc.createElement("radio");
			redio2_4Ghz.setAttribute("radio-type", "11ng");
			if (!is200_6)
				redio2_4Ghz.setAttribute("IS_PARTIAL", "true");
			redio2_4Ghz.setAttribute("vap-enabled", bandStatusOf2_4Ghz);
			if (is200_6) {
				redio2_4Ghz.setAttribute("ieee80211-radio-type", "g/n");
				redio2_4Ghz.setAttribute("radio-id", "0");
				redio2_4Ghz.setAttribute("channel", "*");
				redio2_4Ghz.setAttribute("channel_seg2", "*");
				redio2_4Ghz.setAttribute("tx-power", "*");
				redio2_4Ghz.setAttribute("wmm-ac", "*");
				redio2_4Ghz.setAttribute("prot-mode", "*");
				redio2_4Ghz.setAttribute("wlangroup-id", "*");
				redio2_4Ghz.setAttribute("channel-select", "*");
				redio2_4Ghz.setAttribute("enabled", "1");
				redio2_4Ghz.setAttribute("channelization", "*");
			}
			ap.appendChild(redio2_4Ghz);

			rootElement.appendChild(ap);

			doc.appendChild(rootElement);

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

		// An empty body results only when writer was never created; a failure inside transform
		// still returns what the writer holds.
		return writer != null ? writer.toString() : "";
	}

	@Override
	public RMFAPIBaseResponse<String> handleNetworkResponse(
			RMFHTTPResponse response) {

		// A null response is reported as success with an empty string rather than as an error.
		return response != null ? RMFAPIBaseResponse.success(response
				.getResponseData()) : RMFAPIBaseResponse.success("");
	}

	@Override
	public void notifyResult(String response) {
		// With no success callback the result is dropped; unlike the CCD log request, no error is
		// raised.
		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}

	@Override
	public final String getUrl() {
		// baseURL is joined without a separator, so it should not end in "/".
		return baseURL + "/admin/_conf.jsp";
	}
}
