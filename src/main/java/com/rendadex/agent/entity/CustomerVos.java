/*
 * Customer entry with id, mobile and nickname.
 */
package com.rendadex.agent.entity;

public class CustomerVos {

    public String id;
    public String mobile;
    public String nickname;
}
