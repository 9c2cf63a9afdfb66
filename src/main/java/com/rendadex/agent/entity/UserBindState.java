/*
 * Binding result: whether the account is bound and its mobile.
 */
package com.rendadex.agent.entity;

public class UserBindState {

    public boolean bind;
    public String mobile;
}
