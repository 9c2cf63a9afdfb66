package com.rendadex.agent.entity;

import java.io.Serializable;

/**
 * Rating summary; every value, counts included, arrives as a string.
 */
public class UserScore implements Serializable {
    /**    "active": "string",
     活跃度
     "averageProfessional": "string",
     平均专业度
     "averageTrustworthiness": "string",
     平均信任度
     "scoreAcceptType": "string",
     接单数
     "scoreAcceptUid": "string",
     历史评分接单客户总数*/
    public String active;
    public String averageProfessional;
    public String averageTrustworthiness;
    public String scoreAcceptType;
    public String scoreAcceptUid;

}
