/*
 * Serializable car series. factory nests a CarChildBrandBean, which is Serializable too, so the
 * whole object can be serialized.
 */
package com.rendadex.agent.entity;

import java.io.Serializable;

public class CarSeriesBean implements Serializable {
    /**
     * 汽车子品牌占位图
     */
    public String img;
    /**
     * 车系级别
     */
    public String level;
    /**
     * 车系名字
     */
    public String name;
    /**
     * 车系png图
     */
    public String pngLogo;
    /**
     * 车系id
     */
    public String id;
    /**
     * 汽车型号子品牌
     */
    public CarChildBrandBean factory;
    public String fctId;
    /**
     * 汽车型号主品牌id
     */
    public String placeType;
}
