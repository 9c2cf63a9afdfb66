/*
 * Feeds XPopup's image viewer through Glide: loadImage shows the page's source in the given view,
 * and getImageFile downloads the same source to a file, blocking the calling thread until Glide
 * finishes.
 */
package app.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;

/**
 * 使用Glide加载图片
 */
public class GlideImageLoader implements XPopupImageLoader {
    @Override
    public void loadImage(int position, @NonNull Object data, @NonNull ImageView imageView) {
        // The cast requires each page's data to be a String; any other type throws
        // ClassCastException.
        String imgUrl = (String) data;
        // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the image is decoded at its full size
        // rather than the view's size.
        Glide.with(imageView)
                .load(imgUrl)
                .apply(new RequestOptions().override(Integer.MIN_VALUE))
                .into(imageView);
    }

    @Override
    public File getImageFile(@NonNull Context context, @NonNull Object data) {
        File file = null;
        try {
            file = Glide.with(context).downloadOnly()
                    .load(data)
                    .submit()
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays null when the download or the wait fails, since the exception is only printed.
        return file;
    }
}
