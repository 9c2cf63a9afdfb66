package com.rendadex.agent.entity;

import java.io.Serializable;

/**
 * 钱包余额：id 是账簿 id (accountBookId)，accountId 是钱包账户 id
 */
public class WalletBalanceBean implements Serializable {
    public String id;
    public String accountId;
    public String balance;
    public String bindNumber;
}
