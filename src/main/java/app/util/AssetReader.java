/*
 * Reads a whole asset into a UTF-8 string. Any IOException, a missing file included, is rethrown
 * as a RuntimeException that names the asset.
 */
package app.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 下的文本文件（UTF-8）
 */
public class AssetReader {

    public static String readAssetFile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read signals the end of the stream. The stream is closed
            // by try-with-resources.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new RuntimeException("cannot read asset " + fileName, e);
        }
    }
}
