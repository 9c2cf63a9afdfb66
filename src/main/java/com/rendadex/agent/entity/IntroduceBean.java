/*
 * Serializable candidate agent for a referral. isSelect keeps the selection state in the list.
 * isAuth marks whether the agent is verified. Both booleans default to false.
 */
package com.rendadex.agent.entity;

import java.io.Serializable;

public class IntroduceBean implements Serializable {
    /**
     * 代理人头像
     */
    public String avatar;
    /**
     *  代理人性别
     */
    public String  gender;
    /**
     *  ID
     */
    public String  id;
    /**
     *  是否认证
     */
    public boolean  isAuth;
    /**
     *  是否选中
     */
    public boolean  isSelect;
    /**
     *  手机号
     */
    public String  mobile;
    /**
     *  用户名
     */
    public String  nickname;
    /**
     *  代理人id
     */
    public String  serialNumber;
    public String  signature;
    /**
     *  门店id
     */
    public String  storeId;
}
