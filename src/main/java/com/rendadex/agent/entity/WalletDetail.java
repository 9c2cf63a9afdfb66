/*
 * One wallet history row, with time and amount stored as ready-to-show text.
 */
package com.rendadex.agent.entity;

public class WalletDetail {
    public String title;//邀请一个用户赚取100龙币获取1000龙币一【yellow】名用户查看微信公众编号
    public String type;//1-获得/兑换 2-支出
    public String time;//2018-12-20 12:30
    public String number;//+ 1000 枚龙币
}
