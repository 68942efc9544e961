package com.caldador.common.imgloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.caldador.common.bitmap.BitmapUtils;

import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows images by URL: the stub at once, then the downloaded bitmap, decoded off the UI thread and
 * kept in memory. A view recycled for another URL meanwhile keeps that other image.
 */
public class ImageLoader {
	public enum BitmapSource {
		URL
	}

	private static ImageLoader instance;

	private final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private final Map<ImageView, String> waitingViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final int width;
	private final int height;

	private ImageLoader(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Bitmaps are scaled to width x height when both are positive, and kept as decoded otherwise.
	 */
	public static synchronized ImageLoader get(Context context, int width, int height) {
		if (instance == null || instance.width != width || instance.height != height) {
			instance = new ImageLoader(width, height);
		}
		return instance;
	}

	public void displayImage(final String url, final ImageView view, BitmapSource source, int stubId) {
		waitingViews.put(view, url);
		Bitmap cached = cache.get(url);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		view.setImageResource(stubId);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					bitmap = BitmapUtils.load(new URL(url).openStream());
					if (bitmap != null && width > 0 && height > 0) {
						bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (bitmap == null) {
					return;
				}
				cache.put(url, bitmap);
				final Bitmap loaded = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(waitingViews.get(view))) {
							view.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}
}
