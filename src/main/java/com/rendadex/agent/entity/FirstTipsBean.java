/*
 * Serializable agent name and commission pair; the second constructor sets both, and uid is left
 * null.
 */
package com.rendadex.agent.entity;

import java.io.Serializable;

public class FirstTipsBean implements Serializable {
    public FirstTipsBean() {

    }

    public FirstTipsBean(String agentName, String finalCommision) {
        this.agentName = agentName;
        this.finalCommision = finalCommision;
    }
    /**
     * 代理名称
     */
    public String agentName;
    public String finalCommision;
    public String uid;
}
