/*
 * Minimal Serializable store summary: name, id, door photo and owner uid.
 */
package com.rendadex.agent.entity;

import java.io.Serializable;

public class StoreInfo implements Serializable {
    public String storeName;
    public String storeId;
    public String photograph;
    public String uid;
}
