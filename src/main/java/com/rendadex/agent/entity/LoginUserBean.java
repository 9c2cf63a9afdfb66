/*
 * Serializable user record from the login response, with account status flags and a String array
 * of authorities.
 */
package com.rendadex.agent.entity;

import java.io.Serializable;

public class LoginUserBean implements Serializable {
    public String userId;
    public String mobile;
    public String avatar;
    public String nickname;
    public String deptId;
    public String tenantId;
    public String password;
    public String username;
    public boolean enabled;
    public boolean accountNonExpired;
    public boolean credentialsNonExpired;
    public boolean accountNonLocked;
    public String[] authorities;
}
