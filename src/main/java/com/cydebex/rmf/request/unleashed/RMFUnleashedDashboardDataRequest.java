/*
 * Asks a controller for status summaries by POSTing a fixed getstat ajax-request for the stamgr
 * component to _cmdstat.jsp. The reply text goes to the dashboard parser together with the trim
 * flag. The XML body is the same on every call. Form parameters come only from setRequestParams.
 * The five-argument constructor also sets the inherited headers to a single form-encoded
 * Content-Type and sets ignoreNetworkHeaders.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.RMFUnleashedDashboardResponseModel;
import com.cydebex.rmf.parser.RMFUnleashedDashboardDataParser;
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

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RMFUnleashedDashboardDataRequest extends RMFApiBaseRequest<RMFUnleashedDashboardResponseModel> {

	private RMFAPIBaseResponse.SuccessCallback<RMFUnleashedDashboardResponseModel> mResListener;
	/**
	 * Passed to the parser with each reply; it defaults to true and only the five-argument
	 * constructor can change it.
	 */
	private boolean trim = true;
	private String baseURL;
	/**
	 * Null until setRequestParams is called; getRequestParams returns it as it stands.
	 */
	private List<NameValuePair> list = null;

	/**
	 * Constructor for RMFUnleashedDashboardDataRequest object
	 * @param context App context
	 * @param errorCallback Listener for Failure
	 * @param resListener Listener for success
	 * @param baseURLLocal base URL for API request
	 */
	public RMFUnleashedDashboardDataRequest(Context context, RMFAPIBaseResponse.ErrorCallback errorCallback,
			RMFAPIBaseResponse.SuccessCallback<RMFUnleashedDashboardResponseModel> resListener, String baseURLLocal) {

		super(errorCallback, context);
		mResListener = resListener;
		baseURL = baseURLLocal;
	}

	/**
	 * Constructor for RMFUnleashedDashboardDataRequest object
	 * @param context App context
	 * @param errorCallback Listener for Failure
	 * @param resListener Listener for success
	 * @param baseURLLocal base URL for API request
	 * @param trim flag passed to the response parser
	 */
	public RMFUnleashedDashboardDataRequest(Context context, RMFAPIBaseResponse.ErrorCallback errorCallback,
			RMFAPIBaseResponse.SuccessCallback<RMFUnleashedDashboardResponseModel> resListener, String baseURLLocal,
			boolean trim) {

		super(errorCallback, context);
		mResListener = resListener;
		baseURL = baseURLLocal;
		this.trim = trim;

		Header ruckusTypeHeader = new BasicHeader("Content-Type", "application/x-www-form-urlencoded ");

		Header[] mHeaders = new Header[] { ruckusTypeHeader };
		// Only this constructor sets these inherited fields; the other constructors leave them as
		// the base class has them.
		ignoreNetworkHeaders = true;
		headers = mHeaders;
	}

	/**
	 * Constructor for RMFUnleashedDashboardDataRequest object
	 * @param errorCallback Listener for Failure
	 * @param context App context
	 */
	public RMFUnleashedDashboardDataRequest(final RMFAPIBaseResponse.ErrorCallback errorCallback, final Context context) {
		// This constructor leaves baseURL and the success callback null, so notifyResult does
		// nothing for such a request.
		super(errorCallback, context);
	}

	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.POST;
	}

	/**
	 * Sets a list of parameter to handle request
	 * @param plist to handle request
	 */
	public void setRequestParams(List<NameValuePair> plist) {
		this.list = plist;
	}

	@Override
	public List<NameValuePair> getRequestParams() {
		return list;
	}

	@Override
	public final String getUrl() {
		// Declared final, so subclasses cannot move the request off the _cmdstat.jsp path.
		return baseURL + "/admin/_cmdstat.jsp";
	}

	@Override
	public String getRequestBody() {
		DocumentBuilderFactory documentFactory;
		Document rootObject;
		StringWriter writer = null;

		try {
			documentFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = documentFactory.newDocumentBuilder();
			rootObject = builder.newDocument();
			Element rootElement = rootObject.createElement("ajax-request");
			rootObject.appendChild(rootElement);
			rootElement.setAttribute("action", "getstat");
			rootElement.setAttribute("comp", "stamgr");

			Element wlanSummary = rootObject.createElement("wlansummary");
			Element apSummary = rootObject.createElement("apsummary");
			Element clientSummary = rootObject.createElement("clientsummary");
			Element blockedClientSummary = rootObject.createElement("blockedclientsummary");
			Element ztMeshList = rootObject.createElement("zt-mesh-list");

			// The order of the appends, not the order of creation, sets the output order, so
			// zt-mesh-list comes first even though it is created last.
			rootElement.appendChild(ztMeshList);
			rootElement.appendChild(wlanSummary);
			rootElement.appendChild(apSummary);
			rootElement.appendChild(clientSummary);
			rootElement.appendChild(blockedClientSummary);

			// wlan, ap and client are siblings of the summary elements, directly under the root,
			// each with LEVEL set to "1".
			Element wlan = rootObject.createElement("wlan");
			wlan.setAttribute("LEVEL", "1");
			Element ap = rootObject.createElement("ap");
			ap.setAttribute("LEVEL", "1");
			Element client = rootObject.createElement("client");
			client.setAttribute("LEVEL", "1");
			rootElement.appendChild(wlan);
			rootElement.appendChild(ap);
			rootElement.appendChild(client);

			// All the required tags are populated.
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			writer = new StringWriter();
			StreamResult result = new StreamResult(writer);
			DOMSource source = new DOMSource(rootObject);
			transformer.transform(source, result);

		} catch (ParserConfigurationException | TransformerException pce) {
			pce.printStackTrace();
		}
		return (writer != null) ? writer.toString() : "";
	}

	@Override
	public RMFAPIBaseResponse<RMFUnleashedDashboardResponseModel> handleNetworkResponse(final RMFHTTPResponse response) {
		RMFUnleashedDashboardDataParser parser = new RMFUnleashedDashboardDataParser();
		String data = response.getResponseData();
		// The reply text is passed to the parser as is, even when null; the create request instead
		// checks for null first.
		return RMFAPIBaseResponse.success(parser.parse(data, trim));
	}

	@Override
	public void notifyResult(RMFUnleashedDashboardResponseModel unleashedDataModel) {
		// No failure state is checked; every parsed model goes to the success callback when one is
		// set.
		if (mResListener != null)
			mResListener.onResponse(unleashedDataModel);
	}
}
