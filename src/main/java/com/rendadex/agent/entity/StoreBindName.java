/*
 * Links a record id to a store's id and name.
 */
package com.rendadex.agent.entity;

import java.io.Serializable;

public class StoreBindName implements Serializable {
    public String id;
    public String storeId;
    public String storeName;
}
