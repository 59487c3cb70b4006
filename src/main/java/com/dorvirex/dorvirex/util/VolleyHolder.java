/*
 * Builds one Volley RequestQueue and an ImageLoader that shares it, caching decoded bitmaps in
 * memory by URL. init must run before getImageLoader, which returns null until then. Calling init
 * again replaces the loader and its cache with new ones.
 */
package com.dorvirex.dorvirex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The app-wide Volley RequestQueue and an ImageLoader with a memory cache; init runs once, when the
 * application starts.
 */
public final class VolleyHolder {
	private static ImageLoader loader;

	public static RequestQueue init(Context context) {
		// sizeOf is not overridden, so LruCache counts entries here: at most 20 bitmaps stay
		// cached, and the least recently used is evicted first.
		final LruCache<String, Bitmap> cache = new LruCache<>(20);
		RequestQueue queue = Volley.newRequestQueue(context);
		loader = new ImageLoader(queue, new ImageLoader.ImageCache() {
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
		// The caller keeps the queue; the loader holds its own reference to it for image requests.
		return queue;
	}

	public static ImageLoader getImageLoader() {
		return loader;
	}
}
