/*
 * Serializable referral request. The introduce list starts empty, while pointAgentId stays null
 * until assigned.
 */
package com.rendadex.agent.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IntroduceParams  implements Serializable {
    /**
     * Starts as an empty list, so items can be added without first creating it.
     */
    public List<Introduce> introduce =new ArrayList<>();
    /**
     * 委托商品ID
     */
    public String        productId;
    /**
     * FIXED(固定金额) 和 RATIO(比例)
     */
    public String          commissonType;
    /**
     * 佣金分配比例
     */
    public String        ratio;
    /**
     * 佣金分配固定金额
     */
    public String        fixedCommission;
    /**
     * 转介绍固定金额
     */
    public String        commisson;
    public List<String>        pointAgentId;
}
