// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served here): one chat message as the chat
// list shows it, wrapping its V2TIMMessage. Type and status values are TUIKit's.
package com.tencent.qcloud.tim.uikit.modules.message;

import android.net.Uri;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IBaseInfo;

/**
 * Only these fields exist in this stub, while TUIKit's MessageInfo also carries others, such as a
 * message id and a group flag.
 */
public class MessageInfo implements IBaseInfo {
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_IMAGE = 32;
    public static final int MSG_TYPE_CUSTOM = 128;
    public static final int MSG_STATUS_SENDING = 1;
    public static final int MSG_STATUS_SEND_SUCCESS = 2;
    public static final int MSG_STATUS_SEND_FAIL = 3;

    private int msgType;
    private int status;
    private boolean self;
    private String fromUser;
    private long msgTime;
    private Object extra;
    private Uri dataUri;
    private String dataPath;
    private int imgWidth;
    private int imgHeight;
    private V2TIMMessage timMessage;

    public int getMsgType() { return msgType; }

    public void setMsgType(int msgType) { this.msgType = msgType; }

    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }

    public boolean isSelf() { return self; }

    public void setSelf(boolean self) { this.self = self; }

    public String getFromUser() { return fromUser; }

    public void setFromUser(String fromUser) { this.fromUser = fromUser; }

    /** Seconds. */
    public long getMsgTime() { return msgTime; }

    public void setMsgTime(long msgTime) { this.msgTime = msgTime; }

    public Object getExtra() { return extra; }

    public void setExtra(Object extra) { this.extra = extra; }

    public Uri getDataUri() { return dataUri; }

    public void setDataUri(Uri dataUri) { this.dataUri = dataUri; }

    public String getDataPath() { return dataPath; }

    public void setDataPath(String dataPath) { this.dataPath = dataPath; }

    public int getImgWidth() { return imgWidth; }

    public void setImgWidth(int imgWidth) { this.imgWidth = imgWidth; }

    public int getImgHeight() { return imgHeight; }

    public void setImgHeight(int imgHeight) { this.imgHeight = imgHeight; }

    public V2TIMMessage getTimMessage() { return timMessage; }

    public void setTimMessage(V2TIMMessage timMessage) { this.timMessage = timMessage; }
}
