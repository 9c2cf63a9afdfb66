/*
 * Parameter pair of a product id and an agent uid.
 */
package com.rendadex.agent.entity;

public class CustomParams {
    public String productId;
    public String agentUid;
}
