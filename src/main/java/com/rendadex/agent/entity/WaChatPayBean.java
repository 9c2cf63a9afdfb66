/*
 * Holds signed payment parameters as strings; mch_id alone keeps a snake_case key.
 */
package com.rendadex.agent.entity;

import java.io.Serializable;

/**
 * 微信支付bean
 */
public class WaChatPayBean implements Serializable {

    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String mch_id;
    public String appId;
    public String packageValue;
    public String signType;
    public String paySign;
}
