/*
 * Serializable sales lead holding the intended brand, series and model with their ids, plus
 * customer contact and region. isClose starts as true. effectiveStartTime is a long, so it reads 0
 * until it is set.
 */
package com.rendadex.agent.entity;

import java.io.Serializable;

public class ClueInfo implements Serializable {
    /**
     * 意向品牌
     */
    public String purposeBrand;
    /**
     * 意向品牌id
     */
    public String purposeBrandId;
    /**
     * 意向车系
     */
    public String purposeSeries;
    /**
     * 意向车系id
     */
    public String purposeSeriesId;
    /**
     * 意向车款
     */
    public String purposeModel;
    /**
     * 意向车款id
     */
    public String purposeModelId;
    /**
     * 客户姓名
     */
    public String name;
    /**
     * 客户电话
     */
    public String phone;
    /**
     * 客户性别
     */
    public String sex;
    /**
     * 是否可线上跟进
     */
    public boolean isClose = true;
    /**
     * 产品id
     */
    public String productId;
    /**
     * 线索有效开始时间
     */
    public long effectiveStartTime;
    /**
     * 省
     */
    public String province;
    /**
     * 市
     */
    public String city;
}
