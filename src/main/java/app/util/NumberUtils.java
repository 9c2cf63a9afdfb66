/*
 * Formats a count, dividing values of 10000 or more by 10000 to two decimals, so 12345 gives
 * "1.23", while 500 stays as the float text "500.0".
 */
package app.util;

import java.text.DecimalFormat;

public class NumberUtils {

    public static String formatNumber(float size) {
        if (size < 10000) {
            return size + "";
        }
        String scaled = "" + size / 10000.0;
        return new DecimalFormat("#0.00").format(Float.valueOf(scaled));
    }
}
