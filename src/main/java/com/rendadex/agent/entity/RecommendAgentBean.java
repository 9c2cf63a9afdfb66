/*
 * Serializable recommended agent; getClueCount formats the count for display and never returns
 * null.
 */
package com.rendadex.agent.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class RecommendAgentBean implements Serializable {
    public String id;
    public String    clueCount;
    /**
     * 手机
     */
    public String    mobile;
    /**
     * 昵称
     */
    public String    nickname;
    /**
     * Returns a single space for a null or empty count, otherwise the count with a prefix.
     * Example: "3" gives 线索数3.
     */
    public String getClueCount(){
        if (TextUtils.isEmpty(clueCount)) {
            return " ";
        }else {
            return "线索数"+ clueCount;
        }
    }
}
