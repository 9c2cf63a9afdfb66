// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served here): holder of a custom message
// row; addMessageContentView puts the content view into the row (itemView), replacing the last one.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.view.ViewGroup;

public class MessageCustomHolder extends MessageBaseHolder implements ICustomMessageViewGroup {
    private View content;

    public MessageCustomHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void addMessageContentView(View view) {
        if (!(itemView instanceof ViewGroup) || view == null) return;
        ViewGroup row = (ViewGroup) itemView;
        if (content != null) row.removeView(content);
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        row.addView(view);
        content = view;
    }

    /** The view last given to addMessageContentView, or null. */
    public View getContentView() { return content; }
}
