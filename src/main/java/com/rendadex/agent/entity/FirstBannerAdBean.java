package com.rendadex.agent.entity;

/**
 * 首页广告活动
 */
public class FirstBannerAdBean {
    /**
     * adType is an int and reads 0 when absent, which matches none of the listed types 1 to 3.
     */
    public String id;
    /**
     * 标题
     */
    public String adDesc;

    /**
     * (廣告) 首页轮播广告类型 (1:系统模块类型 2:小程序模块类型 3 app地址类型)
     */
    public int adType;
    /**
     * (廣告) 图片地址
     */
    public String picUrls;
    /**
     * (廣告) 首页轮播广告模块类型
     * "NEW_CAR":新车市场
     * "USED_CAR":二手车市场
     * "SELLER":卖家需求
     * "BUYER":买家需求 酒店
     * BANNER = 0, 预约试驾
     * INFORMATION = 1, 车生活 文章资讯证书说明
     * SHOPPING_MALL = 2, 变卖 合作
     * PASSENGERS_CAR = 3, 汽车保险
     * home car = 4, 保姆车主数
     * home Car = 5, 车主买卖方车数
     * home Business = 6, 企业文化
     * home TALENT = 7, 人才发展
     * purchase one = 8, 购车流程 选购车品牌
     * purchase knowledge = 9 知识乐园
     * insurance one = 10 一站购险 一站购险分销
     * insurance life=11 出行生活免费
     * credit = 14 宜车贷
     * agent=4 代理管理
     * store=5 门店管理
     */
    public String adUrls;

    /**
     * The valid dates are kept as raw strings.
     */
    public String tenantId;
    /**
     * 有效结束时间
     */
    public String validEndDate;
    /**
     * 有效开始时间
     */
    public String validStartDate;
}
