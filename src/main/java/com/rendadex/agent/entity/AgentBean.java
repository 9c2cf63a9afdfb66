/*
 * Holds an agent's profile and store details. The city, province and address getters turn null or
 * empty values into "", so callers can join them into one address string without null checks.
 */
package com.rendadex.agent.entity;

import android.text.TextUtils;

public class AgentBean {
    public String active;
    public String area;
    public String avatar;
    public String averageProfessional;
    public String averageTrustworthiness;
    public String city;
    public String detailaddress;
    public String mobile;
    public String nickname;
    public String province;
    public String storeId;
    public String storeName;
    public String uid;

    /**
     * TextUtils.isEmpty is true for both null and "", so the returned value is never null.
     */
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

    public String getDetailaddress() {
        if(TextUtils.isEmpty(detailaddress)){
            return "";
        }else {
            return detailaddress;
        }

    }

}
