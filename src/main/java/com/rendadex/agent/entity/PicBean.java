/*
 * A serializable name and path pair for a chosen local image. The no-argument constructor leaves
 * both fields null.
 */
package com.rendadex.agent.entity;

import java.io.Serializable;

/**
 * 选中的本地图片：文件名与路径
 */
public class PicBean implements Serializable {
    public String name;
    public String path;

    public PicBean() {
    }

    public PicBean(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
