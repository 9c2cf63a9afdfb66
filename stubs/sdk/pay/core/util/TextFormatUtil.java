// Stand-in for the Lakala pay SDK (sdk.pay, not served here): a phone number with its middle four
// digits hidden ("13812345678" -> "138****5678"); other lengths as given.
package sdk.pay.core.util;

public class TextFormatUtil {
    public static String formatPhone(String phone) {
        if (phone == null || phone.length() != 11) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
