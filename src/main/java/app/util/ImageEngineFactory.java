/*
 * A Glide-backed image loader handed to PictureSelector and shared as one lazily created instance.
 * Plain, folder, GIF and grid loads each map to a single Glide request. The long-image overloads
 * ignore the subsampling view and fall back to the plain load into the ordinary ImageView.
 */
package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector 的图片加载引擎（Glide）
 */
public class ImageEngineFactory implements ImageEngine {
    private static ImageEngineFactory instance;

    /**
     * Every call after the first returns the same instance.
     */
    public static ImageEngineFactory create() {
        if (instance == null) {
            instance = new ImageEngineFactory();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView,
                          OnImageCompleteCallback callback) {
        // The completion callback is never invoked here, so a caller that waits on it receives no
        // signal.
        loadImage(context, url, imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        loadImage(context, url, imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Folder covers are decoded as a static bitmap, so an animated source shows a single
        // frame, center-cropped to fill the view.
        Glide.with(context).asBitmap().load(url).centerCrop().into(imageView);
    }

    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        Glide.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid cells are center-cropped to fill the cell, unlike the plain load, which keeps
        // Glide's default scaling.
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
