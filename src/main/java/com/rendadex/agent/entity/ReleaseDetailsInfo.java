/*
 * Holds one published listing's detail as returned by the server, mostly as public strings, plus
 * getters that turn missing values into display-ready text. The refund getters all read the
 * integer isCustomerCanRefund or the string whetherRefund, so the label, the eligibility flag and
 * the amount line agree with one another.
 */
package com.rendadex.agent.entity;

import android.text.TextUtils;

import java.util.List;

public class ReleaseDetailsInfo {
        public String whetherRefund;
        /**
         * 是否已经成交
         */
        public  String entrustState;
        //车源id
        public String id;

        public String brandId;

        public String model;

        public String seriesId;

        public String tradingName;

        public String quotedPrice;

        public String ratio;

        public String series;

        //客户
        public String uidName;

        public String provinceId;

        public String modelId;

        public String storeNameId;

        public String fixedCommission;

        public String entrustEndTime;

        public String brand;

        public String province;

        public String tradingType;

        public String commissonType;

        public String productId;

        public String city;

        public String cityId;

        public String storeName;

        public String desensitizationPhone;

        public String describes;

        public String vendorGuided;

        public String entrustStartTime;

        public String releaseTypeId;

        public String releaseType;

        //共享人手机号
        public String uid;

        public String phone;

        /**
         * 转发人id
         */
        public String forwardId;

        public String entrustNumber;

        public List<AuditInfo> auditList;
        public String  image;
        public String  head;
        public String  needTotal;
        public String payState;
        /**
         *  退款状态 1 可以申请退款 2 退款中 3 已完成
         */
        public int isCustomerCanRefund;
        /**
         * 退款金额
         */
        public String customerRefundAmount;
        /**
         * 到店人 已交费金额
         */
        public String customerPayTotal;

    /**
     * Falls back to "0" when entrustNumber is null or empty, so a count can be shown without a
     * null check; any non-empty value, even a non-numeric one, is returned unchanged.
     */
    public String getEntrustNumber() {
        if (TextUtils.isEmpty(entrustNumber)){
            return "0";
        }
        return entrustNumber;
    }
    /**是否可退款*/
    public boolean getIsCustomerCanRefund(){
        if (isCustomerCanRefund==1){
            return true;
        }else {
            return false;
        }

    }

    /**
     * Null and empty both become "", as in getCity, so joining province and city never prints
     * null.
     */
    public String getProvince() {
        if (TextUtils.isEmpty(province)){
            return "";
        }
        return province;
    }

    public String getCity() {
        if (TextUtils.isEmpty(city)){
            return "";
        }
        return city;
    }
    /**
     * Picks the label from isCustomerCanRefund; for state 1 the amount line is appended, so amount
     * "50" gives the label, a newline, then 50, and no amount gives just the label. Any value
     * outside 1 to 3 yields "".
     */
    public String getApplyRefundMsg(){
//        申请退款 1   退款中 2 已完成 3   其余隐藏
      if (isCustomerCanRefund==1){
         return "申请退款"+getCustomerRefundAmount();
       }
       if (isCustomerCanRefund==2){
        return "退款中";
       }
       if (isCustomerCanRefund==3){
        return "已完成";
       }
        return "";
    }
    /**
     * True only when whetherRefund is exactly "2"; the emptiness check handles null before equals
     * is called.
     */
    public boolean isApplyRefund(){
        if (!TextUtils.isEmpty(whetherRefund)){
            return whetherRefund.equals("2");
        }else {
            return false;
        }
    }

    /**
     * The leading newline puts the amount on its own line inside getApplyRefundMsg; null or empty
     * adds nothing.
     */
    public String getCustomerRefundAmount() {
        if (TextUtils.isEmpty(customerRefundAmount)){
            return "";
        }else {
            return "\n"+customerRefundAmount;
        }
    }
}
