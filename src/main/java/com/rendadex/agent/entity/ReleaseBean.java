/*
 * Holds a merchant's published entrustment, including vehicle ids and names, region, commission
 * terms, payment state and totals. It matches AgentReleaseBean except that image is a single
 * String and it adds customerPayTotal and needTotal. The city and province getters return "" for a
 * null or empty value. customerVOS is not initialized and stays null until it is filled.
 */
package com.rendadex.agent.entity;

import android.text.TextUtils;

import java.util.List;

/**
 * 商家发布信息
 */
public class ReleaseBean {
    public String brand;
    public String brandId;
    public String city;
    public String cityId;
    public String commissonType;
    public String customerPayTotal;
    public String desensitizationPhone;
    public String describes;
    public String entrustEndTime;
    public String entrustNumber;
    public String entrustStartTime;
    public String entrustState;
    public String fixedCommission;
    public String head;
    public String id;
    /**
     * A single String here, not a list as in AgentReleaseBean.
     */
    public String image;
    public String model;
    public String modelId;
    public String needTotal;
    public String orderNo;
    public String payState;
    public String phone;
    public String productId;
    public String province;
    public String provinceId;
    public String quotedPrice;
    public String ratio;
    public String releaseType;
    public String releaseTypeId;
    public String series;
    public String seriesId;
    /**
     * 商家名称
     */
    public String storeName;
    public String storeNameId;
    public String tradingName;
    public String tradingType;
    public String uid;
    public String uidName;
    public String vendorGuided;
    /**
     * Has no initial value, so code that iterates it must handle null.
     */
    public List<CustomerVos> customerVOS;

    /**
     * Returns "" when city is null or empty, so the value can be shown without a null check.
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

}
