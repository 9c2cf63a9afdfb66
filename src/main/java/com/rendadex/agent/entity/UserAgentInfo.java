/*
 * Profile of an agent or service-provider account: contact and masked values, card details,
 * counts, store, region and chosen brands. The two helpers flatten brandList into text, one as
 * comma-joined ids and one as display lines, and neither reads the separate brandId field.
 */
package com.rendadex.agent.entity;

import java.io.Serializable;
import java.util.List;

public class UserAgentInfo implements Serializable {
    public String mobile;
    public String mobileSensitive;
    public String idCard;

    //人气
    public String releaseNumber;
    //留资
    public String clueNumber;
    //共享车辆
    public String entrustment;
    //意向认筹
    public String transactions;

    //银联输入字段
    public String cardNo;
    public String cardNoSensitive;
    public String cardName;

    //公示id
    public String idpublic;

    //根据账号类型判断：服务商或代理 进行审核信息跳转
    public String type;
    //服务商门店名称
    public String storeName;
    //擅长品牌
    public String brandId;

    public List<BrandInfo> brandList;

    /**
     * Joins brand ids with commas and no trailing separator, so ids 3 and 7 give "3,7"; a null or
     * empty list gives null rather than "", and a null id inside the list is written as the text
     * null.
     */
    public String getSelectBrandId() {
        if (brandList != null && brandList.size() > 0) {
            StringBuilder brand = new StringBuilder();
            for (int i = 0; i < brandList.size(); i++) {
                brand.append(brandList.get(i).brandId);
                if (i < brandList.size() - 1) {
                    brand.append(",");
                }
            }
            return brand.toString();
        } else {
            return null;
        }
    }

    /**
     * Same join over brandName with newline separators so each brand shows on its own line;
     * returns null for a null or empty list.
     */
    public String getSelectBrandsName() {
        if (brandList != null && brandList.size() > 0) {
            StringBuilder brand = new StringBuilder();
            for (int i = 0; i < brandList.size(); i++) {
                brand.append(brandList.get(i).brandName);
                if (i < brandList.size() - 1) {
                    brand.append("\n");
                }
            }
            return brand.toString();
        } else {
            return null;
        }
    }

    //门店/经纪公司id
    public String storeId;
    ///门店/公司头像
    public String storeImage;

    //昵称
    public String nickname;

    //头像
    public String avatarImagePath;

    //省份
    public String provinceId;
    //城市
    public String cityName;
    public String cityId;
    public String effectiveStartTime;
}
