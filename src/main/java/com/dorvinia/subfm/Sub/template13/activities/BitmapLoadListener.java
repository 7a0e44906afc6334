/*
 * Turns a loaded cover image into the blurred backdrop of the play control screen. When loading
 * completes, the bitmap is drawn into a 160 by 160 bitmap, shaded with translucent black and
 * blurred. If the bitmap is null, the bundled default background is used instead. The result
 * replaces the activity's blurredBitmap and is shown in backgroundView, and the previous blurred
 * bitmap is recycled only after the new one is on screen. The start, failure and cancel callbacks
 * do nothing.
 */
package com.dorvinia.subfm.Sub.template13.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.dorvinia.image.loader.core.listener.ImageLoadingListener;
import com.dorvinia.subfm.R;
import com.dorvinia.subfm.framework.utils.Logger;
import com.dorvinia.subfm.util.BlurBuilder;

final class BitmapLoadListener implements ImageLoadingListener {

    final Tem13PlayControlActivity activity;
    BitmapLoadListener(Tem13PlayControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingStarted() {}

    @Override
    public final void onLoadingComplete(final Bitmap bitmap) {
        try {
            Bitmap mutableBitmap;
            if (bitmap == null) {
                // A null bitmap falls back to the bundled default background drawable, cast to
                // BitmapDrawable to reach its bitmap.
                mutableBitmap = ((BitmapDrawable)activity.getResources().getDrawable(R.drawable.tem13_default_background)).getBitmap();
            }
            else {
                mutableBitmap = bitmap;
            }
            if (mutableBitmap != null) {
                // Scale the cover down, darken it and blur it for the background
                final Bitmap createBitmap = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(createBitmap);
                // The source rectangle is the whole image and the target is the full 160 by 160
                // canvas, so any aspect ratio is stretched to a square; for example, 640 by 360 is
                // squeezed to 160 by 160.
                canvas.drawBitmap(mutableBitmap, new Rect(0, 0, mutableBitmap.getWidth(), mutableBitmap.getHeight()), new Rect(0, 0, 160, 160), new Paint());
                // Alpha 76 out of 255, about 30 percent black, painted over the scaled image.
                canvas.drawARGB(76, 0, 0, 0);
                // The old bitmap is held here so it can be recycled after the new one has replaced
                // it in the view, not while the view still draws it.
                final Bitmap blurredBitmap = activity.blurredBitmap;
                activity.blurredBitmap = new BlurBuilder(createBitmap).blur(50);
                // The intermediate square is recycled once the blur has been taken from it.
                if (createBitmap != null && !createBitmap.isRecycled()) {
                    createBitmap.recycle();
                }
                if (activity.blurredBitmap != null) {
                    activity.backgroundView.setImageBitmap(activity.blurredBitmap);
                    if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
                        blurredBitmap.recycle();
                        return;
                    }
                }
            }
        }
        catch (Throwable e) {
            // Catching Throwable also covers out-of-memory errors while allocating bitmaps; the
            // error is logged and not rethrown.
            Logger.error(e);
        }
    }

    @Override
    public final void onLoadingFailed() {}

    @Override
    public final void onLoadingCancelled() {}
}
