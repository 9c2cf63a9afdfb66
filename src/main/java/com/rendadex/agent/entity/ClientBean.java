/*
 * Holds a client linked to an entrustment. getEntrustState maps the state codes to display labels.
 * An unrecognized or null code returns null, not "", so callers must check for null before
 * displaying it.
 */
package com.rendadex.agent.entity;

public class ClientBean {
    public String desensitizationPhone;
    public String entrustState;
    public String head;
    public String phone;
    public String productId;
    /**
     * //发布人角色: 普通用户 NORMAL 商家 MERCHANT 代理 AGENT
     */
    public String releaseUserType;
    public String tradingName;
    public String uid;
    public String uidName;

    /**
     * Literal-first equals makes a null state fall through to the final branch and return null.
     */
    public String getEntrustState() {
        if ("END".equals(entrustState)) {
            return "已结束";
        } else if ("COMPLETE".equals(entrustState)) {
            return "已完成";
        } else if ("ENTRUST".equals(entrustState)) {
            return "委托中";
        } else if ("NOT_ENTRUST".equals(entrustState)) {
            return "未委托";
        } else {
            return null;
        }
    }
}
