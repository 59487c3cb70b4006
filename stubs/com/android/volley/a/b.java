// Stands in for the app-wide Volley image loader holder: a RequestQueue and an ImageLoader with a memory cache.
package com.android.volley.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public final class b {
	private static ImageLoader loader;

	public static RequestQueue a(Context context) {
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
		return queue;
	}

	public static ImageLoader a() {
		return loader;
	}
}
