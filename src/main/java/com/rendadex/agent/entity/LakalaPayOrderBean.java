/*
 * Serializable payment order result: a redirect URL, token, prepay id and mini-program jump
 * fields.
 */
package com.rendadex.agent.entity;

import java.io.Serializable;

public class LakalaPayOrderBean implements Serializable {
    public String h5JumpUrl;
    public String orderId;
    public String payInfo;
    /**
     * 	预支付ID
     */
    public String   prePayId;
    public String token;
    public String tradeType;
    /**
     * “小程序跳转路径”
     */
    public String xcxReqpath;
    /**
     * 小程序username”
     */
    public String xcxUsername;

}
