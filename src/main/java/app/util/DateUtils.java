/*
 * Static helpers that turn epoch-millisecond timestamps, given as Long or numeric String, into
 * display text with SimpleDateFormat patterns, and that compute the first and last millisecond of
 * a month. Each formatter builds a fresh Calendar and SimpleDateFormat per call, so nothing is
 * shared between calls, and all of them use the device's default time zone and locale. The
 * variants differ mainly in pattern and in how they treat empty, null or non-numeric input: some
 * return null, an empty string or the input itself, others let the exception reach the caller.
 */
package app.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * 获取日期所在月份第一天的开始时间戳 00:00:00
     *
     * @param date 为空时取当前时间
     */
    public static long startOfMonth(Date date) {
        Calendar cal = Calendar.getInstance();
        if (date != null) {
            cal.setTime(date);
        }
        // Rebuilds the calendar at day 1, the month's actual minimum, at 00:00:00 while keeping
        // year and month. This call leaves milliseconds alone, so the next line is needed to drop
        // those left over from the date or the current time.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.getActualMinimum(Calendar.DAY_OF_MONTH), 0, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * 获取日期所在月份最后一天的结束时间戳 23:59:59
     *
     * @param date 为空时取当前时间
     */
    public static long endOfMonth(Date date) {
        Calendar cal = Calendar.getInstance();
        if (date != null) {
            cal.setTime(date);
        }
        // The day is the month's actual maximum, so a 30-day month gives day 30 and February gives
        // 28 or 29. With 999 ms set below, the result is the last millisecond before the next
        // month starts.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59);
        cal.set(Calendar.MILLISECOND, 999);
        return cal.getTimeInMillis();
    }

    public static String formatYearMonth(String timestamp) {
        // Empty or null input returns null instead of throwing, but a non-numeric string still
        // makes Long.valueOf throw NumberFormatException.
        if (TextUtils.isEmpty(timestamp)) return null;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(Long.valueOf(timestamp));
        SimpleDateFormat yearmonthFormat = new SimpleDateFormat("yyyy年MM月");
        return yearmonthFormat.format(cal.getTime());
    }

    public static String formatMonthDay(String timestamp) {
        // There is no empty check, so null or empty input makes Long.valueOf throw
        // NumberFormatException; formatMonthDayOrEmpty uses the same pattern and returns "" for
        // that case.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(Long.valueOf(timestamp));
        SimpleDateFormat yearmonthFormat = new SimpleDateFormat("MM月dd日 HH:mm");
        return yearmonthFormat.format(cal.getTime());
    }

    public static String padZero(int number) {
        // Pads to two digits for clock or date parts: 7 gives "07" and 12 gives "12".
        if (number < 10) {
            return "0" + number;
        } else {
            return number + "";
        }
    }


    public static String formatDateTime(Long timestamp) {
        Calendar cal = Calendar.getInstance();
        // The Long is unboxed here, so a null argument throws NullPointerException.
        cal.setTimeInMillis(timestamp);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return dateFormat.format(cal.getTime());
    }

    public static String formatMonthDayOrEmpty(String timestamp) {
        if (TextUtils.isEmpty(timestamp)) return "";
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(Long.valueOf(timestamp));
        SimpleDateFormat yearmonthFormat = new SimpleDateFormat("MM月dd日 HH:mm");
        return yearmonthFormat.format(cal.getTime());
    }

    public static String formatSlashDate(Long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        SimpleDateFormat yearmonthFormat = new SimpleDateFormat("yyyy/MM/dd");
        return yearmonthFormat.format(cal.getTime());
    }

    public static String formatShortDateTime(Long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
        return dateFormat.format(cal.getTime());
    }

    public static String formatSlashDateTime(String timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(Long.valueOf(timestamp));
        SimpleDateFormat yearmonthFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return yearmonthFormat.format(cal.getTime());
    }

    /**
     * 格式化时间，失败时原样返回
     */
    public static String formatDateTimeSafe(String time) {
        try {
            Calendar cal = Calendar.getInstance();
            // Any failure here, such as non-numeric or null text, goes to the catch, which hands
            // back the input unchanged instead of throwing.
            cal.setTimeInMillis(Long.valueOf(time));
            SimpleDateFormat yearmonthFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return yearmonthFormat.format(cal.getTime());
        } catch (Exception ex) {
            return time;
        }
    }

    /**
     * 格式化日期，失败时原样返回
     */
    public static String formatDateSafe(String time) {
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(Long.valueOf(time));
            SimpleDateFormat yearmonthFormat = new SimpleDateFormat("yyyy-MM-dd");
            return yearmonthFormat.format(cal.getTime());
        } catch (Exception ex) {
            return time;
        }
    }

    public static String formatTimeSafe(Long time) {
        try {
            Calendar cal = Calendar.getInstance();
            // A null Long fails on unboxing here, and the catch then returns "null" from the
            // string concatenation.
            cal.setTimeInMillis(time);
            SimpleDateFormat yearmonthFormat = new SimpleDateFormat("HH:mm");
            return yearmonthFormat.format(cal.getTime());
        } catch (Exception ex) {
            return time + "";
        }
    }
}
