/*
 * Requests the zero-touch mesh AP list. getRequestBody builds an XML ajax-request for stamgr
 * statistics, and getUrl points at the admin _cmdstat.jsp path under the base URL.
 * handleNetworkResponse turns the reply text into an RMFUnelashedGetZTAPListModel through
 * RMFUnleashedGetZTAPLIstParser. The parsed model then reaches notifyResult, which hands it to the
 * success callback when one was given. Query parameters are optional and are set separately
 * through setRequestParams.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFUnelashedGetZTAPListModel;
import com.cydebex.rmf.parser.RMFUnleashedGetZTAPLIstParser;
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

public class RMFUnleashedZeroTouchZTAPListRequest extends RMFApiBaseRequest<RMFUnelashedGetZTAPListModel>{

	/**
	 * Stays null until setRequestParams is called, and getRequestParams returns it as is.
	 */
	private List<NameValuePair> list = null;
	private RMFAPIBaseResponse.SuccessCallback<RMFUnelashedGetZTAPListModel> mResListener = null;
	private final String baseURL;
	private RMFAPIBaseResponse.ErrorCallback listener;

	public RMFUnleashedZeroTouchZTAPListRequest(Context context, RMFAPIBaseResponse.ErrorCallback listener, RMFAPIBaseResponse.SuccessCallback<RMFUnelashedGetZTAPListModel> resListener, String baseURLLocal) {
		super(listener, context);
		mResListener = resListener;
		baseURL = baseURLLocal;
		this.listener=listener;
	}

	/**
	 * Leaves the success callback and base URL unset, so notifyResult always reports a new
	 * RMFError through the error callback instead of delivering a model.
	 */
	public RMFUnleashedZeroTouchZTAPListRequest(RMFAPIBaseResponse.ErrorCallback listener, Context context) {
		super(listener, context);
		baseURL = null;
		this.listener=listener;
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
		StringWriter writer = null;
		try {
			DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document doc = docBuilder.newDocument();
			Element root = doc.createElement("ajax-request"); //$NON-NLS-1$
			doc.appendChild(root);
			root.setAttribute("action", "getstat");
			root.setAttribute("comp", "stamgr");
			// The updater value carries the current time, so each call produces a different body;
			// with a clock reading of 12345 ms it reads meshsummary.12345.
			root.setAttribute("updater", "meshsummary." + System.currentTimeMillis());
			Element ztMeshList = doc.createElement("zt-mesh-list");
			root.appendChild(ztMeshList);

			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// The body is serialized without an XML declaration, giving only the ajax-request
			// element with its empty zt-mesh-list child.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			writer = new StringWriter();
			StreamResult result = new StreamResult(writer);		
			transformer.transform(new DOMSource(doc), result);
		} catch (ParserConfigurationException | TransformerException e) {
			e.printStackTrace();
		}
		// A ParserConfigurationException leaves the writer null and yields an empty body, while a
		// failed transform returns whatever the writer already holds.
		return writer != null?writer.toString():"";
	}
	

	@Override
	public RMFAPIBaseResponse<RMFUnelashedGetZTAPListModel> handleNetworkResponse(RMFHTTPResponse response) {
		
		RMFAPIBaseResponse parsedResponse;
		if (response!=null){
				String data = response.getResponseData();
				RMFUnleashedGetZTAPLIstParser parser = new RMFUnleashedGetZTAPLIstParser();
				RMFUnelashedGetZTAPListModel model = parser.parseGetZTAPList(data);
				parsedResponse = RMFAPIBaseResponse.success(model); 		
		}else{
			parsedResponse = RMFAPIBaseResponse.success(new RMFUnelashedGetZTAPListModel());
		}
		
		return parsedResponse;
	}
	

	@Override
	public void notifyResult(RMFUnelashedGetZTAPListModel response) {
		
		if(mResListener != null){
			mResListener.onResponse(response);
		}else{
			listener.onErrorResponse(new RMFError());
		}
	
	}
	
	@Override
	public final String getUrl() {
		return baseURL+"/admin/_cmdstat.jsp";
	}


	
}
