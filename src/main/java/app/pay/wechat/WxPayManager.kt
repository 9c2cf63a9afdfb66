/*
 * Sends WeChat Pay requests through the WeChat open SDK. The companion holds one shared context
 * and IWXAPI instance. register stores the context, then creates and registers the API. pay reuses
 * that instance, or builds one from the stored context if register was never called.
 */
package app.pay.wechat

import android.content.Context
import com.blankj.utilcode.util.LogUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WxPayManager {

    companion object {
        var context: Context? = null
        var api: IWXAPI? = null

        fun pay(
            appId: String,
            partnerId: String,
            prepayId: String,
            packageValue: String,
            nonceStr: String,
            timeStamp: String,
            sign: String
        ): Boolean {
            LogUtils.e("$appId $partnerId $prepayId $packageValue $nonceStr $timeStamp $sign")
            if (api == null) {
                // This lazy path skips registerApp, which only register performs.
                api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)
            }
            val request = PayReq()
            request.appId = "YOUR_WECHAT_APP_ID"
            request.partnerId = partnerId
            request.prepayId = prepayId
            request.packageValue = packageValue
            request.nonceStr = nonceStr
            request.timeStamp = timeStamp
            request.sign = sign
            // The return value says whether the SDK dispatched the request, not how the payment
            // ended.
            return api!!.sendReq(request)
        }
        fun register(context: Context?) {
            this.context = context
            api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)
            api?.registerApp("YOUR_WECHAT_APP_ID")
        }
    }

}
