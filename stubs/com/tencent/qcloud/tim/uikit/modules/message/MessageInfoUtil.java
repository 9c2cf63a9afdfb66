// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served here): builds MessageInfos around
// V2TIMMessages made by the V2TIM stand-in.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

public class MessageInfoUtil {

    public static MessageInfo buildTextMessage(String text) {
        MessageInfo info = new MessageInfo();
        setMessageInfoCommonAttributes(info, V2TIMManager.getMessageManager().createTextMessage(text));
        info.setSelf(true);
        info.setExtra(text);
        info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
        return info;
    }

    /** A custom message (data, description, extension bytes) sent by the login user now. */
    public static MessageInfo buildCustomMessage(String data, String description, byte[] extension) {
        MessageInfo info = new MessageInfo();
        byte[] bytes = data == null ? null : data.getBytes();
        setMessageInfoCommonAttributes(info, V2TIMManager.getMessageManager().createCustomMessage(bytes, description, extension));
        info.setSelf(true);
        info.setExtra(description != null ? description : data);
        info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
        return info;
    }

    /** Copies the message, sender, self flag and time (seconds) from the V2TIMMessage onto the info. */
    public static boolean setMessageInfoCommonAttributes(MessageInfo info, V2TIMMessage timMessage) {
        if (info == null || timMessage == null) return false;
        info.setTimMessage(timMessage);
        info.setFromUser(timMessage.getSender());
        info.setSelf(timMessage.isSelf());
        info.setMsgTime(timMessage.getTimestamp());
        return true;
    }
}
