/*
 * getInstance builds the object lazily on its first call, creating a Volley RequestQueue from the
 * application context and an ImageLoader that uses that queue plus an in-memory LruCache. Every
 * later call returns the same object, so all callers share one queue and one set of cached
 * bitmaps. The two getters only hand out those objects.
 */
package com.meldano.framwork.android.lt.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * One Volley queue and one image loader for the whole app.
 */
public class RequestQueueSingleton {

    /**
     * Null until the first getInstance call.
     */
    private static RequestQueueSingleton instance;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    private RequestQueueSingleton(Context context) {
        // Using the application context means the queue does not keep the first caller's activity
        // alive.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // LruCache counts entries by default, so at most 20 bitmaps are kept whatever their
            // size, and the least recently used is dropped first.
            private final LruCache<String, Bitmap> cache = new LruCache<>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * Synchronized so two threads racing on the first call build only one instance; the context of
     * any later call is ignored.
     */
    public static synchronized RequestQueueSingleton getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueSingleton(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
