/*
 * Keeps one shared instance, and every loading method takes the same path: Glide.with(context)
 * ties the request to that context's lifecycle, load(url) fetches and decodes, and into(imageView)
 * shows the result.
 */
package com.example.module_base.utils.picture;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector draws its thumbnails and previews through this Glide engine.
 */
public class GlideEngine implements ImageEngine {

    /**
     * Holds no state, so one instance serves every caller.
     */
    private static final GlideEngine instance = new GlideEngine();

    public static GlideEngine createGlideEngine() {
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // With an Activity context the load is cancelled when the activity is destroyed; with the
        // application context it lives as long as the app.
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
