/*
 * Trims an EditText's text in place, first to two decimal places and then to maxLength. The text
 * is rewritten only when something was cut.
 */
package app.util;

import android.widget.EditText;

/**
 * 金额输入限制：最多两位小数，总长度不超过 maxLength；超出部分截掉，光标移到末尾
 */
public class DecimalInputUtil {

    public static void limitDecimalInput(EditText editText, int maxLength) {
        String text = editText.getText().toString();
        String limited = text;
        int dot = limited.indexOf('.');
        // Example: "12.345" has its dot at index 2 and length 6, so 6 - 2 = 4 exceeds 3 and the
        // text becomes "12.34".
        if (dot >= 0 && limited.length() - dot > 3) {
            limited = limited.substring(0, dot + 3);
        }
        if (limited.length() > maxLength) {
            limited = limited.substring(0, maxLength);
        }
        if (!limited.equals(text)) {
            editText.setText(limited);
            editText.setSelection(limited.length());
        }
    }
}
