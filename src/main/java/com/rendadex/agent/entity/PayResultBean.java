/*
 * Serializable payment result holding the payload for each supported channel, plus the payment
 * serial number.
 */
package com.rendadex.agent.entity;

import java.io.Serializable;

/**
 * 佣金支付结果
 */
public class PayResultBean implements Serializable {
    public String aliPayAppResult;
    public LakalaPayOrderBean lakalaPayOrderResult;
    /**
     * 业务参数
     */
    public String paymentSn;
    public String unionPayOrderResult;
    /**
     * 微信支付返回参数
     */
    public WaChatPayBean wxPayAppOrderResult;
}
