/*
 * Gives Glide a bitmap transformation whose identity is its corner radius in pixels. Images cut
 * with different radii are cached apart, and images with equal radii share cache entries.
 */
package com.qualetix.zxsj.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: centre-crops the image to the target size, then rounds its corners by
 * radius dp.
 */
public class MglideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.qualetix.zxsj.widget.MglideRoundTransform";
    private final int radius;

    public MglideRoundTransform(Context context, int radius) {
        // Turns dp into pixels, rounding to the nearest pixel: at density 1.5, radius 5 gives 7.5
        // + 0.5 = 8.
        this.radius = (int) (context.getResources().getDisplayMetrics().density * radius + 0.5f);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The crop comes first, so the rounded corners sit on the edges of the final outWidth ×
        // outHeight bitmap.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is ID with the pixel radius appended, e.g. ID + "8". It must agree with equals
        // and hashCode, or a bitmap cached with another radius could be reused.
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        // Only the pixel radius is compared, matching the disk cache key.
        return o instanceof MglideRoundTransform && ((MglideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }
}
