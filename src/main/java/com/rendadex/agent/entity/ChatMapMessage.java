/*
 * Payload of a chat location message with coordinates and address.
 */
package com.rendadex.agent.entity;

/**
 * 自定义地图消息
 */
public class ChatMapMessage {
    public double lat;
    public double lng;
    public String name;
    public String address;
    public String path;

}
