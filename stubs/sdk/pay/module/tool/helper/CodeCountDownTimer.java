// Stand-in for the Lakala pay SDK (sdk.pay, not served here): the resend countdown. While it runs the
// view is disabled and shows "<seconds><suffix>" in the counting colour; at the end it is enabled
// again with its own text and colour.
package sdk.pay.module.tool.helper;

import android.content.res.ColorStateList;
import android.os.CountDownTimer;
import android.widget.TextView;

public class CodeCountDownTimer extends CountDownTimer {
    private final TextView view;
    private final ColorStateList countingColor, normalColor;
    private final String suffix, normalText;

    public CodeCountDownTimer(long millisInFuture, long interval, TextView view, ColorStateList countingColor,
            ColorStateList normalColor, String suffix, String normalText) {
        super(millisInFuture, interval);
        this.view = view;
        this.countingColor = countingColor;
        this.normalColor = normalColor;
        this.suffix = suffix;
        this.normalText = normalText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        view.setTextColor(countingColor);
        view.setText((millisUntilFinished / 1000) + suffix);
    }

    @Override
    public void onFinish() {
        view.setEnabled(true);
        view.setTextColor(normalColor);
        view.setText(normalText);
    }
}
