/*
 * Lets the user pay one order: it reads the order number and amount from the launching intent,
 * loads payment options from the backend into a list, and submits a pre-pay request for the option
 * marked as default. The pre-pay response is stored in payResult, and its payload is handed to the
 * wallet or payment SDK matching the chosen type. Results come back by several routes:
 * onActivityResult, the ipaynow callback, the Alipay handler and onRestart. Each route re-checks
 * the order on the backend through queryPayStatus, using the stored paymentSn. A "SUCCESS" status
 * is posted on EventBus as the pay_success event, which this same activity receives to confirm the
 * payment, ask for a list refresh and close.
 */
package com.rendadex.agent.business.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.ipaynow.plugin.api.IpaynowPlugin
import com.ipaynow.plugin.manager.route.dto.ResponseParams
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult
import com.lxj.xpopup.core.BasePopupView
import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.business.wallet.WalletAddBankCardActivity
import com.rendadex.agent.business.wallet.bean.BankCardListBean
import com.rendadex.agent.dialog.WalletSelectBankCardPop
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.entity.PayResultBean
import com.rendadex.agent.entity.PayTypeBean
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.OkGoUtil
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.unionpay.UPPayAssistEx

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lzy.okgo.model.Response
import e.u.a.b

import app.mine.PayTypeAdapter
import app.dialogs.BankCardAdapter
import app.dialogs.PayCodeDialog
import app.pay.wechat.WxPayManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * 订单付款服务
 */
class PayOrderActivity : BaseAppCompatActivity(), b, ReceivePayResult {
    /**
     * Set only by a successful pre-pay response in submitPayOrder. Every result route reads its
     * paymentSn, so before any submit those routes do nothing.
     */
    private var payResult: PayResultBean? = null
    /**
     * Taken from the "pay_orderNo" extra. It is sent in the pre-pay body and appended to the
     * mini-program path.
     */
    private var orderNo: String? = null
    /**
     * Taken from the "pay_commission" extra and shown with a yuan sign, e.g. "12.50" is displayed
     * as "¥12.50".
     */
    private var commission: String? = null
    /**
     * Starts as the card of the last LAKALA_AUTH entry in the loaded list and is replaced when a
     * card is picked in the popup. It is passed to the popup so the current card can be marked.
     */
    private var selectedBankCardNo: String? = null
    private var payTypeAdapter: PayTypeAdapter? = null
    /**
     * The adapter gets this same list instance, so addAll followed by notifyDataSetChanged is
     * enough to refresh the screen. The list is only appended to, never cleared.
     */
    private val payTypes = ArrayList<PayTypeBean>()
    private var ipaynowPlugin: IpaynowPlugin? = null
    /**
     * Holds the bank card popup so onItemClick can dismiss it.
     */
    private var popupView: BasePopupView? = null

    /**
     * EventBus is registered first so a pay_success event can be received at any later point. The
     * adapter is built in initPayTypeList before loadPayTypes fills the shared list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_order)
        EventBus.getDefault().register(this)
        registerWechatApi()
        initTitle()
        initListener()
        initPayData()
        initPayTypeList()
        loadPayTypes()
    }

    /**
     * Pairs with the register call in onCreate. Without it, the bus keeps delivering events to a
     * finished activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Reads the "pay_result" string extra. "success" is not taken as final: the order is verified
     * on the backend instead. Any other value, or a missing extra, is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        val extras = data.extras
        val pay_result = extras?.getString("pay_result")
        if (pay_result != null) {
            when (pay_result) {
                "success" -> {
                    // Copying the mutable property into a local lets Kotlin smart-cast it after
                    // the null check.
                    val payResult = payResult
                    if (payResult != null) {
                        val paymentSn = payResult.paymentSn
                        if (paymentSn != null) {
                            LogUtils.e("=======验证订单状态：" + paymentSn)
                            queryPayStatus(paymentSn)
                        }
                    }
                }
                "cancel" -> ToastUtils.showShort("取消支付！")
                "fail" -> ToastUtils.showShort("支付失败！")
            }
        }
    }

    /**
     * The response code decides the outcome: "00" verifies the order on the backend, "02" reports
     * a cancel, and "01" reports a failure. A null responseParams gives a null code and matches no
     * branch.
     */
    override fun onIpaynowTransResult(responseParams: ResponseParams?) {
        val respCode: String? = responseParams?.respCode
        val errorCode: String? = responseParams?.errorCode
        val respMsg: String? = responseParams?.respMsg

        if (respCode == "00") {
            val payResult = payResult
            if (payResult != null) {
                val paymentSn = payResult.paymentSn
                if (paymentSn != null) {
                    LogUtils.e("=======验证订单状态：" + paymentSn)
                    queryPayStatus(paymentSn)
                }
            }
        } else if (respCode == "02") {
            ToastUtils.showShort("取消支付！")
        } else if (respCode == "01") {
            ToastUtils.showShort("支付失败！")
        } else if (respCode == "03") {

        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.backLayout ->
                finish()
            R.id.tv_pay_cancel -> XPopup.Builder(mContext).asConfirm("提示", "确认取消支付？",
                object : OnConfirmListener {
                    override fun onConfirm() {
                        onBackPressed()
                    }
                }).show()
            // Picks the entry with payDefault set. If several are set, the last one wins. If none
            // is set, both values stay null and a null payType is submitted.
            R.id.tv_pay_commit -> {
                var code: String? = null
                var id: String? = null
                for (item in payTypes) {
                    if (item.payDefault) {
                        code = item.code
                        id = item.accountBankCard?.id
                    }
                }
                submitPayOrder(code, id)
            }
        }
    }

    /**
     * Delivered on the main thread. It reacts only to the pay_success message posted by
     * queryPayStatus, then asks other screens to refresh their list before closing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if ("com.rendadex.agent.pay_success" == event.message) {
            ToastUtils.showShort("支付成功")
            EventBus.getDefault().post(MessageEvent("com.refresh_my_release_list"))
            onBackPressed()
        }
    }

    //支付宝
    private val handler = object : Handler() {
        // Receives the message posted from the Alipay worker thread. The result in msg.obj is not
        // read here; the status comes from the backend. The Handler is built during activity
        // construction on the main thread, so this runs on the main thread.
        override fun handleMessage(msg: Message) {
            payResult?.paymentSn?.let {
                LogUtils.e("=======验证订单状态：" + it)
                queryPayStatus(it)
            }
        }
    }

    /**
     * Coming back from an external app re-queries the order. This covers flows, such as the
     * mini-program launch, that send no result back to this activity.
     */
    override fun onRestart() {
        super.onRestart()
        payResult?.paymentSn?.let {
            queryPayStatus(it)
        }
    }

    override fun r(result: e.u.a.a?) {
        LogUtils.e("code:" + result?.a() + " desc:" + result?.b())
        val code = result?.a()
        if (code != null && code in arrayListOf(2000,
                4001,
                4004,
                4002,
                4101,
                4102,
                4103,
                4201,
                4202,
                4003)) {

        }
    }

    /**
     * 查询支付订单状态
     */
    fun queryPayStatus(orderNo: String) {
        // Looks up the status for the given serial (callers pass paymentSn). A data value of
        // exactly "SUCCESS" posts pay_success; any other value, including null, closes the
        // activity.
        OkGoUtil.get<BaseResponse<String>>("https://backend.example/api/order/v1/order/payInfo/" + orderNo)?.execute(object : JsonCallback<BaseResponse<String>>() {
            override fun onSuccess(response: Response<BaseResponse<String>>) {
                val status = response.body().data
                when (status) {
                    "SUCCESS" -> EventBus.getDefault().post(MessageEvent("com.rendadex.agent.pay_success"))
                    else -> finish()
                }
            }

            override fun onError(response: Response<BaseResponse<String>>) {

            }
        })
    }

    /**
     * 加载支付方式列表
     */
    fun loadPayTypes() {
        // The progress dialog is dismissed in both callbacks, so it never stays open after a
        // reply.
        progress?.show()
        OkGoUtil.get<BaseResponse<List<PayTypeBean>>>("https://backend.example/api/pay/lakala/source")?.execute(object : JsonCallback<BaseResponse<List<PayTypeBean>>>() {

            override fun onError(response: Response<BaseResponse<List<PayTypeBean>>>) {
                progress?.dismiss()
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<List<PayTypeBean>>>) {
                progress?.dismiss()
                // When data is null, the list stays unchanged, but the adapter is still notified.
                response.body().data?.let {
                    payTypes.addAll(it)
                }
                // If several LAKALA_AUTH entries exist, the card of the last one becomes the
                // initial selection.
                for (item in payTypes) {
                    if (item.code == "LAKALA_AUTH") {
                        selectedBankCardNo = item.accountBankCard?.bankCardNo
                    }
                }
                payTypeAdapter?.notifyDataSetChanged()
            }

        })
    }

    /**
     * 初始化支付相关参数
     */
    fun initPayData() {
        // Missing extras leave these fields null; in that case the amount label is left as the
        // layout set it.
        orderNo = intent.getStringExtra("pay_orderNo")
        commission = intent.getStringExtra("pay_commission")
        if (null != commission) findViewById<TextView>(R.id.tv_pay_money)!!.text = "¥$commission"

        ipaynowPlugin = IpaynowPlugin.getInstance().init(this)
        ipaynowPlugin?.unCkeckEnvironment()
    }

    /**
     * 初始化支付方式列表
     */
    fun initPayTypeList() {
        // A click coming from the adapter opens the bank card popup.
        payTypeAdapter =
            PayTypeAdapter(mContext, payTypes, View.OnClickListener {
                showSelectBankPop()
            })
        findViewById<RecyclerView>(R.id.mRecyclerView)?.layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.mRecyclerView)?.adapter = payTypeAdapter
    }

    /**
     * 提交支付订单
     */
    fun submitPayOrder(payType: String?, bankCard: String?) {
        // bankCard is included only for LAKALA_AUTH. With org.json, putting a null value removes
        // the key, so a null orderNo or payType is simply absent from the body.
        val params = JSONObject()
        try {
            if (payType == "LAKALA_AUTH") {//拉卡拉-授权选择银行卡付款
                params.put("bankCard", bankCard)
            }
            params.put("orderNo", orderNo)
            params.put("payType", payType)

        } catch (e: JSONException) {
            // The request below is still sent with whatever fields were added before the
            // exception.
            e.printStackTrace()
        }
        progress?.show()
        OkGoUtil.post<BaseResponse<PayResultBean>>("https://backend.example/api/order/v1/order/orderPrePay")?.upJson(params)
            ?.execute(object : JsonCallback<BaseResponse<PayResultBean>>() {

                override fun onError(response: Response<BaseResponse<PayResultBean>>) {
                    progress?.dismiss()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<PayResultBean>>) {
                    progress?.dismiss()
                    // Stored before dispatching, so every later result route can find paymentSn.
                    payResult = response.body().data
                    // Dispatches on the same type string that was submitted. An unknown type only
                    // stores payResult and starts nothing.
                    when (payType) {
                        "ALIPAY_APP" -> {//支付宝APP支付
                            // payV2 blocks until the user finishes in Alipay, so it runs on a new
                            // thread. Its completion is sent to the handler.
                            val r = Runnable {
                                // 构造PayTask 对象
                                val alipay = PayTask(this@PayOrderActivity)
                                // 调用支付接口，获取支付结果
                                val result = alipay.payV2(payResult?.aliPayAppResult, true)
                                val msg = Message()
                                msg.what = 1
                                msg.obj = result
                                handler.sendMessage(msg)
                            }
                            // 必须异步调用
                            val payThread = Thread(r)
                            payThread.start()
                        }
                        "WECHAT_APP" -> {//微信APP支付
                            // Each !! throws a NullPointerException if that field of the WeChat
                            // order is missing.
                            WxPayManager.pay(
                                payResult?.wxPayAppOrderResult?.appId!!,
                                payResult?.wxPayAppOrderResult?.partnerId!!,
                                payResult?.wxPayAppOrderResult?.prepayId!!,
                                payResult?.wxPayAppOrderResult?.packageValue!!,
                                payResult?.wxPayAppOrderResult?.nonceStr!!,
                                payResult?.wxPayAppOrderResult?.timeStamp!!,
                                payResult?.wxPayAppOrderResult?.paySign!!
                            )
                        }
                        "UNION_PAY_APP" -> {//银联支付
                            UPPayAssistEx.startPay(
                                mContext,
                                null,
                                null,
                                payResult?.unionPayOrderResult,
                                "00"
                            )
                        }
                        "NOW_WECHAT_APP" -> {//现在微信APP支付
                            // This activity is registered as the result receiver, so the outcome
                            // arrives in onIpaynowTransResult. NOW_ALIPAY_APP below does the same.
                            ipaynowPlugin?.setCallResultReceiver(this@PayOrderActivity)
                                ?.pay(payResult?.unionPayOrderResult)
                        }
                        "NOW_ALIPAY_APP" -> {//现在支付宝APP支付
                            ipaynowPlugin?.setCallResultReceiver(this@PayOrderActivity)
                                ?.pay(payResult?.unionPayOrderResult)
                        }
                        "LAKALA_AUTH" -> {//拉卡拉-授权选择银行卡付款
                            // The dialog gets the Lakala order id and token for the
                            // card-authorised payment.
                            PayCodeDialog(
                                mContext,
                                payResult?.lakalaPayOrderResult?.orderId,
                                payResult?.lakalaPayOrderResult?.token
                            ).show()
                        }
                        "LAKALA_WECHATAPP" -> {//拉卡拉-微信小程序支付
                            // The path is built from the Lakala fields, e.g. xcxReqpath
                            // "pages/pay", token "t" and orderNo "N1" give
                            // "pages/pay?token=t&orderNo=N1".
                            val api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID")
                            val req = WXLaunchMiniProgram.Req()
                            req.userName = payResult?.lakalaPayOrderResult?.xcxUsername  // 填小程序原始id
                            req.path =
                                payResult?.lakalaPayOrderResult?.xcxReqpath + "?token=" + payResult?.lakalaPayOrderResult?.token + "&orderNo=" + orderNo                    ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
                            req.miniprogramType =
                                WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 可选打开 开发版，体验版和正式版
                            api.sendReq(req)
                        }
                        "LAKALA_ALIPAYAPP" -> {//拉卡拉-支付宝APP支付
                            // Serialises the whole Lakala result object to a JSON string with
                            // fastjson.
                            val payObject = JSON.toJSONString(payResult?.lakalaPayOrderResult)
                            e.u.a.c.a(payObject, this@PayOrderActivity, this@PayOrderActivity)
                        }
                    }
                }

            })
    }

    /**
     * 申请微信支付还需要在你的app启动时把你微信开发者id注册到微信中
     */
    fun registerWechatApi() {
        WxPayManager.register(mContext)
    }

    /**
     * 初始化页面监听事件
     */
    fun initListener() {
        setOnClickListener(findViewById(R.id.backLayout))
        setOnClickListener(findViewById(R.id.tv_pay_cancel))
        setOnClickListener(findViewById(R.id.tv_pay_commit))

        // Checking either button unchecks the other; unchecking a button changes nothing.
        findViewById<RadioButton>(R.id.rbtn_wechat_pay)?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                val aliButton = findViewById<RadioButton>(R.id.rbtn_ali_pay)
                aliButton?.setChecked(false)
            }
        }
        findViewById<RadioButton>(R.id.rbtn_ali_pay).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                val wechatButton = findViewById<RadioButton>(R.id.rbtn_wechat_pay)
                wechatButton?.setChecked(false)
            }
        }
    }

    /**
     * 设置标题
     */
    fun initTitle() {
        findViewById<TextView>(R.id.titleTv)?.text = "支付订单"
    }

    /**
     * Opens the card list with the current card number. Adding a card starts
     * WalletAddBankCardActivity and leaves the popup open. Picking a card closes the popup, stores
     * the card number and passes the card to the adapter.
     */
    fun showSelectBankPop() {
        val popup = WalletSelectBankCardPop(
            mContext,
            selectedBankCardNo,
            object : BankCardAdapter.BankCardListener {
                override fun onAddBankCard() {
                    startActivity(Intent(mContext, WalletAddBankCardActivity::class.java))
                }

                override fun onItemClick(selectBankBean: BankCardListBean) {
                    popupView?.dismiss()
                    this@PayOrderActivity.selectedBankCardNo = selectBankBean.bankCardNo
                    payTypeAdapter?.setSelectedBankCard(selectBankBean)
                }
            })
        val popupBuilder = XPopup.Builder(mContext)
        popupBuilder.atView(findViewById<LinearLayout>(R.id.cl_wallet_transaction))
            ?.popupPosition(PopupPosition.Bottom)
            ?.enableDrag(false)
            ?.asCustom(popup)
        popup.show()
        popupView = popup
    }

    companion object {
        /**
         * @param mContext
         * @param orderNo  订单号
         */
        fun start(mContext: Context, orderNo: String, commission: String) {
            // The extra keys here must match the ones read in initPayData.
            val intent = Intent()
            intent.setClass(
                mContext,
                PayOrderActivity::class.java
            )
            intent.putExtra("pay_orderNo", orderNo)
            intent.putExtra("pay_commission", commission)
            mContext.startActivity(intent)
        }
    }
}
