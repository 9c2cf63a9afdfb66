package com.rendadex.agent.entity;

/**
 * 统计列表接口
 */
public class CountNum {
    /**
     * 买家委托总数
     */
    public String buyerCount;
    /**
     * 卖家委托总数
     */
    public String sellerCount;

    /** The counts arrive as text; a missing count reads as 0. */
    public int getBuyerNumber() {
        return buyerCount == null ? 0 : Integer.parseInt(buyerCount);
    }

    public int getSellerNumber() {
        return sellerCount == null ? 0 : Integer.parseInt(sellerCount);
    }
}
