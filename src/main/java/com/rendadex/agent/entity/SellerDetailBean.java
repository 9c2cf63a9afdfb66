/*
 * Mirrors a seller-side listing detail, largely the same fields as ReleaseDetailsInfo but with
 * images as an array, a share link, a list of recommended agents and two boolean flags with
 * opposite defaults.
 */
package com.rendadex.agent.entity;

import java.util.ArrayList;

public class SellerDetailBean {

    //代理佣金
    public String currentCommission;
    public String vendorGuided;
    public String entrustNumber;
    public String ratio;
    public String phone;
    public String releaseType;
    public String tradingType;
    public String releaseTypeId;
    public String brand;
    public String brandId;
    public String head;
    public String describes;
    public String quotedPrice;
    public String model;
    public String modelId;
    public String forwardId;
    public String tradingName;
    public String entrustStartTime;
    public String entrustEndTime;
    public String provinceId;
    public String province;
    public String cityId;
    public String city;
    public String series;
    public String seriesId;
    public String desensitizationPhone;
    public String productId;
    /**
     * 委托状态
     */
    public String entrustState;
    public boolean accept = false;
    public String shareUrl;
    /**
     * Initialised to an empty list so code can iterate it before anything is assigned.
     */
    public ArrayList<RecommendAgentBean> customerVOS = new ArrayList<>();
    public String uid;
    public String fixedCommission;
    public String commissonType;
    public String id;
    public String[] image;
    public String payState;
    public String uidName;
    /**
     * "userType": "1" 服务商或代理
     */
    public String userType;
    public String storeName;
    public String storeNameId;
    public boolean aboolean = true;

    /**
     * The literal sits on the left so a null userType simply gives false; only the exact string
     * "1" counts.
     */
    public boolean isAgentUser() {
        return "1".equals(userType);
    }
}
