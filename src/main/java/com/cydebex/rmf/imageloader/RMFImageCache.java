/*
 * Disk cache of bitmaps keyed by URL, stored in a subdirectory of the app's cache directory and
 * shared through a lazily created singleton. Reads decode the file on the caller's thread. Writes
 * are queued as PNG on one background thread, so a read made right after cacheImage can miss. A
 * read that finds a file older than its age limit deletes it and returns null.
 */
package com.cydebex.rmf.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cydebex.rmf.logger.RMFLogger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RMFImageCache {

	private static RMFImageCache imageCache;
	private static final String CACHE_PATH = "/ruckus_image_cache/";
	private static final String TAG = RMFImageCache.class.getName();
	private String imageCachePath;
	/**
	 * Set only when the directory exists after mkdirs. While false, reads return null and queued
	 * writes return without writing.
	 */
	private boolean diskCacheValid = false;
	private ExecutorService writeToDiskService;

	public RMFImageCache(Context context) {
		if (context != null) {
			imageCachePath = context.getApplicationContext().getCacheDir().getAbsolutePath() + CACHE_PATH;

			File outFile = new File(imageCachePath);
			outFile.mkdirs();
			diskCacheValid = outFile.exists();
			// A single thread keeps disk writes in the order they were submitted.
			writeToDiskService = Executors.newSingleThreadExecutor();
		}
	}

	/**
	 * Only the first call's context is used, and later contexts are ignored.
	 */
	public static synchronized RMFImageCache getInstance(Context context) {
		if (imageCache == null) {
			imageCache = new RMFImageCache(context);
		}

		return imageCache;
	}

	public Bitmap getBitmapFromCache(String url) {
		Bitmap bitmap = null;

		if (bitmap == null) {
			bitmap = getBitmapFromDiskCache(url);
		}

		return bitmap;
	}

	public void cacheImage(String url, Bitmap bitmap) {
		cacheToDisk(url, bitmap);
	}

	public void removeFromCache(String url) {
		if (url != null) {
			File f = new File(imageCachePath, cleanUrlToCacheKey(url));
			if (f.exists() && f.isFile()) {
				f.delete();
			}
		}

	}

	public void clearCache() {
		if (imageCachePath != null) {
			final File cachedFileDir = new File(imageCachePath);
			if (cachedFileDir.exists() && cachedFileDir.isDirectory()) {
				final File[] cachedFiles = cachedFileDir.listFiles();

				// Deletes only plain files directly in the directory; subdirectories stay.
				for (final File f : cachedFiles) {
					if (f.exists() && f.isFile()) {
						f.delete();
					}
				}
			}
		}
	}

	private void cacheToDisk(final String url, final Bitmap bitmap) {
		writeToDiskService.execute(new Runnable() {

			@Override
			public void run() {
				if (diskCacheValid) {
					BufferedOutputStream bos = null;
					try {
						bos = new BufferedOutputStream(new FileOutputStream(new File(
								imageCachePath, cleanUrlToCacheKey(url))));
						if (!bitmap.isRecycled()) {
							// PNG is lossless, so the quality value of 100 has no effect.
							bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
						}
					} catch (FileNotFoundException e) {
						// the image is simply not cached
					} finally {
						if (bos != null) {
							try {
								bos.flush();
								bos.close();
							} catch (IOException e) {
								RMFLogger.getInstance().warn("Not able to cache image " + e.getMessage());
							}
						}
					}
				}
			}
		});
	}

	private Bitmap getBitmapFromDiskCache(String url) {
		Bitmap b = null;

		if (diskCacheValid) {
			// Plain concatenation works because imageCachePath ends with the slash from
			// CACHE_PATH.
			String _path = imageCachePath + cleanUrlToCacheKey(url);

			File f = new File(_path);
			if (f.exists()) {
				Date now = new Date();
				// cached files expire after 30 seconds
				if (now.getTime() - f.lastModified() > 1000 * 30) {
					f.delete();
				} else {
					b = BitmapFactory.decodeFile(_path);
				}
			}
		}

		return b;
	}

	private String cleanUrlToCacheKey(String url) {
		return url == null ? null : url.replaceAll("[.:/,%?&=]", "+").replaceAll(
				"[+]+", "+");
	}
}
