/*
 * Serializable car brand with id, logo, name and initial letters for grouping.
 */
package com.rendadex.agent.entity;

import java.io.Serializable;

public class CarBrandBean implements Serializable {
    public String id;
    public String letters;
    public String logo;
    /**
     * 汽车品牌名字
     */
    public String name;
    /**
     * 汽车品牌首字母拼音
     */
    public String py;
}
