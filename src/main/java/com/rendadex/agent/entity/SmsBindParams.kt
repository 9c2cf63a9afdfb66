package com.rendadex.agent.entity

import java.io.Serializable

/**
 * 绑卡短信验证参数
 */
data class SmsBindParams(var merchantId: String?, var purchaserId: String?, var requestId: String?,
                         var smsCode: String?) : Serializable
