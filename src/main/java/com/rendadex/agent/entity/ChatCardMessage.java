/*
 * Payload of a chat message that shares a user card.
 */
package com.rendadex.agent.entity;

/**
 * 自定义名片消息
 */
public class ChatCardMessage {
    public String userAvatarUrl;
    public String username;
    public String userId;
}
