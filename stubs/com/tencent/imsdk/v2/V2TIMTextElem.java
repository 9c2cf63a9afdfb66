// Stand-in for the Tencent IM SDK V2 (com.tencent.imsdk.v2, not runnable here): text element.
package com.tencent.imsdk.v2;

public class V2TIMTextElem {
    private String text;

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }
}
