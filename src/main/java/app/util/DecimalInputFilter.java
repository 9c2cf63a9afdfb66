/*
 * Input filter for an editable text field that only lets through edits leaving a plain
 * non-negative decimal number. Each edit's inserted text is first checked against
 * invalidCharPattern. The would-be field content is then rebuilt by splicing the insert into dest,
 * matched against decimalPattern and compared with maxValue. Returning source accepts the edit,
 * and returning "" drops it.
 */
package app.util;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {


    public String filterRegex = "[^0-9.]";
    public Pattern invalidCharPattern = Pattern.compile(filterRegex);

    /**
     * Whole-text pattern with no leading zeros before other digits and, by default, at most two
     * decimals: "0.5" and "12." pass, while "012" and "1.234" fail.
     */
    public Pattern decimalPattern = Pattern.compile(String.format("^(0|[1-9]\\d*)(\\.\\d{0,%s})?$", "2"));
    public double maxValue = (double) Integer.MAX_VALUE;

    public void setDecimalDigits(int decimalDigits) {
        decimalPattern = Pattern.compile(String.format("^(0|[1-9]\\d*)(\\.\\d{0,%s})?$", decimalDigits));
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public void setFilterRegex(String filterRegex) {
        this.filterRegex = filterRegex;
        invalidCharPattern = Pattern.compile(filterRegex);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (TextUtils.isEmpty(source)) {
            // An empty source is a deletion, and returning null accepts it as is without the
            // checks below.
            return null;
        }
        Matcher invalidCharMatcher = invalidCharPattern.matcher(source);
        if (invalidCharMatcher.find()) {
            return "";
        }

        SpannableStringBuilder sourceBuilder = new SpannableStringBuilder(dest);
        sourceBuilder = sourceBuilder.replace(dstart, dend, source, start, end);

        Matcher decimalMatcher = decimalPattern.matcher(sourceBuilder);
        Boolean matched = decimalMatcher.find();
        if (matched) {
            double d = Double.parseDouble(decimalMatcher.group());
            if (d > maxValue) {
                return "";
            }
            return source;
        } else {
            return "";
        }
    }
}
