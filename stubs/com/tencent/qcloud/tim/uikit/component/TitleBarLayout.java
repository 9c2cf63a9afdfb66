// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served here): the chat's title bar: left
// icon (finishes the Activity unless a left click listener is set), middle title, right group.
package com.tencent.qcloud.tim.uikit.component;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarLayout extends LinearLayout {
    private final ImageView leftIcon;
    private final TextView middleTitle;
    private final LinearLayout rightGroup;
    private OnClickListener leftClickListener;

    public TitleBarLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        setMinimumHeight(size);
        leftIcon = new ImageView(context);
        leftIcon.setScaleType(ImageView.ScaleType.CENTER);
        addView(leftIcon, new LayoutParams(size, size));
        middleTitle = new TextView(context);
        middleTitle.setGravity(Gravity.CENTER);
        middleTitle.setTextSize(17);
        addView(middleTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        rightGroup = new LinearLayout(context);
        rightGroup.setGravity(Gravity.CENTER_VERTICAL);
        addView(rightGroup, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        leftIcon.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                    return;
                }
                Context c = getContext();
                while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
                if (c instanceof Activity) ((Activity) c).finish();
            }
        });
    }

    public void setLeftIcon(int resId) { leftIcon.setImageResource(resId); }

    public ImageView getLeftIcon() { return leftIcon; }

    public void setOnLeftClickListener(OnClickListener listener) { this.leftClickListener = listener; }

    /**
     * Takes only the text and always sets the middle title, whereas TUIKit's setTitle also takes a
     * position that chooses the left, middle or right title text.
     */
    public void setTitle(String title) { middleTitle.setText(title); }

    public TextView getMiddleTitle() { return middleTitle; }

    public LinearLayout getRightGroup() { return rightGroup; }
}
