package com.rendadex.agent.entity;

/**
 * One saved search entry, kept per user and tenant.
 */
public class SearchHistoryBean {
    public String keywords;            //搜索关键字
    public String id;               //唯一 id
    public String searchDate;           //搜索时间
    public String uid;               //用户 id
    public String tenantId;        // 所属租户
}
