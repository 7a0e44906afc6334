/*
 * Image-loader listener that passes a finished cover bitmap to its RadioCoverView, which blurs it
 * into the background; start, failure and cancel events are ignored.
 */
package com.dorvinia.subfm.Sub.template13.views;

import android.graphics.Bitmap;

import com.dorvinia.image.loader.core.listener.ImageLoadingListener;
import com.dorvinia.subfm.framework.utils.Logger;

public final class CoverImageCallback implements ImageLoadingListener {

	final RadioCoverView owner;
	
	public CoverImageCallback(RadioCoverView view) {
		owner = view;
	}

	@Override
	public void onLoadingStarted() {
	}

	@Override
	public void onLoadingComplete(Bitmap bmp) {
		Logger.info("dev download finish");
		owner.setFillCoverImage(bmp);
	}

	@Override
	public void onLoadingFailed() {
	}

	@Override
	public void onLoadingCancelled() {
	}
}
