/*
 * Login response with the two tokens and the user info.
 */
package com.rendadex.agent.entity;

public class LoginMsgBean {
    public String access_token;
    public String refresh_token;
    public LoginUserBean user_info;
}
