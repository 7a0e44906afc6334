package com.dorvinia.subfm.util;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap: two rounds of box blur across and down, close to a Gaussian blur.
 */
public final class BlurBuilder {
    private final Bitmap bitmap;

    public BlurBuilder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Returns a new bitmap, the source blurred with the given radius in pixels. */
    public Bitmap blur(int radius) {
        final int w = bitmap.getWidth(), h = bitmap.getHeight();
        // turned holds the transposed image between the two passes of a round.
        final int[] pixels = new int[w * h], turned = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < 2; i++) {
            // Each blurRows call blurs rows and transposes. The second call blurs the columns and
            // turns the image back, so pixels ends in w x h again.
            blurRows(pixels, turned, w, h, radius);
            blurRows(turned, pixels, h, w, radius);
        }
        final Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, w, 0, 0, w, h);
        return blurred;
    }

    /** Box-blurs each row of in (w x h) into out, transposed (h x w). */
    private static void blurRows(int[] in, int[] out, int w, int h, int r) {
        // Window width: radius 2 averages 5 pixels.
        final int n = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            final int row = y * w;
            final int[] sum = new int[4];
            for (int i = -r; i <= r; i++) {
                // Window slots past either end of the row take the edge pixel.
                add(sum, in[row + Math.min(Math.max(i, 0), w - 1)], 1);
            }
            for (int x = 0; x < w; x++) {
                // Each channel's sum over n pixels, truncated; the channels are packed back as A,
                // R, G, B.
                out[x * h + y] = sum[0] / n << 24 | sum[1] / n << 16 | sum[2] / n << 8 | sum[3] / n;
                // The window slides one pixel: it adds the pixel entering on the right and drops
                // the one leaving on the left.
                add(sum, in[row + Math.min(x + r + 1, w - 1)], 1);
                add(sum, in[row + Math.max(x - r, 0)], -1);
            }
        }
    }

    private static void add(int[] sum, int pixel, int sign) {
        for (int c = 0; c < 4; c++) {
            // c from 0 to 3 picks the byte at bits 24, 16, 8, 0: alpha, red, green, blue.
            sum[c] += sign * (pixel >>> 24 - 8 * c & 255);
        }
    }
}
