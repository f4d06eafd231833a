/*
 * Wraps Glide calls that load an image from a URL, a Bitmap or a resource id into an ImageView.
 * Most variants use one drawable as placeholder, fallback and error image. Variants add a circle
 * crop, rounded corners, a blur transformation, a caller-chosen default drawable, or a GIF set to
 * loop once.
 */
package com.qualetix.zxsj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.qualetix.zxsj.widget.BlurTransformation;
import com.qualetix.zxsj.widget.MglideRoundTransform;
import com.qualetix.zxsj.zxsj.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

public class GlideUtils {

    /**
     * 加载头像
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadHead(Context context, String url, ImageView imageView) {
        // 请求设置
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.headpportrait)
                .fallback(R.drawable.headpportrait)
                .error(R.drawable.headpportrait);
        // Glide shows the fallback when url is null and the error image when the load fails, both
        // the head drawable here. The second apply merges the circle-crop transform into the
        // options from the first.
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .apply(bitmapTransform(new CircleCrop()))//圆形头像
                .into(imageView);
    }

    /**
     * 加载普通
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void load(Context context, String url, ImageView imageView) {
        // 请求设置
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.loading)
                .fallback(R.mipmap.loading)
                .error(R.mipmap.loading);
        // The same loading drawable as placeholder, fallback and error image, with no
        // transformation.
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 加载圆角
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadCorners(Context context, String url, ImageView imageView, int radius) {
        // 请求设置
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.loading)
                .fallback(R.mipmap.loading)
                .error(R.mipmap.loading)
                .transform(new MglideRoundTransform(context, radius));
        // The rounded transform applies to the loaded image, not to the placeholder.
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 加载Bitmap(内存)
     *
     * @param context
     * @param bitmap
     * @param imageView
     */
    public static void load(Context context, Bitmap bitmap, ImageView imageView) {
        // 请求设置
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.loading)
                .fallback(R.mipmap.loading)
                .error(R.mipmap.loading);
        // The options still supply the loading drawable when bitmap is null.
        Glide.with(context)
                .load(bitmap)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 加载res
     *
     * @param context
     * @param id
     * @param imageView
     */
    public static void load(Context context, int id, ImageView imageView) {
        // No placeholder, fallback or error image is set for resource loads.
        Glide.with(context)
                .load(id)
                .into(imageView);
    }

    public static void load(Context context, String ulr, ImageView imageView, int defaltDrawable) {
        // The caller's drawable id serves as placeholder, fallback and error image.
        RequestOptions options = new RequestOptions()
                .placeholder(defaltDrawable)
                .fallback(defaltDrawable)
                .error(defaltDrawable);
        Glide.with(context)
                .load(ulr)
                .apply(options)
                .into(imageView);
    }
    public static void loadgs(Context context, String url, ImageView imageView) {
        // 请求设置
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.loading)
                .fallback(R.mipmap.loading)
                .error(R.mipmap.loading);
        // The blur is a bitmap transform merged over the loading options; BlurTransformation gets
        // the context and two fixed integers.
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .apply(bitmapTransform(new BlurTransformation(context, 1, 8)))//高斯
                .into(imageView);
    }
    public static void loadGifOne(Context context, int resId, final ImageView imageView) {
        // asGif makes the request decode a GifDrawable, so resId must name a GIF resource.
        Glide.with(context)
                .asGif()
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model,
                                                   Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        //循环一次后停止
                        resource.startFromFirstFrame();
                        // Together with the rewind above, limits playback to one loop and stops
                        // the drawable. Returning false still lets Glide hand the drawable to the
                        // ImageView.
                        resource.setLoopCount(1);
                        resource.stop();
                        return false;
                    }
                })
                .load(resId)
                .into(imageView);
    }
}
