package com.rendadex.agent.entity;

/**
 * 统计列表接口
 */
public class FirstListingNumBean {
    /**
     * 买家委托总数
     */
    public String buyerCount;
    /**
     * 卖家委托总数
     */
    public String sellerCount;
}
