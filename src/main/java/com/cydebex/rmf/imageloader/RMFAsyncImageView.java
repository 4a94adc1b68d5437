/*
 * ImageView that shows a bitmap from a URL, checking the shared RMFImageCache first and otherwise
 * downloading on AsyncTask's thread pool. The view's tag holds a Boolean. It is false while a
 * default or loading image is shown, and true once a cached or downloaded bitmap is set. loadImage
 * drives the flow: it cancels any running download, then tries the cache, then starts a new
 * DownloadImage task. That task's onPostExecute sets the bitmap and writes it to the cache.
 */
package com.cydebex.rmf.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.network.RMFConnectionManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.Header;

public class RMFAsyncImageView extends ImageView {

	private DownloadImage downloadTask;
	private String url;
	private int defaultImage = -1;
	/**
	 * Static, so every view shares one cache. Each constructor reassigns it from getInstance,
	 * which returns the same object after its first call.
	 */
	private static RMFImageCache imageCache;
	private int loadingImage = -1;

	public RMFAsyncImageView(Context context) {
		super(context, null);
		RMFAsyncImageView.imageCache = RMFImageCache.getInstance(context);
		setTag(false); // false means the image has not been loaded yet

	}

	public RMFAsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		RMFAsyncImageView.imageCache = RMFImageCache.getInstance(context);
		setTag(false);
	}

	public void setDefaultImage(int resource) {
		this.defaultImage = resource;
		setTag(false);
		if (getResources() != null) {
			setImageDrawable(getResources().getDrawable(resource));
		}
	}

	/**
	 * set an image shown while the image is loading
	 * 
	 * @param resource
	 *            id of drawable
	 */
	public void setLoadingImage(int resource) {
		loadingImage = resource;

		if (getResources() != null) {
			setImageBitmap(Bitmap.createBitmap(((BitmapDrawable) getResources()
					.getDrawable(loadingImage)).getBitmap()));

			setTag(false);
		}
	}

	/**
	 * reset the ImageView to the default image
	 */
	public void resetToDefault() {
		if (defaultImage != -1) {
			setImageBitmap(Bitmap.createBitmap(((BitmapDrawable) getResources()
					.getDrawable(defaultImage)).getBitmap()));
		}
	}

	/**
	 * set the url of image and starts downloading the image background
	 * 
	 * @param url
	 */
	public void loadImage(String url) {
		// A null URL, an empty URL, or the same URL as the previous call returns early and starts
		// no download.
		if (url == null || "".equals(url) || url.equals(this.url)) {
			return;

		}

		this.url = url;

		// The loading image replaces the current drawable only when a drawable is already shown
		// and a loading image was set.
		if ((getDrawable() != null) && (loadingImage != -1)) {
			setImageResource(loadingImage);
		}

		if (downloadTask != null) {
			// Cancelling the earlier task keeps its bitmap from being shown, so a slow result for
			// an older URL cannot replace the newer one.
			downloadTask.cancel(true);
		}

		// Locks on the shared cache, the same monitor onPostExecute holds when it writes to the
		// cache.
		synchronized (RMFAsyncImageView.imageCache) {
			Bitmap imageBitmap = RMFAsyncImageView.imageCache.getBitmapFromCache(url);
			if (imageBitmap != null) {
				setTag(true); // true means the image is loaded
				setImageBitmap(imageBitmap);
				return;
			}
		}

		if (downloadTask == null) {
			this.downloadTask = new DownloadImage();

		} else if (downloadTask.isCancelled()) {
			this.downloadTask = new DownloadImage();

		} else {
			this.downloadTask = new DownloadImage();
		}

		try {
			// Runs downloads in parallel on the shared pool. An AsyncTask can run only once, which
			// is why a new task is created above each time.
			downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
		} catch (Exception e) {
			RMFLogger.getInstance().warn("Not able to download image from URL " + e.getMessage());
		}
	}

	/**
	 * @return return the url of image
	 */
	public String getUrl() {
		return url;
	}

	private class DownloadImage extends AsyncTask<String, Void, Bitmap> {

		String localUrl;

		@Override
		protected Bitmap doInBackground(String... param) {


			// Kept so that onPostExecute stores the bitmap under the URL this task was started
			// with.
			localUrl = param[0];
			Bitmap bmp = null;
			HttpURLConnection con = null;
			InputStream is = null;
			try {


				URL imageUrl = new URL(url);
				con = (HttpURLConnection) imageUrl.openConnection();
				RMFConnectionManager connectionManager = RMFConnectionManager.getInstance();

				Header cookieHeader = connectionManager.getCookieHeader();

				// Sends the connection manager's cookie header with the image request.
				con.setRequestProperty(cookieHeader.getName(), cookieHeader.getValue());

				is = con.getInputStream();

				bmp = BitmapFactory.decodeStream(is);
				if (null != bmp)
					return bmp;


			}

			catch (Exception e) {
				try {
					e.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}
			finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (con != null) {
					con.disconnect();
				}
			}

			// Returns null when decoding fails or an exception was caught.
			return bmp;

		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if ((result != null) && !isCancelled() && !result.isRecycled()) { // check if the result is still valid
				setTag(true); // true means the image is loaded
				setImageBitmap(result);

				// Clearing the field means the next loadImage has no finished task to cancel.
				downloadTask = null;

				synchronized (RMFAsyncImageView.imageCache) {
					RMFAsyncImageView.imageCache.cacheImage(localUrl, result);
				}
			}
		}
	}


	/**
	 * clear the cache of images
	 */
	public void clearCache() {
		// Deletes the shared cache's files, so this affects every RMFAsyncImageView.
		RMFAsyncImageView.imageCache.clearCache();
	}

}
