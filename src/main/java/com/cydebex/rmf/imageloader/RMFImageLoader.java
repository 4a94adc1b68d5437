package com.cydebex.rmf.imageloader;

import android.content.Context;
import android.os.Handler;

import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.system.RMFSystemManager;

/**
 * Singleton front for image upload and download. Upload and fetch go through the active controller
 * from RMFSystemManager.
 */
public class RMFImageLoader {

	private static RMFImageLoader imageLoader;
	private static RMFSystemManager systemManager;
	private Handler mHandler;

	private RMFImageLoader(Handler mHandler) {
		this.mHandler = mHandler;
	}

	/**
	 * @return the single instance of this class
	 */
	public static RMFImageLoader getInstance(Handler mHandler) {

		if (imageLoader == null) {
			systemManager = RMFSystemManager.getInstance();
			imageLoader = new RMFImageLoader(mHandler);
		}
		return imageLoader;
	}

	/**
	 * this method used for upload image to the access point
	 * 
	 * @param rmfApRequest
	 * @param context
	 */
	public void uplaodImage(RMFApiBaseRequest<?> rmfApRequest, Context context) {
		systemManager.getActiveController(mHandler).updateAPImage(rmfApRequest, context);
	}

	/**
	 * get image path or url and download it
	 * 
	 * @param asyncImageView
	 * @param imageUrl
	 */
	public void downloadImage(RMFAsyncImageView asyncImageView, String imageUrl) {

		// A null view or URL is ignored; loadImage filters empty and repeated URLs.
		if ((asyncImageView != null && imageUrl != null)) {
			asyncImageView.loadImage(imageUrl);
		}
	}

	public void GetAPImage(RMFApiBaseRequest<?> rmfApRequest, Context context) {
		systemManager.getActiveController(mHandler).GetAPImage(rmfApRequest, context);

	}
}
