package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;

/**
 * Variant that fetches the CCD export from _saveFile.jsp, with every parameter in the URL and an
 * empty body.
 */
public class RMFCCDLogsRequest2 extends RMFApiBaseRequest<String> {
	private RMFAPIBaseResponse.ErrorCallback listener;
	private String baseURl;
	private List<NameValuePair> list = null;
	private String fileCall;
	private String mac;

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	private String name;

	private RMFAPIBaseResponse.SuccessCallback<String> mResListener;

	/**
	 * Create a new request to retrieve ccd logs from the server.
	 * 
	 * @param context
	 *            The application context.
	 * @param listener
	 *            The error listener
	 * @param resListener
	 *            The success listener
	 * @param baseURL
	 *            The base address of the server.
	 * @param name
	 *            The ccd event name
	 * @param mac
	 *            The client mac
	 * @param fileCall
	 *            Stored with the request
	 */
	public RMFCCDLogsRequest2(Context context, RMFAPIBaseResponse.ErrorCallback listener,
			RMFAPIBaseResponse.SuccessCallback<String> resListener, String baseURL, String name,
			String mac, String fileCall) {
		super(listener, context);
		mResListener = resListener;
		this.name = name;
		this.listener = listener;
		this.mac = mac;
		this.baseURl = baseURL;
		this.fileCall = fileCall;
		// Replaces the request headers with a single Content-Type: application/octet-stream
		// header.
		BasicHeader content_header = new BasicHeader("Content-Type", "application/octet-stream");
		Header[] headers = {content_header};
        // Set together with the custom headers above.
        ignoreNetworkHeaders = true;
        this.headers = headers;
	}

	@Override
	public int getRequestEndPoint() {
		// This request uses endpoint 0, while the other requests here return 1.
		return RMFApiEndPoint.GET;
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
		// The body is always empty, whatever fileCall holds.
		return "";
	}


	@Override
	public final String getUrl() {
		// mac must not be null. Colons become dashes, so "aa:bb:cc:dd:ee:ff" is sent as
		// v2=aa-bb-cc-dd-ee-ff.
		return baseURl + "/admin/_saveFile.jsp?action=export-ccd&v1=022718_15_55&v2=" + mac.replaceAll(":", "-");
	}

	@Override
	public void deliverError(RMFError error) {
		listener.onErrorResponse(error);
	}

	@Override
	public RMFAPIBaseResponse<String> handleNetworkResponse(
			RMFHTTPResponse response) {

		return RMFAPIBaseResponse.success(response.getResponseData().toString());
	}

	@Override
	public void notifyResult(String response) {
		if (mResListener != null)
			mResListener.onResponse(response);
		else {
			// With no success callback, the result is reported as an error carrying a new, empty
			// RMFError.
			listener.onErrorResponse(new RMFError());
		}
	}

}
