/*
 * One withdrawal row with id, amount, time and status text, all stored as strings.
 */
package com.rendadex.agent.entity;

/**
 * 提现记录
 */
public class WalletWithdrawHistory {
    public String id;
    public String amount;
    public String effectiveStartTime;
    public String statusText;
}
