/*
 * Collects the form values sent when publishing a listing, all as strings except the picture list.
 */
package com.rendadex.agent.entity;

import java.util.ArrayList;
import java.util.List;

public class ReleaseParams {
    public String modelId;
    public String describes;
    public String tradingName;
    public String province;
    public String city;
    public String brandId;
    public String seriesId;
    public String vendorGuided;
    public String quotedPrice;
    public String commissionRatio;
    public String tradingTypeId;
    /**佣金金额*/
    public String fixedCommission;
    public String needTotal;
    /**
     * Starts as an empty list so pictures can be added directly without a null check.
     */
    public List<String> pictures=new ArrayList<>();
    public String storeNameId;
    public String entrustStartTime;
    public String entrustEndTime;
    public String commissonType;
    public String payType;
    public String commissionRequirements;
    public String otherRequirements;
    /**
     * Both coordinates default to the text "0.00" and stay so unless a caller overwrites them
     * before sending.
     */
    public String longitude = "0.00";
    public String latitude = "0.00";
}
