/*
 * Countdown for a resend-verification-code label. While the timer runs, each tick disables the
 * given TextView and shows the remaining whole seconds in one color at 13dp. When time runs out,
 * the label becomes enabled and clickable again at 16dp in another color. Starting, cancelling,
 * the total length and the interval are left to the caller through CountDownTimer.
 */
package app.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rendadex.agent.R;

public class VerifyCodeTimer extends CountDownTimer {

    public TextView textView;
    public Context context;
    public VerifyCodeTimer(Context context, long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.context = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setEnabled(false);
        // Integer division truncates, so 59999 ms remaining shows as 59s.
        textView.setText("重新发送(" + millisUntilFinished / 1000 + "s)");
        textView.setTextColor(ContextCompat.getColor(context, R.color.color_9E9EA9));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
    }

    @Override
    public void onFinish() {
        textView.setText("重新发送");
        textView.setEnabled(true);
        textView.setClickable(true);
        textView.setTextColor(ContextCompat.getColor(context, R.color.color_3AA1FE));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    }


}
