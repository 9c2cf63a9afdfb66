/*
 * Carries the card, holder and merchant fields for a bank-card SMS request, plus display and
 * tracking values set after construction. Only the nine constructor fields take part in the
 * data-class equals, hashCode, copy and toString; the five body properties do not. The check
 * method returns a prompt for the first missing required field, or null when all are present.
 */
package com.rendadex.agent.entity

import java.io.Serializable

/**
 * 银行卡短信发送参数
 */
data class BankCardSmsParams(var bnkPhone: String?, var capCrdName: String?, var crdExpDat: String?,
                             var crdNo: String?, var cvn2: String?, var idNo: String?,
                             var idType: String?, var merchantId: String?, var purchaserId: String?) : Serializable {

    /**
     * Required by the check but not a constructor field, so it must be set before checking.
     */
    var bankName: String? = null
    var logo: String? = null
    var cardType: String? = null
    var requestId: String? = null
    var tradeNo: String? = null

    /**
     * 检验必要参数
     * @return 错误提示语（null:校验通过）
     */
    fun checkIsNullByRequiredParams(): String? {
        // Checks run in fixed order and stop at the first gap; with both name and card number
        // empty, only the name prompt is returned. cvn2, crdExpDat, idType, merchantId and
        // purchaserId are not checked.
        if (capCrdName.isNullOrEmpty()) {
            return "请输入持卡人姓名"
        }
        if (crdNo.isNullOrEmpty()) {
            return "请输入银行卡号码"
        }
        if (idNo.isNullOrEmpty()) {
            return "请输入持卡人身份证号码"
        }
        if (bnkPhone.isNullOrEmpty()) {
            return "请输入预留手机号"
        }
        if (bankName.isNullOrEmpty()) {
            return "请输入银行名称"
        }
        return null
    }
}
