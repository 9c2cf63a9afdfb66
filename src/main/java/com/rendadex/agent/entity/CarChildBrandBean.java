/*
 * Serializable sub-brand of a car brand; py holds the initial used as a sticky list header.
 */
package com.rendadex.agent.entity;

import java.io.Serializable;

public class CarChildBrandBean implements Serializable {
    /**
     * 汽车子品牌名字
     */
    public String name;
    /**
     * 汽车子品牌id
     */
    public String id;
    /**
     * 汽车子品牌占位图
     */
    public String brand;
    /**
     * 悬停首字母拼音
     */
    public String py;
    /**
     * 汽车子品牌id
     */
    public String placeType;
    /**
     * 汽车品牌id
     */
    public String brandId;
}
