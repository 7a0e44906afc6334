package com.dorvinia.image.loader.core.listener;

import android.graphics.Bitmap;

/** Hears one image load, on the main looper. */
public interface ImageLoadingListener {
    void onLoadingStarted();

    void onLoadingComplete(Bitmap bitmap);

    /**
     * Also called when the url cannot be fetched or decoded.
     */
    void onLoadingFailed();

    /** The view was given another url before this image arrived. */
    void onLoadingCancelled();
}
