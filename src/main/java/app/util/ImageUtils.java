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

import e.e.a.m.o.a0.e_2;
import e.e.a.m.o.j_2;
import e.e.a.m.q.d.f_2;
import e.e.a.m.q.d.y;
import e.e.a.q.h_2;

import java.security.MessageDigest;

public class ImageUtils {

    /**
     * Rounds to the nearest pixel using the system density: 10dp at density 2.75 is 27.5 + 0.5,
     * giving 28.
     */
    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    public static h_2 defaultOptions() {
        return new h_2().c().W(e.e.a.f_2.HIGH).f(j_2.a_4);
    }

    public static void loadResource(int imgResId, ImageView imageView) {
        h_2 options = new h_2().U(R.drawable.placeholder_med_light_pic).i(R.drawable.placeholder_med_light_pic);
        e.e.a.b_2.t(AgentApplication.Companion.instance().getApplicationContext()).u(imgResId).a(options).w0(imageView);
    }

    public static void loadUrl(Context context, String url, ImageView imageView) {
        h_2 options = new h_2().U(R.drawable.placeholder_med_light_pic).i(R.drawable.placeholder_med_light_pic);
        e.e.a.b_2.t(AgentApplication.Companion.instance().getApplicationContext()).w(url).a(options).w0(imageView);
    }

    public static void loadUrlWithPlaceholder(String url, int resId, ImageView imageView) {
        h_2 options = new h_2().U(resId).i(resId);
        e.e.a.b_2.t(AgentApplication.Companion.instance().getApplicationContext()).w(url).a(options).w0(imageView);
    }


    public static void loadUrlDefault(String url, ImageView imageView) {
        h_2 options = new h_2().U(R.drawable.placeholder_med_light_pic).i(R.drawable.placeholder_med_light_pic);
        e.e.a.b_2.t(AgentApplication.Companion.instance().getApplicationContext()).w(url).a(options).w0(imageView);

    }

    public static void loadUrlSmallPlaceholder(String url, ImageView imageView) {
        h_2 options = new h_2().U(R.drawable.placeholder_small_light_pic).i(R.drawable.placeholder_small_light_pic);
        e.e.a.b_2.t(AgentApplication.Companion.instance().getApplicationContext()).w(url).a(options).w0(imageView);
    }


    /**
     * obj goes to the loader as given, and the view's own context is used. When circle is true the
     * y transformation is applied; otherwise RoundedCornersTransformation is. Both get radiusDp
     * converted to pixels.
     */
    public static void loadRoundedImage(Object obj, final ImageView view, float radiusDp, boolean circle) {
        h_2 options = ImageUtils.defaultOptions()
                .U(R.drawable.placeholder_med_light_pic)
                .i(R.drawable.placeholder_med_light_pic)
                .g();
        e.e.a.b_2.t(view.getContext()).v(obj).a(circle ? options.f0(new y(ImageUtils.dp2px(radiusDp)))
                : options.f0(new RoundedCornersTransformation(ImageUtils.dp2px(radiusDp)))).w0(view);
    }

    /**
     * 圆角
     */
    public static class RoundedCornersTransformation extends f_2 {
        public int radius;

        public RoundedCornersTransformation(int radius) {
            super();
            this.radius = radius;
        }

        /**
         * outWidth and outHeight are ignored, so the result always has the source's size.
         */
        @Override
        public Bitmap a(e_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
            return roundCorners(pool, toTransform);
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {

        }

        public final Bitmap roundCorners(e_2 pool, Bitmap source) {
            // A pooled bitmap is tried first; if the pool returns null, a new one of the same size
            // is allocated. ARGB_8888 keeps an alpha channel for the cut corners.
            Bitmap result = pool.c(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // CLAMP with a rect equal to the source bounds maps source pixels one to one. Only the
            // rounded rect is painted, so the corners stay unpainted.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            // radius is in pixels and is used for both the x and y corner radii.
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }
    }


}
