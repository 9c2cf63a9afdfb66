/*
 * Holds one release entry from an agent's list, including brand, series and model names with their
 * ids, the region, the commission terms and the customers linked to it. The getters for city and
 * province return "" for a null or empty value. image and customerVOS have no initial value and
 * stay null until they are filled.
 */
package com.rendadex.agent.entity;

import android.text.TextUtils;

import java.util.List;

public class AgentReleaseBean {
    public String brand;
    public String brandId;
    public String city;
    public String cityId;
    public String commissonType;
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
     * A list of image strings, whereas ReleaseBean keeps image as a single String.
     */
    public List<String> image;
    public String model;
    public String modelId;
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
    public String storeName;
    public String storeNameId;

    public String tradingName;
    public String tradingType;
    public String uid;
    public String uidName;
    public String vendorGuided;
    /**
     * Not initialized here, so code that iterates it must handle null.
     */
    public List<CustomerVos> customerVOS;

    /**
     * Returns "" for a null or empty value, so the result can be shown directly.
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
