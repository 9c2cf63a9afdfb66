/*
 * Formats the current date in the default time zone as yyyyMMdd: eight digits with no separators.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期目录：上传文件按当天日期分目录
 */
public class DateUtil {

    public static String getCurrentDateString() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }
}
