package com.rendadex.agent.entity;

import java.io.Serializable;

/**
 * 创建订单并发布所需要的实体类
 */
public class ReleaseReturn implements Serializable {
    /**信息费*/
    public String fixedCommission;//string
    /**订单号*/
    public String orderNo;//string
}
