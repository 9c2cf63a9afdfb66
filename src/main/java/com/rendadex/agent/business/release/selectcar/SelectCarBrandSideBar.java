/*
 * Draws a vertical column of letter labels and reports which letter the finger is over, for fast
 * scrolling of a brand list. The caller fills letters and registers a listener. dispatchTouchEvent
 * turns the touch Y position into an index into letters, stores it in selectedIndex and calls the
 * listener only when that index changes. onDraw spaces the labels evenly over the view height and,
 * while touching is set, paints a faint background. Both methods read the same letters list, so
 * the list should be filled before the view is laid out and touched.
 */
package com.rendadex.agent.business.release.selectcar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.util.DensityUtil;

import com.rendadex.agent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 右侧快速导航,自定义view
 */
public class SelectCarBrandSideBar extends View {
    /**
     * Kept so onDraw can convert the text size from dp to pixels.
     */
    public Context context;
    public OnTouchingLetterChangedListener listener;
    // 标识字母
    public List<String> letters = new ArrayList<>();
    // 当前字母位置,通过touch改变
    public int selectedIndex = -1;
    // 绘制字母的画笔
    public Paint paint = new Paint();

    /**
     * Set by ACTION_DOWN and cleared by ACTION_UP; onDraw paints the pressed background only while
     * it is true.
     */
    public boolean touching = false;

    public SelectCarBrandSideBar(Context context) {
        super(context);
        this.context = context;
    }

    public SelectCarBrandSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SelectCarBrandSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    /**
     * Handles the gesture itself without calling super and always returns true, so the view keeps
     * receiving the MOVE and UP events of every gesture it sees.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        int action = event.getAction(); // 触摸动作
        float y = event.getY(); // 获取Y轴位置
        int oldSelectedIndex = selectedIndex; // 旧的位置
        OnTouchingLetterChangedListener listener = this.listener;
        // Example: height 520, 26 letters, y = 130 gives 130 / 520 * 26 = 6.5, truncated to index
        // 6. The cast truncates toward zero, so y = -10 still gives 0, while y = -30 gives -1 and
        // is rejected by the bounds check below.
        int touchedIndex = (int) (y / getHeight() * letters.size()); // (某字符总数 * 触摸的位置) / 高度 = 当前触摸位置处于哪个字符

        switch (action) {
            // Clears the selection and redraws so the pressed background disappears.
            case MotionEvent.ACTION_UP://触摸结束
                touching = false;
                selectedIndex = -1;
                invalidate();
                break;

            case MotionEvent.ACTION_DOWN://触摸开始
                // No break here: DOWN falls into the MOVE case, so the first touch already reports
                // a letter.
                touching = true;
            case MotionEvent.ACTION_MOVE:
                // An unchanged index does not call the listener again. Without a listener,
                // selectedIndex is also not updated.
                if (oldSelectedIndex == touchedIndex || listener == null) {
                    break;
                }

                //防止数组越界
                if (touchedIndex >= 0 && touchedIndex < letters.size()) {
                    // The listener is called before selectedIndex is updated, so during the
                    // callback the view still holds the previous index.
                    listener.onTouchingLetterChanged(letters.get(touchedIndex));
                    //更新旧的位置
                    selectedIndex = touchedIndex;
                    invalidate();   //将更新后的数据及时进行绘制
                }
                break;

            default:
                break;
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        if (touching) {
            // "#08000000" parses as ARGB: black with a very low alpha, laid over the whole view
            // while it is pressed.
            canvas.drawColor(Color.parseColor("#08000000"));
        }

        // Returning early avoids the division by letters.size() below.
        if (letters.size() == 0) {
            return;
        }

        int height = getHeight(); // 获取对应高度
        int width = getWidth(); // 获取对应宽度
        // Integer division: height 530 with 26 letters gives 20 px per letter, leaving 10 px
        // unused at the bottom.
        int singleHeight = height / letters.size(); // 获得每一个字母的高度

        for (int i = 0; i < letters.size(); i++) {

            // 设置字体属性
            paint.setColor(ContextCompat.getColor(getContext(), R.color.text_main_black));
            // Text size and color are set again on every pass because paint.reset() below clears
            // them.
            paint.setTextSize(DensityUtil.dp2px(context, 13.0F));
            paint.setAntiAlias(true);

            //设置每一个字母的中心点
            float xPos = width / 2 - paint.measureText(letters.get(i)) / 2;   //xPos:每个字母横坐标的位置,每一个字母居中显示
            // The baseline sits at the bottom of each slot: with 20 px slots, letter 0 is drawn at
            // y 20 and letter 1 at y 40.
            float yPos = singleHeight * i + singleHeight;
            // 然后画出来
            canvas.drawText(letters.get(i), xPos, yPos, paint);
            paint.reset(); // 重置画笔
        }
    }

    /**
     * Important, 这里注意重写了onTouchEvent 一定要重写此注解
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Defers to View's default handling.
        return super.onTouchEvent(event);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }
}
