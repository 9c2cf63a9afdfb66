/*
 * Serializable circle member with avatar, nickname, uid, role in the circle and device platform.
 */
package com.rendadex.agent.entity;

import java.io.Serializable;

public class IxlelixCircleUserBean implements Serializable {
    /**
     * 用户头像
     */
    public String avatar;
    /**
     * 用户昵称
     */
    public String nickname;
    /**
     * 用户Id
     */
    public String uid;
    /**
     * 用户在圈子里的角色超级管理员-SUPER_MANAGER   管理员-MANAGER    普通用户-ORDINARY_USERS
     */
    public String userRole;

    /**
     * 用户手机终端Ios、Android
     */
    public String userClient;
}
