/*
 * One bill row: its time, receivable amount and status text, plus a nested order with a title, an
 * order number and its payment list. Every class here is Serializable, so the whole tree
 * serializes together.
 */
package com.rendadex.agent.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 钱包账单
 */
public class WalletBillBean implements Serializable {
    public BillOrderVO billOrderVO;
    public String effectiveStartTime;
    public String receivableAmount;
    public String statusText;

    public static class BillOrderVO implements Serializable {
        public String title;
        public String orderNo;
        public List<OrderPayment> orderPaymentList;
    }

    /**
     * One payment within an order. amount and paymentTime arrive as strings.
     */
    public static class OrderPayment implements Serializable {
        public String paymentTypeText;
        public String paymentSn;
        public String amount;
        public String paymentTime;
    }
}
