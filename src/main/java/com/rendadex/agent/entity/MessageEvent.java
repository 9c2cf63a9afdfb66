/*
 * An event object with a required message tag and at most one payload, chosen by the constructor
 * used: a selected car, a position, or a chat map message. A payload the chosen constructor
 * doesn't set reads as null, or 0 for position. Receivers should therefore branch on getMessage
 * before reading any payload.
 */
package com.rendadex.agent.entity;

/**
 * EventBus 消息：message 区分事件，其余字段随事件携带
 */
public class MessageEvent {
    private final String message;
    private SelectCarBean selectCar;
    private int position;
    private ChatMapMessage chatMap;

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(String message, SelectCarBean selectCar) {
        this.message = message;
        this.selectCar = selectCar;
    }

    public MessageEvent(String message, int position) {
        this.message = message;
        this.position = position;
    }

    public MessageEvent(String message, ChatMapMessage chatMap) {
        this.message = message;
        this.chatMap = chatMap;
    }

    public String getMessage() {
        return message;
    }

    public SelectCarBean getSelectCar() {
        return selectCar;
    }

    public int getPosition() {
        return position;
    }

    public ChatMapMessage getChatMap() {
        return chatMap;
    }
}
