// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served here): the chat screen view, a
// vertical LinearLayout of TitleBarLayout, MessageLayout and InputLayout. No server: sent messages
// stay in this chat's MessageLayout (status SEND_SUCCESS when someone is logged in, else SEND_FAIL).
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ChatLayout extends LinearLayout {
    private final TitleBarLayout titleBar;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private ChatInfo chatInfo;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        messageLayout = new MessageLayout(context);
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        inputLayout = new InputLayout(context);
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Wires the input bar's send button to sendMessage. */
    public void initDefault() {
        inputLayout.setMessageHandler(new InputLayout.MessageHandler() {
            @Override public void sendMessage(MessageInfo msg) { ChatLayout.this.sendMessage(msg, false); }
        });
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        titleBar.setTitle(chatInfo == null ? "" : chatInfo.getChatName());
        inputLayout.setChatInfo(chatInfo);
    }

    public ChatInfo getChatInfo() { return chatInfo; }

    public TitleBarLayout getTitleBar() { return titleBar; }

    public MessageLayout getMessageLayout() { return messageLayout; }

    public InputLayout getInputLayout() { return inputLayout; }

    /** Adds the message to the list (a retry of a message already listed only updates its status). */
    public void sendMessage(MessageInfo msg, boolean retry) {
        if (msg == null) return;
        String user = V2TIMManager.getInstance().getLoginUser();
        msg.setStatus(user != null ? MessageInfo.MSG_STATUS_SEND_SUCCESS : MessageInfo.MSG_STATUS_SEND_FAIL);
        if (msg.getFromUser() == null) msg.setFromUser(user);
        if (msg.getMsgTime() == 0) msg.setMsgTime(System.currentTimeMillis() / 1000);
        if (retry && messageLayout.getMessages().contains(msg)) return;
        messageLayout.addMessage(msg);
    }
}
