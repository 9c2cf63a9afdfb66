package com.rendadex.agent.entity

import java.io.Serializable

/**
 * 银行卡绑定参数
 */
data class CardBindParams(var bankName: String?, var crdNo: String?, var cardType: String?,
                          var crdExpDat: String?, var cvn2: String?, var idNo: String?,
                          var logo: String?, var bnkPhone: String?, var capCrdName: String?) : Serializable
