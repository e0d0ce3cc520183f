// Stand-in for Universal Image Loader's ImageLoader: fetches an image URL on a background thread and shows it in an ImageView.
package com.nostra13.universalimageloader.core;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

public class ImageLoader {
	private static final String TAG = "ImageLoader";
	private static ImageLoader instance;

	private final ExecutorService pool = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, TAG);
			t.setDaemon(true);
			return t;
		}
	});
	private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String uri, Bitmap bmp) {
			return bmp.getByteCount();
		}
	};
	// The uri each view waits for (UI thread only), so a recycled view never gets the image of its previous row.
	private final Map<ImageView, String> loadingUris = new WeakHashMap<ImageView, String>();

	public static synchronized ImageLoader getInstance() {
		if (instance == null)
			instance = new ImageLoader();
		return instance;
	}

	// Loading needs no setup, so displayImage works before init and init may be called again and again.
	public void init(ImageLoaderConfiguration config) {
	}

	public void displayImage(final String uri, final ImageView iv, final DisplayImageOptions opts) {
		loadingUris.put(iv, uri);
		// A null or "null" uri leaves the view's old image here; Universal Image Loader shows the
		// options' empty-uri image or clears the view.
		if (uri == null || uri.equals("null"))
			return;
		Bitmap cached = opts.cacheInMemory ? memoryCache.get(uri) : null;
		if (cached != null) {
			show(cached, iv, opts);
			return;
		}
		pool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bmp = load(uri);
				// A failed load only logs here and the view keeps its image, where the library
				// shows the options' failure image.
				if (bmp == null)
					return;
				if (opts.cacheInMemory)
					memoryCache.put(uri, bmp);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (uri.equals(loadingUris.get(iv)))
							show(bmp, iv, opts);
					}
				});
			}
		});
	}

	private static Bitmap load(String uri) {
		try {
			URLConnection conn = new URL(uri).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.w(TAG, "Cannot load " + uri + ": " + e);
			return null;
		}
	}

	private static void show(Bitmap bmp, ImageView iv, DisplayImageOptions opts) {
		Drawable image = new BitmapDrawable(iv.getResources(), bmp);
		if (opts.overlay != null)
			image = new LayerDrawable(new Drawable[] { image, opts.overlay.getConstantState().newDrawable(iv.getResources()) });
		iv.setImageDrawable(image);
	}
}
