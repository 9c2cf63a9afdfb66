/*
 * A holder with four public string fields and no logic. Any of them can be null when not set.
 */
package com.rendadex.agent.entity;

/**
 * 绑卡短信结果：returnCode "000000" 为成功
 */
public class BankThreeSmsInfo {
    public String returnCode;
    public String merchantId;
    public String requestId;
    public String returnMessage;
}
