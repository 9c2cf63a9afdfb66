/*
 * Holds one entry of the merchant entrustment list, including source store and agent details. The
 * getters for city and province return "" for a null or empty value. getEntrustState maps the
 * state codes to display labels. It returns null for an unknown state, while BuyerDetailBean
 * returns "", so display code must handle null here.
 */
package com.rendadex.agent.entity;

import android.text.TextUtils;

/**
 * 商家委托列表
 */
public class MerchantBean {
    public String brand;
    public String  brandId;
    public String city;
    public String  cityId;
    public String entrustEndTime;
    public String entrustStartTime;
    public String entrustState;
    public String fixedCommission;
    public String id;
    public String model;
    public String  modelId;
    public String  productId;
    public String province;
    public String  provinceId;
    public String quotedPrice;
    public String series;
    public String seriesId;
    public String storeName;
    public String  storeNameId;

    /**
     * 来源门店信息
     */
    public String storeHeadImg;
    /**
     * 委托代理人
     */
    public String agentName;

    /**
     * 代理人头像
     */
    public String agentAvatar;
    /**
     * 尾随号
     */// MD010001
    public String forwardId;

    /**
     * Returns "" for a null or empty city, so the value can be joined into an address.
     */
    public String getCity() {
        if (TextUtils.isEmpty(city)) {
            return "";
        }
        return city;
    }

    public String getProvince() {
        if (TextUtils.isEmpty(province)) {
            return "";
        }
        return province;
    }
    /**
     * Literal-first equals handles a null state. Example: "COMPLETE" gives 已完成, and "PAUSED" or
     * null gives null.
     */
    public String getEntrustState() {
        if ("END".equals(entrustState)) {
            return "已结束";
        }else if ("COMPLETE".equals(entrustState)) {
            return "已完成";
        }else if ("ENTRUST".equals(entrustState)) {
            return "委托中";
        } else if ("NOT_ENTRUST".equals(entrustState)) {
            return "未委托";
        }else {
            return null;
        }
    }
}
