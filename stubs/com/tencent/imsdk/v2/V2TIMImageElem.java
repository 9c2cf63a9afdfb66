// Stand-in for the Tencent IM SDK V2 (com.tencent.imsdk.v2, not runnable here): image element (local path).
package com.tencent.imsdk.v2;

public class V2TIMImageElem {
    private final String path;

    V2TIMImageElem(String path) { this.path = path; }

    public String getPath() { return path; }
}
