/*
 * Uploads a location image for one access point as a multipart POST to a path built from the venue
 * and serial number. The constructor stores the file, venue, serial and success callback and sets
 * the inherited ignoreNetworkHeaders flag. getRequestBody returns null, and getHttpEntries
 * supplies the multipart entity that carries the file. handleNetworkResponse returns true without
 * reading a result, so any reply counts as success, and notifyResult passes that on.
 */
package com.cydebex.rmf.request;

import android.content.Context;

import com.cydebex.rmf.parser.RMFRequestParser;
import com.cydebex.rmf.parser.RMFRequestParserFactory;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.io.File;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

/**
 * This class is used to update the Uploaded image for an AP
 * 
 *
 */

public class RMFKumoUpdateApImageRequest extends
		RMFApiBaseRequest<Boolean> {

	/**
	 * Together with mVenue, this feeds only getUrl and the getters.
	 */
	private String mSerialNumber;
	private File imageFile;
	private String mTenant;
	
	public String getVenue() {
		return mVenue;
	}

	public String getSerialNumber() {
		return mSerialNumber;
	}

	private String mVenue;
	private RMFAPIBaseResponse.SuccessCallback<Boolean> mResListener;

	public RMFKumoUpdateApImageRequest(String venue,String serial, File file,
			RMFAPIBaseResponse.ErrorCallback listener, Context context, RMFAPIBaseResponse.SuccessCallback<Boolean> resListener) {
		super(listener, context);
		this.imageFile = file;
		this.mResListener = resListener;
		this.mVenue = venue;
		this.mSerialNumber = serial;
		this.ignoreNetworkHeaders = true;
	}

	@Override
	public RMFAPIBaseResponse<Boolean> handleNetworkResponse(
			RMFHTTPResponse response) {
		RMFRequestParserFactory parserFactory = RMFRequestParserFactory
				.getInstance();
		// There is no response data handling for this request
		parserFactory.getParserRequest(RMFRequestParser.Type.RMFAPIMAGE);
		response.getResponseData();
		return  RMFAPIBaseResponse.success(true);

	}

	@Override
	public String getUrl() {
		// For venue "v1" and serial "S1" this gives "/image/v1/S1/location-image"; neither value
		// is encoded, so both go into the path as given.
		return "/image/"+mVenue+"/"+mSerialNumber+"/location-image";
	}

	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.POST;
	}

	@Override
	public List<NameValuePair> getRequestParams() {
		return null;
	}

	@Override
	public String getRequestBody() {
		return null;
	}

	@Override
	public void notifyResult(Boolean response) {
		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}

	public HttpEntity getHttpEntries() {
		MultipartEntity entity = new MultipartEntity();
		 // The file goes under the part name "file". A new File is made from imageFile's path, so
		 // imageFile must not be null when this is called.
		 entity.addPart("file", new FileBody(new File(imageFile.getPath())));
		return entity;
	}
}
