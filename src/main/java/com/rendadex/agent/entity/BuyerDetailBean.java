/*
 * Serializable detail of a buyer's entrustment. Entrust start and end times are long values rather
 * than strings. The accept flag is set locally and is false by default. getEntrustState turns the
 * state code into a display label.
 */
package com.rendadex.agent.entity;

import java.io.Serializable;

public class BuyerDetailBean implements Serializable {
    public String brand;
    public String brandId;
    public String city;
    public String cityId;
    public String describes;
    public String desensitizationPhone;
    public long entrustEndTime;
    public String entrustNumber;
    public long entrustStartTime;
    public String entrustState;
    public String head;
    public String id;

    public String[] image;
    public String model;
    public String modelId;
    public String phone;
    public String productId;
    public String province;
    public String provinceId;
    public String registered;
    public String releaseType;
    public String releaseTypeId;
    public String releaseUserType;
    public String series;
    public String seriesId;
    public String tradingName;
    public String tradingType;
    public String uid;
    public String uidName;
    // 我是否已经接单（非接口字段）
    public boolean accept = false;

    /**
     * Putting the literal first means a null entrustState falls through to "" instead of throwing.
     * Example: "ENTRUST" gives 委托中, and any unlisted code gives "".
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
}
