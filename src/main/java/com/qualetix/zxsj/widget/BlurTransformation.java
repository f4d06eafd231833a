/*
 * A Glide transformation that blurs by shrinking and then averaging. transform draws the source
 * into a pooled bitmap reduced by sampling. If radius is positive, it runs blurPass twice through
 * two int arrays: rows first, then columns. The result keeps the reduced size whatever outWidth
 * and outHeight ask for. Glide treats two instances as the same transformation through equals,
 * hashCode and the disk cache key. All three are built from ID, radius and sampling, so cached
 * results are reused only for matching settings.
 */
package com.qualetix.zxsj.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: shrinks the image by sampling, then box-blurs it (horizontal then vertical
 * pass, radius pixels of the small image). The ImageView scales the small result back up.
 */
public class BlurTransformation extends BitmapTransformation {
    /**
     * Prefix of the disk cache key and the hash, tying them to this class.
     */
    private static final String ID = "com.qualetix.zxsj.widget.BlurTransformation";
    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        this.radius = radius;
        // Clamped to at least 1, so sampling 0 or a negative value keeps the full size instead of
        // dividing by zero.
        this.sampling = Math.max(sampling, 1);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // For example, 1080 by 720 with sampling 4 gives 270 by 180. A side never drops below 1
        // pixel.
        int width = Math.max(toTransform.getWidth() / sampling, 1);
        int height = Math.max(toTransform.getHeight() / sampling, 1);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The scale maps the full source onto the smaller bitmap, so the draw at 0,0 fills it
        // exactly.
        canvas.scale((float) width / toTransform.getWidth(), (float) height / toTransform.getHeight());
        // FILTER_BITMAP_FLAG smooths the downscale so it does not just drop pixels.
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        // Detaches the canvas from the bitmap before its pixels are read and returned.
        canvas.setBitmap(null);
        if (radius > 0) {
            int[] pixels = new int[width * height];
            int[] tmp = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // Rows pass: one line per row, each width pixels long, starting at n * width and
            // stepping 1. The result goes into tmp.
            blurPass(pixels, tmp, height, width, width, 1);
            // Columns pass: one line per column, each height pixels long, starting at n and
            // stepping width. The result is written back into pixels.
            blurPass(tmp, pixels, width, height, 1, width);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        return bitmap;
    }

    /**
     * Averages each pixel with radius neighbours on both sides along lines of length pixels; the
     * first pixel of line n is at n * lineStride and the next pixel step further on. Pixels past
     * the ends repeat the edge pixel.
     */
    private void blurPass(int[] in, int[] out, int lines, int length, int lineStride, int step) {
        // The window holds 2 * radius + 1 pixels, for example 5 when radius is 2. Each channel sum
        // is divided by it, dropping any remainder.
        int div = 2 * radius + 1;
        for (int n = 0; n < lines; n++) {
            int base = n * lineStride;
            int a = 0, r = 0, g = 0, b = 0;
            // Fills the window for the line's first pixel. The positions before the start clamp to
            // index 0, so the edge pixel is counted several times.
            for (int i = -radius; i <= radius; i++) {
                int p = in[base + clamp(i, length) * step];
                // >>> keeps alpha unsigned. The other channels use a signed shift and are masked
                // to 0..255.
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Writes the average for position i, then slides the window one step. The pixel
                // entering at i + radius + 1 is added and the one leaving at i - radius is
                // subtracted, so each output costs constant time whatever the radius.
                out[base + i * step] = (a / div) << 24 | (r / div) << 16 | (g / div) << 8 | (b / div);
                int add = in[base + clamp(i + radius + 1, length) * step];
                int sub = in[base + clamp(i - radius, length) * step];
                a += (add >>> 24) - (sub >>> 24);
                r += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
                b += (add & 0xff) - (sub & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : i >= length ? length - 1 : i;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Must change whenever equals would, so cached blurs of different settings are kept apart.
        messageDigest.update((ID + radius + sampling).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }
}
