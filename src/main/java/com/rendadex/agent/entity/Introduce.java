/*
 * Wraps a single agent id used in a referral request.
 */
package com.rendadex.agent.entity;

public class Introduce {
    /**
     * 线索户所属顾问门店代理id
     */
    public String pointAgentId;
}
