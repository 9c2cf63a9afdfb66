/*
 * A filter option that nests through children into a tree of any depth; leaves may have null or
 * empty children. Serializable, like the child elements it contains.
 */
package com.rendadex.agent.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 筛选项：label 显示名，value 请求值，children 下级筛选项
 */
public class WalletFilter implements Serializable {
    public String label;
    public String value;
    public List<WalletFilter> children;

    public WalletFilter() {
    }

    public WalletFilter(String label, String value, List<WalletFilter> children) {
        this.label = label;
        this.value = value;
        this.children = children;
    }
}
