/*
 * A lazily created shared instance that PictureSelector asks for a local copy of a remote image.
 * It downloads through Glide's cache and returns that file's path.
 */
package app.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.CacheResourcesEngine;

import java.io.File;

/**
 * PictureSelector 的图片缓存引擎：把图片下载到 Glide 缓存，返回缓存文件路径
 */
public class ImageCacheEngine implements CacheResourcesEngine {
    private static ImageCacheEngine instance;

    public static ImageCacheEngine getInstance() {
        if (instance == null) {
            instance = new ImageCacheEngine();
        }
        return instance;
    }

    @Override
    public String onCachePath(Context context, String url) {
        try {
            // submit().get() blocks the calling thread until the download ends. Any exception,
            // interruption included, yields an empty path.
            File file = Glide.with(context).downloadOnly().load(url).submit().get();
            return file.getAbsolutePath();
        } catch (Exception e) {
            return "";
        }
    }
}
