/*
 * Holds a store's registration and review record: type, review status and opinion, contact
 * numbers, region ids and names, licence images and the myName and myRole entries, all as strings.
 */
package com.rendadex.agent.entity;

import java.io.Serializable;

public class StoreStateBean implements Serializable {

    public String storeTypeId;
    public String resourceTypeId;
    public String storeId;
    public String storeName;//门店名称
    public String type;
    public String examineType;//  0 未审核 1 审核通过 2 审核中 3不通过
    public String examineOpinion;
    public String resourceType;
    public String storeType;
    public String detailaddress;//  详细地址 街道地址
    public String landline;//门店座机
    public String phone;//门店手机
    /**
     * Region is kept as id and name pairs: provinceId with province, cityId with city, areaId with
     * area.
     */
    public String areaId;
    public String policyPublish;//地址
    public String uid;
    public String myName;
    public String province;
    public String provinceId;
    public String city;
    public String cityId;
    public String myRole;
    public String myRoleId;
    public String area;
    public String businessLicense;//营业执照
    public String brandLicensing;//代理授权
    public String  headSculpture;//logo或者头像
    public String  photograph;//门头照
}
