/*
 * Car model entry. price is a float, the picture and color fields are Strings, and this class is
 * not Serializable.
 */
package com.rendadex.agent.entity;

public class CarModelBean {
    /**
     * 汽车车系图片
     */
    public String colorList;
    /**
     * 车系id
     *
     */
    public String id;
    /**
     * 车系名称
     */
    public String name;
    /**
     * 图片
     *
     */
    public String pictureList;
    /**
     * 指导价
     *
     */
    public float price;
    /**
     * 销售状态
     */
    public String saleState;
    /**
     * 汽车品牌id
     */
    public String series;
    /**
     * 车系id
     */
    public String seriesId;
}
