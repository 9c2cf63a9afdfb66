package com.rendadex.agent.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable. The member list is created empty and holds IxlelixCircleUserBean, which is
 * Serializable too.
 */
public class CreateCircleBean implements Serializable {

    /**
     * 圈子公告
     */
    public String   circleAnnouncement;
    /**
     * 圈子头像
     */
    public String   circleAvatar;
    /**
     * 圈子业务ID
     */
    public String   circleBusinessId;
    /**
     * 圈子标签
     */
    public String   circleCategory;
    /**
     * 圈子名称
     */
    public String   circleName;
    /**
     * 圈子用户数据信息列表
     */
    public ArrayList<IxlelixCircleUserBean>   circleUserDTOList =new ArrayList<>();
}
