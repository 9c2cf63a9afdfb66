/*
 * Holds the details sent to bind a bank card; both expiry values start at 0 instead of null.
 */
package com.rendadex.agent.business.wallet.bean;

public class AddBankCardBean {
    public String   bankCardNo;
    public String   idCardNo;
    public String   idCardPicAFile;
    public String   idCardPicBFile;
    public String   mobile;
    public String   name;
    /**
     * 期间起始时间
     */
    public Long         expiryStart = 0L;
    /**
     * 期间结束时间
     */
    public Long         expiryEnd   = 0L;
}
