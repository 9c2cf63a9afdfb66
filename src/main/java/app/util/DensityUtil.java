/*
 * Converts dp to pixels using the display density, rounding by adding 0.5 before truncating. For
 * example, 10dp at density 2.75 gives 28.
 */
package app.util;

import android.content.Context;

/**
 * dp 转 px
 */
public class DensityUtil {

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
