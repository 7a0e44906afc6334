/*
 * Downloads an image over HTTP on a background thread pool, decodes it into a bitmap and sets it
 * on an image view from the main looper. One shared loader is created lazily by getInstance. Each
 * request first tags the view with its url. When the bitmap is ready, the main-thread step
 * compares the view's tag with that url, so a view reused for a newer url never shows an older
 * image. The optional listener hears start on the caller's thread, then cancelled, failed or
 * complete on the main looper.
 */
package com.dorvinia.image.loader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.dorvinia.image.loader.core.listener.ImageLoadingListener;
import com.dorvinia.subfm.framework.utils.Logger;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads images from their url off the main thread into image views. */
public final class ImageLoader {
    private static ImageLoader instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Daemon threads named image. A cached pool starts a new thread whenever none is idle, so many
     * requests at once all run in parallel without a limit.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "image");
        t.setDaemon(true);
        return t;
    });

    /**
     * Synchronized so that two threads calling at the same time cannot each create their own
     * loader.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void displayImage(String url, ImageView view) {
        displayImage(url, view, null);
    }

    /** The bitmap is set only while the view still waits for this url (its tag). */
    public void displayImage(final String url, final ImageView view, final ImageLoadingListener listener) {
        // The tag records the url this view now waits for. A later call for the same view
        // overwrites it, which is how earlier pending loads find out they were replaced.
        view.setTag(url);
        if (listener != null) {
            listener.onLoadingStarted();
        }
        executor.execute(() -> {
            Bitmap decoded = null;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                // Connecting may take up to 3000 ms and each read up to 5000 ms. A timeout throws,
                // the catch below logs it, and the bitmap stays null.
                c.setConnectTimeout(3000);
                c.setReadTimeout(5000);
                try (InputStream in = c.getInputStream()) {
                    // BitmapFactory returns null for data it cannot decode, so a response that is
                    // not an image ends as a failure, just like a network error.
                    decoded = BitmapFactory.decodeStream(in);
                } finally {
                    // In finally so the connection is released even when reading or decoding
                    // throws.
                    c.disconnect();
                }
            } catch (Exception e) {
                Logger.error(e);
            }
            // The lambda below may only capture effectively final variables, and decoded is
            // assigned twice, so it is copied here.
            final Bitmap bitmap = decoded;
            handler.post(() -> {
                // For example, if the view is tagged a and then b, the load for a ends here as
                // cancelled and only b's load may set a bitmap.
                if (!url.equals(view.getTag())) {
                    if (listener != null) {
                        listener.onLoadingCancelled();
                    }
                } else if (bitmap == null) {
                    if (listener != null) {
                        listener.onLoadingFailed();
                    }
                } else {
                    view.setImageBitmap(bitmap);
                    if (listener != null) {
                        listener.onLoadingComplete(bitmap);
                    }
                }
            });
        });
    }
}
