/*
 * Carries a vehicle selection at brand and series level, optionally down to model and price, as
 * one Serializable value.
 */
package com.rendadex.agent.entity;

import java.io.Serializable;

public class SelectCarBean implements Serializable {

    /**
     * Leaves modelId and modelName null and price at 0.0f, so a reader cannot tell a zero price
     * from one that was never given.
     */
    public SelectCarBean(String brandId, String brandName, String seriesId, String seriesName) {
        this.brandId = brandId;
        this.brandName = brandName;
        this.seriesId = seriesId;
        this.seriesName = seriesName;
    }

    /**
     * Same as the four-argument form plus price; the model fields stay null.
     */
    public SelectCarBean(String brandId, String brandName, String seriesId, String seriesName, float price) {
        this.brandId = brandId;
        this.brandName = brandName;
        this.seriesId = seriesId;
        this.seriesName = seriesName;
        this.price = price;
    }

    public SelectCarBean(String brandId, String brandName, String seriesId, String seriesName, String modelId, String modelName, float price) {
        this.brandId = brandId;
        this.brandName = brandName;
        this.seriesId = seriesId;
        this.seriesName = seriesName;
        this.modelId = modelId;
        this.modelName = modelName;
        this.price = price;
    }

    public String brandId;
    public String brandName;
    public String seriesId;
    public String seriesName;
    public String modelId;
    public String modelName;
    public float price;
}
