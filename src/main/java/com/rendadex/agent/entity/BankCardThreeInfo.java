/*
 * Public mutable string fields with no logic. Any of them stays null until it is set.
 */
package com.rendadex.agent.entity;

/**
 * 卡号查询结果：银行名、卡类型、logo
 */
public class BankCardThreeInfo {
    public String bank;
    public String cardtype;
    public String logo;
}
