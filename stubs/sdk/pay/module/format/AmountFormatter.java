// Stand-in for the Lakala pay SDK (sdk.pay, not served here): an amount with the given number of
// decimals ("12.5", 2 -> "12.50"); an empty or unreadable amount as given.
package sdk.pay.module.format;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AmountFormatter {
    public static String format(String amount, int scale) {
        try {
            return new BigDecimal(amount).setScale(scale, RoundingMode.HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return amount;
        }
    }
}
