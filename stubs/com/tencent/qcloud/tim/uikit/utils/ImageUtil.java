// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served here): image helpers.
package com.tencent.qcloud.tim.uikit.utils;

import android.graphics.BitmapFactory;

public class ImageUtil {
    /** {width, height} of the image file read from its bounds only; {0, 0} when it can't be read. */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        if (path != null) BitmapFactory.decodeFile(path, o);
        return new int[]{Math.max(o.outWidth, 0), Math.max(o.outHeight, 0)};
    }
}
