/*
 * Describes one store and a car offer it carries: prices, commission, validity window, colours,
 * region and pictures, with the internal-store record nested as a StoreStateBean.
 */
package com.rendadex.agent.entity;

import java.util.ArrayList;
import java.util.List;

public class StoreDetailBean {

    public String id;
    public String storeId;
    public String uid;
    public String photograph;
    public String storeType;
    public String storeName;
    public String storeAddress;
    public String publishPhone;
    public String brandId;
    public String sourceType;
    public String productId;
    public String carModelName;
    public String carSeriesName;
    public String carBrandName;
    public String guidePrice;
    public String storePrice;
    public String commission;
    public String effectiveStartTime;
    public String effectiveEndTime;
    public String carSourceType;
    public String carModelId;
    public String carSeriesId;
    public String headSculpture;
    public String carRemark;
    public String subscription;
    public String leaveInfoTotal;// 留资人数
    public String carInnerColor;
    public String carOuterColor;
    public String provinceId;
    public String cityId;
    public String province;
    public String city;
    /**
     * Both lists start empty, so code can iterate them before anything is assigned.
     */
    public List<String> carModelPicture=new ArrayList<>();
    public List<String> carTagList=new ArrayList<>();
    /**
     * These primitives default to false and 0 when never set, unlike the String fields, which stay
     * null.
     */
    public boolean isEntrusted;
    public int type;
//    是否为内部门店
    public String spaceId;
//内部门店信息
    public  StoreStateBean storeInternalVO;
}
