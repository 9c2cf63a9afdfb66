/*
 * Holds one bank card record and two helpers that format or mask a card number passed in as an
 * argument, not the bean's own bankCardNo.
 */
package com.rendadex.agent.business.wallet.bean

import java.io.Serializable

/**
 * Every field is nullable and defaults to null except expiryStart and expiryEnd, which default to
 * -1.
 */
class BankCardListBean(
    var id: String? = null,
    var uid: String? = null,
    var userClient: String? = null,
    var cardName: String? = null,
    var name: String? = null,
    var bankCardNo: String? = null,
    var mobile: String? = null,
    var authStatus: Int? = null,
    var signStatus: Int? = null,
    var bindStatus: Int? = null,
    var bindStatusOpinion: String? = null,
    var idCardNo: String? = null,
    var idCardPicAFileId: String? = null,
    var idCardPicAFile: String? = null,
    var idCardPicBFileId: String? = null,
    var idCardPicBFile: String? = null,
    var expiryStart: Long? = -1,
    var expiryEnd: Long? = -1,
    var tenantId: String? = null,


    var effectiveStartTime: Long? = null,
    var effectiveEndTime: Long? = null,) : Serializable {
    /**
     * 格式化卡号
     */
    fun getFormatCardNo(cardNo: String?): String? {
        // Spaces are stripped, then each run of four characters drawn from digits, '|', '/' or '*'
        // gets a space appended, so "6222 0212 3456" becomes "6222 0212 3456 " with a trailing
        // space.
        return cardNo?.replace(" ", "")?.replace(" ", "")?.replace("([\\d|/*]{4})".toRegex(),"$0 ")
    }

    /**
     * 隐藏银行卡号
     */
    fun getPrivateCardNo(cardNo: String?): String? {
        // Null or four characters or fewer gives null; otherwise only the last four are kept, e.g.
        // "6222021234567890" becomes "****  ****  ****  7890".
        return if (cardNo != null && cardNo.length > 4) {
            val start = cardNo.length - 4
            val end = cardNo.length
            val temp = cardNo.substring(start, end)
            "****  ****  ****  $temp"
        } else null
    }
}
