/*
 * Cover card whose background is a darkened, blurred copy of a cover bitmap, with a cover image,
 * title and a more button wired to RadioInfoClickListener. Bitmaps arrive through
 * setFillCoverImage, as from CoverImageCallback, and the view owns and recycles each blurred
 * background it makes.
 */
package com.dorvinia.subfm.Sub.template13.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvinia.subfm.R;
import com.dorvinia.subfm.framework.utils.Logger;
import com.dorvinia.subfm.util.BlurBuilder;

public final class RadioCoverView extends RelativeLayout {

	public ImageView coverView;
	public TextView titleView;
	public long radioId;
	private TextView moreButton;
	private Bitmap coverBitmap;
	private View backgroundView;

	public RadioCoverView(Context context) {
		super(context, null);
		inflate(context, R.layout.tem13_radio_cover_view, this);
		backgroundView = findViewById(R.id.background);
		coverView = (ImageView) findViewById(R.id.cover);
		titleView = (TextView) findViewById(R.id.title);
		moreButton = (TextView) findViewById(R.id.more);
		moreButton.setOnClickListener(new RadioInfoClickListener(this));
	}

	/**
	 * A null bitmap falls back to the default background drawable. The source is scaled onto a
	 * 160x160 canvas, overlaid with black at alpha (int)(255 * 0.3) = 76, and passed to
	 * BlurBuilder.blur(30). The scaled copy is recycled once the blur result exists.
	 */
	final void setFillCoverImage(Bitmap playingCover) {
		Bitmap cover = playingCover;
		try {
			if (cover == null) {
				BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.tem13_default_background);
				cover = drawable.getBitmap();
			}
			if (cover != null) {
				Bitmap bitmap = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				canvas.drawBitmap(cover, new Rect(0, 0, cover.getWidth(), cover.getHeight()), new Rect(0, 0, 160, 160), new Paint());
				canvas.drawARGB((int) (255 * 0.3), 0, 0, 0);
				// The previous blurred bitmap is kept until the new one is installed as
				// background, and is recycled only when the blur returned non-null, so the view
				// never shows a recycled bitmap.
				Bitmap lastBitmap = coverBitmap;
				coverBitmap = new BlurBuilder(bitmap).blur(30);
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
				if (coverBitmap != null) {
					backgroundView.setBackgroundDrawable(new BitmapDrawable(coverBitmap));
					if (lastBitmap != null && !lastBitmap.isRecycled()) {
						lastBitmap.recycle();
					}
				}
			}
		} catch (Throwable e) {
			// Any Throwable, including OutOfMemoryError, is logged and the previous background
			// stays.
			Logger.error(e);
		}

	}

}
