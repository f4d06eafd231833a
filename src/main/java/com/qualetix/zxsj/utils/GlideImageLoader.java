/*
 * Adapts the banner library's ImageLoader to Glide: each banner item gets a new ImageView,
 * center-cropped and filled through GlideUtils.load.
 */
package com.qualetix.zxsj.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A null path becomes the text "null".
        GlideUtils.load(context, String.valueOf(path), imageView);
    }
    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
