// Stand-in for the Tencent IM SDK V2 (com.tencent.imsdk.v2, not runnable here): SDK options holder
// (the app only creates one with the defaults).
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
