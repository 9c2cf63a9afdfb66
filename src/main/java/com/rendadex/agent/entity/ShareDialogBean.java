/*
 * Three public fields set by the single constructor. iconPath is an int rather than a path string.
 */
package com.rendadex.agent.entity;

/**
 * 分享弹窗中的一个平台：图标资源、名称、ShareSDK 平台名
 */
public class ShareDialogBean {
    public int iconPath;
    public String shareName;
    public String shareType;

    public ShareDialogBean(int iconPath, String shareName, String shareType) {
        this.iconPath = iconPath;
        this.shareName = shareName;
        this.shareType = shareType;
    }
}
