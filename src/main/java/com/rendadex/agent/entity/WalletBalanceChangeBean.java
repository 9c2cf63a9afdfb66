/*
 * A serializable holder for one balance change entry. amount and balance stay strings, so any
 * arithmetic needs parsing first.
 */
package com.rendadex.agent.entity;

import java.io.Serializable;

/**
 * 余额变更流水
 */
public class WalletBalanceChangeBean implements Serializable {
    public String subsidiaryName;
    public String effectiveStartTime;
    public String amount;
    public String typeText;
    public String balance;
}
