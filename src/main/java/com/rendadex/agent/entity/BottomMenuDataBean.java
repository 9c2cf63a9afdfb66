/*
 * Text of one bottom-menu entry with optional color and size; fields the chosen constructor does
 * not set keep the int default 0.
 */
package com.rendadex.agent.entity;

public class BottomMenuDataBean {

    public BottomMenuDataBean(String msg) {
        this.msg = msg;
    }
    public BottomMenuDataBean(String msg, int color) {
        this.msg = msg;
        this.color = color;
    }
    public BottomMenuDataBean(String msg, int color, int size) {
        this.msg = msg;
        this.color = color;
        this.size = size;
    }

    public String msg;
    public int size;
    public int color;
}
