/*
 * Holds a single average price, kept as a nullable string, not a number.
 */
package com.rendadex.agent.entity

class AverageBean {
    /**
     * 平均价格
     */
    var avgPrice: String? = null
}
