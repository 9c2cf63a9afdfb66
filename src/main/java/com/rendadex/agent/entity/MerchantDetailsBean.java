/*
 * Holds the full detail of a merchant entrustment: vehicle, region, commission, payment and audit
 * fields, plus a share URL. Display getters turn codes into labels. getEntrustState returns "" for
 * an unknown code, but getAuditState returns null. getAuditOpinion, getCity and getProvince return
 * "" for a null or empty value. customerVOS starts as an empty list of recommended agents.
 * isAgentUser reads userType, where "1" means an agent.
 */
package com.rendadex.agent.entity;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 商家委托详情
 */
public class MerchantDetailsBean {
    public String auditOpinion;
    public String auditState;
    public String brand;
    public String brandId;
    public String city;
    public String cityId;
    public String commissonType;
    public String completeState;
    public String currentCommission;
    public String describes;
    public String desensitizationPhone;
    public String entrustEndTime;
    public String entrustNumber;
    public String entrustStartTime;
    public String entrustState;
    public String fixedCommission;
    /**
     * 尾随号
     */// MD010001
    public String forwardId;
    public String head;
    public String id;
    public String[] image;
    public String invoiceUrl;
    public String model;
    public String modelId;
    public String payState;
    public String phone;
    /**
     * 商品id
     */
    public String productId;
    public String province;
    public String provinceId;

    public String quotedPrice;
    public String ratio;
    public String releaseType;
    public String releaseTypeId;
    public String series;
    public String seriesId;
    public String shareUrl;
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
    public String userType;
    /**
     * Starts empty, so it can be iterated even when nothing has been filled in.
     */
    public ArrayList<RecommendAgentBean> customerVOS =new ArrayList<>();

    /**
     * Unlike getAuditState below, an unknown or null code gives "" here, not null.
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
            return "";
        }
    }
    /**
     * TextUtils.isEmpty covers both null and "", so the result is never null.
     */
    public String getAuditOpinion() {
        if (TextUtils.isEmpty(auditOpinion)) {
            return "";
        }else {
            return auditOpinion;
        }
    }
    /**
     * Example: "THROUGH" gives 已通过; an unknown or null code gives null, so callers should check
     * before setting it on a view.
     */
    public String getAuditState() {
        if ("REVIEW".equals(auditState)) {
            return "审核中";
        }else if ("THROUGH".equals(auditState)) {
            return "已通过";
        }else if ("NOT_THROUGH".equals(auditState)) {
            return "未通过";
        }else {
            return null;
        }
    }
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
     * Literal-first equals: a null userType gives false rather than throwing.
     */
    public boolean isAgentUser() {
        return "1".equals(userType);//1 ：代理 2：商家
    }


}
