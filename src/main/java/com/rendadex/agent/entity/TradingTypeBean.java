/*
 * One entry of a trading-type option list, every field, order number included, kept as a string.
 */
package com.rendadex.agent.entity;

import java.io.Serializable;

public class TradingTypeBean implements Serializable {
    public String id;
    public String value;
    public String code;
    public String name;
    public String remark;
    public String type;
    public String orderNum;
}
