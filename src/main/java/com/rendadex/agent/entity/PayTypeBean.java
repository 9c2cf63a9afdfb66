/*
 * One payment option with code, icon, name, enabled status (0 or 1), a linked bank card and a
 * default flag.
 */
package com.rendadex.agent.entity;

import com.rendadex.agent.business.wallet.bean.BankCardListBean;

public class PayTypeBean {
    /**
     * 是否使用托管/银行卡支付类型: TRUSTEE、ACCOUNT、null（其他）
     */
    public String  code;
    /**
     * 图标
     */
    public String  icon;
    /**
     * 名称
     */
    public String  name;
    /**
     * 0：关闭/1：启用
     */
    public int  status;
    public BankCardListBean accountBankCard;
    public boolean payDefault;
}
