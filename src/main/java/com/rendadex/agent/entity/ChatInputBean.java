/*
 * One chat input panel entry: an int image and a label.
 */
package com.rendadex.agent.entity;

public class ChatInputBean {
    public int image;
    public String name;

    public ChatInputBean() {
    }

    public ChatInputBean(int image, String name) {
        this.image = image;
        this.name = name;
    }
}
