package com.rendadex.agent.entity;

import java.io.Serializable;

/**
 * 请求广告info对象
 */
public class AdBean implements Serializable {
    /**
     * 广告id
     */
    public String id;
    /**
     * 广告名称
     */
    public String bannerName;
    /**
     * 广告位图片
     */
    public String imageUrl;
    /**
     * 启动时间
     */
    public String startTime;
    /**
     * 结束时间
     */
    public String endTime;
    /**
     * 状态 NORMAL=正常 FORBBIDEN=禁用
     */
    public String status;
    /**
     * appId
     */
    public String appId;
    /**
     * 栏位id
     */
    public String positionId;
    /**
     * 栏位名称
     */
    public String positionName;
    /**
     * 广告跳转方式 CUSTOM=自定义链接跳转 PLATFORM=平台页面跳转
     */
    public String stepType;
    /**
     * 广告跳转链接/页面
     */
    public String stepLink;
    /**
     * 广告提示 0=需要 1=不需要
     */
    public int adTip;
}
