// Stand-in for the Tencent IM SDK V2 (com.tencent.imsdk.v2, not runnable here): one message with one
// element; element type values are the real SDK's.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;

    private final int elemType;
    private final String sender;
    private final long timestamp;
    V2TIMTextElem textElem;
    V2TIMImageElem imageElem;
    V2TIMCustomElem customElem;

    V2TIMMessage(int elemType) {
        this.elemType = elemType;
        this.sender = V2TIMManager.getInstance().getLoginUser();
        this.timestamp = System.currentTimeMillis() / 1000;
    }

    public int getElemType() { return elemType; }

    public V2TIMTextElem getTextElem() { return textElem; }

    public V2TIMImageElem getImageElem() { return imageElem; }

    public V2TIMCustomElem getCustomElem() { return customElem; }

    /** User id of the sender (the login user when the message was created). */
    public String getSender() { return sender; }

    /** Creation time in seconds. */
    public long getTimestamp() { return timestamp; }

    public boolean isSelf() {
        return sender != null && sender.equals(V2TIMManager.getInstance().getLoginUser());
    }
}
