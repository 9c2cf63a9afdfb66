/*
 * Serializable pair of a brand id and a brand name.
 */
package com.rendadex.agent.entity;

import java.io.Serializable;

public class BrandInfo implements Serializable {
    /**
     * 品牌id
     */
    public String brandId;
    /**
     * 品牌名字
     */
    public String brandName;
}
