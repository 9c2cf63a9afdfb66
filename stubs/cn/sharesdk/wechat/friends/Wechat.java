// Stand-in for ShareSDK's WeChat friends platform (cn.sharesdk, not served here): plain; its name only.
package cn.sharesdk.wechat.friends;

public final class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
