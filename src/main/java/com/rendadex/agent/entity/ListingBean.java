/*
 * Serializable entry in the buyer/seller entrustment list; releaseTypeId is an int next to the
 * String releaseType.
 */
package com.rendadex.agent.entity;

import java.io.Serializable;

/**
 * 买家、卖家委托列表
 */
public class ListingBean implements Serializable {
    public String id;
    /**
     * 交易id
     */
    public String productId;
    /**
     * 委托编号
     */
    public int entrustNumber;
    /**
     * BUY=买车 SELL=卖车
     */
    public int releaseTypeId;
    /**
     * BUY=买车 SELL=卖车
     */
    public String releaseType;
    /**
     * 收益
     */
    public String fixedCommission;
    /**
     * 难度
     */
    public String tradingName;
    /**
     * 委托状态
     */
    public String entrustState;
    /**
     * 是否推荐
     */
    public boolean isRecommend;

}
