/*
 * Serializable circle summary with name, announcement, member count and the user's role. Both
 * lists start empty. headList holds more IxlelixCircleBean objects, so one bean can nest others.
 */
package com.rendadex.agent.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class IxlelixCircleBean implements Serializable {
    public String addTimes;
    /**
     * 圈子公告
     */
    public String circleAnnouncement;
    /**
     * 圈子头像
     */
    public String circleAvatar;
    /**
     * 圈子名字
     */
    public String circleName;
    /**
     * 圈子人数
     */
    public String circleUserNumber;
    /**
     * 加入时间
     */
    public String createCircleTime;
    /**
     * 产品ID
     */
    public String productId;
    /**
     * 用户在圈子里的角色
     * 超级管理员-SUPER_MANAGER  管理员-MANAGER  普通用户-ORDINARY_USERS
     */
    public String userRole;
    /**
     * 普通圈子是否是推荐显示-0否，1是
     */
    public int type;
    /**
     * Whether the current user has joined; false by default.
     */
    public boolean userJoin;
    public ArrayList<IxlelixCircleUserBean> circleUserVOList =new ArrayList<>();
    public ArrayList<IxlelixCircleBean> headList =new ArrayList<>();
}
