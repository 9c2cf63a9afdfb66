/*
 * Plain public fields for a share's URL, description, icon and separate friend and group titles;
 * there is no logic.
 */
package com.rendadex.agent.entity;

/**
 * 分享内容（appShareUrl 接口返回，或委托详情页拼装）
 */
public class ShareBean {
    public String appUrl;
    public String appDesc;
    public String groupDesc;
    public String appTitleFriend;
    public String appTitleGroup;
    public String iconUrl;
}
