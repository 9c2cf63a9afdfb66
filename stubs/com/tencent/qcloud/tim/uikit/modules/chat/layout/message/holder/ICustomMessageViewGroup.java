// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served here): a row that takes a custom
// message's content view.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

public interface ICustomMessageViewGroup {
    void addMessageContentView(View view);
}
