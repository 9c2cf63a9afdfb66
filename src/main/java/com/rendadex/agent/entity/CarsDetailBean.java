package com.rendadex.agent.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 车详情
 */
public class CarsDetailBean implements Serializable {
    /**
     * 品牌id
     */
    public String brandId;
    /**
     * 品牌名称
     */
    public String carBrandName;
    /**
     * 内饰颜色
     */
    public String carInnerColor;
    /**
     * 车型id
     */
    public String carModelId;
    /**
     * 车型名称
     */
    public String carModelName;
    /**
     * 外饰颜色
     */
    public String carOuterColor;
    /**
     * 备注
     */
    public String carRemark;
    /**
     * 车系id
     */
    public String carSeriesId;
    /**
     * 车系名称
     */
    public String carSeriesName;
    /**
     * 车源类型
     */
    public String carSourceType;
    /**
     * 城市
     */
    public String city;
    /**
     * 城市id
     */
    public String cityId;
    /**
     * 佣金
     */
    public String commission;
    /**
     * 车源有效到期时间
     */
    public String effectiveEndTime;
    /**
     * 车源有效开始时间
     */
    public String effectiveStartTime;
    /**
     * 指导价
     */
    public float guidePrice;
    /**
     * id
     */
    public String id;
    /**
     * 商城价
     */
    public String leaveInfoTotal;
    /**
     * 产品id
     */
    public String productId;
    /**
     * 省
     */
    public String province;
    /**
     * 省编号
     */
    public String provinceId;
    /**
     * 发布手机号码
     */
    public String publishPhone;
    /**
     * 车源类型NORMAL(常规车源),AGENT(众车联盟)
     */
    public String sourceType;
    /**
     * 商城价
     */
    public String storePrice;
    /**
     * 备注佣金
     */
    public String subscription;
    /**
     * 门店id
     */
    public String storeId;
    /**
     * 门店信息
     */
    public StoreStateBean storeInternalVO;
    /**
     * 创建时间超过一个月就需要再次刷新
     */
    public String spaceId;
    /**
     * 车辆图片
     */
    public List<String> carModelPicture = new ArrayList<>();
    /**
     * 车辆标签
     */
    public List<String> carTagList = new ArrayList<>();
    /**
     * 是否属于当前门店的车
     */
    public boolean isBelongStore;

}
