/*
 * One step of a withdrawal's progress: its status text and time, both as strings.
 */
package com.rendadex.agent.entity;

/**
 * 提现进度节点
 */
public class WalletWithdrawProgress {
    public String statusText;
    public String effectiveStartTime;
}
