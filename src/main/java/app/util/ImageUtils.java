/*
 * Image loading helpers built on Glide, plus a dp-to-pixel conversion and a bitmap transformation
 * that draws rounded corners. Most load methods build RequestOptions with a placeholder and an
 * error drawable and start the request from the application context, so the request is not bound
 * to an activity or fragment lifecycle. loadRoundedImage instead starts from defaultOptions and
 * the view's own context. The nested transformation paints the source bitmap through a shader into
 * a same-sized bitmap taken from Glide's pool.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.rendadex.agent.R;
import com.rendadex.agent.app.AgentApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.security.MessageDigest;

public class ImageUtils {

    /**
     * Converts with the system display density and rounds to the nearest pixel: at density 2.0,
     * 10.3dp gives 20.6 + 0.5 = 21.1, which is cast to 21.
     */
    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    public static RequestOptions defaultOptions() {
        // Center-crop at high priority, with both the original and the transformed data cached on
        // disk; callers add placeholders and transforms on top.
        return new RequestOptions().centerCrop().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    public static void loadResource(int imgResId, ImageView imageView) {
        // The same drawable is shown while loading and stays in place when the load fails.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.placeholder_med_light_pic).error(R.drawable.placeholder_med_light_pic);
        Glide.with(AgentApplication.Companion.instance().getApplicationContext()).load(imgResId).apply(options).into(imageView);
    }

    public static void loadUrl(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions().placeholder(R.drawable.placeholder_med_light_pic).error(R.drawable.placeholder_med_light_pic);
        Glide.with(AgentApplication.Companion.instance().getApplicationContext()).load(url).apply(options).into(imageView);
    }

    public static void loadUrlWithPlaceholder(String url, int resId, ImageView imageView) {
        // The caller's drawable serves both as the loading placeholder and as the error image.
        RequestOptions options = new RequestOptions().placeholder(resId).error(resId);
        Glide.with(AgentApplication.Companion.instance().getApplicationContext()).load(url).apply(options).into(imageView);
    }


    public static void loadUrlDefault(String url, ImageView imageView) {
        RequestOptions options = new RequestOptions().placeholder(R.drawable.placeholder_med_light_pic).error(R.drawable.placeholder_med_light_pic);
        Glide.with(AgentApplication.Companion.instance().getApplicationContext()).load(url).apply(options).into(imageView);

    }

    public static void loadUrlSmallPlaceholder(String url, ImageView imageView) {
        // Same as loadUrlDefault, but with the small placeholder drawable for loading and for
        // errors.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.placeholder_small_light_pic).error(R.drawable.placeholder_small_light_pic);
        Glide.with(AgentApplication.Companion.instance().getApplicationContext()).load(url).apply(options).into(imageView);
    }


    /**
     * obj goes to the loader as given, and the view's own context is used. When circle is true the
     * RoundedCorners transformation is applied; otherwise RoundedCornersTransformation is. Both get radiusDp
     * converted to pixels.
     */
    public static void loadRoundedImage(Object obj, final ImageView view, float radiusDp, boolean circle) {
        RequestOptions options = ImageUtils.defaultOptions()
                .placeholder(R.drawable.placeholder_med_light_pic)
                .error(R.drawable.placeholder_med_light_pic)
                .dontAnimate();
        Glide.with(view.getContext()).load(obj).apply(circle ? options.transform(new RoundedCorners(ImageUtils.dp2px(radiusDp)))
                : options.transform(new RoundedCornersTransformation(ImageUtils.dp2px(radiusDp)))).into(view);
    }

    /**
     * 圆角
     */
    public static class RoundedCornersTransformation extends BitmapTransformation {
        /**
         * Corner radius in pixels, used as both the x and y radius of the drawn rounded rectangle.
         */
        public int radius;

        public RoundedCornersTransformation(int radius) {
            super();
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return roundCorners(pool, toTransform);
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {

        }

        public final Bitmap roundCorners(BitmapPool pool, Bitmap source) {
            // Reuses a pooled bitmap of the source's size when one is available and otherwise
            // creates one; ARGB_8888 keeps the alpha channel that the cut-away corners need.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // With CLAMP tiling and a rect exactly the source's size, the shader maps the source
            // pixel for pixel, and only the area inside the rounded rect is painted.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }
    }


}
