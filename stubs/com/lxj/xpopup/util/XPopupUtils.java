// Stand-in for XPopup (com.lxj.xpopup, not served here): size helpers popups use.
package com.lxj.xpopup.util;

import android.content.Context;

public class XPopupUtils {
    /** Height of the display in pixels. */
    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
