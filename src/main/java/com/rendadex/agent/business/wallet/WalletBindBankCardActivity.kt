/*
 * Confirms a bank-card binding with an SMS code for card data passed in from the previous screen.
 * initData shows the card number, bank name and phone, and starts the resend countdown right away.
 * The resend button posts the same BankCardSmsParams to the SMS endpoint, and a matching return
 * code writes the new merchantId and requestId back into that shared object. Commit checks the
 * protocol box and the code, builds BankCardBindParams from that object, and posts it to the bind
 * endpoint. On success it posts an EventBus message and closes. onDestroy cancels the timer.
 */
package com.rendadex.agent.business.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.entity.BankCardBindParams
import com.rendadex.agent.entity.BankCardSmsParams
import com.rendadex.agent.entity.BankThreeSmsInfo
import com.rendadex.agent.entity.CardBindParams
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.entity.SmsBindParams
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.OkGoUtil

import com.lzy.okgo.model.Response
import app.dialogs.ProgressDialogHelper
import app.dialogs.ConfirmDialog
import app.util.VerifyCodeTimer

import org.greenrobot.eventbus.EventBus

class WalletBindBankCardActivity : BaseAppCompatActivity() {

    /**
     * Passed to VerifyCodeTimer as a 61 000 ms total and 1 000 ms ticks.
     */
    private val totalTime: Long = 61 * 1000
    private val intervalTime: Long = 1 * 1000
    private var timeCount: VerifyCodeTimer? = null

    private var mBankCardSms: BankCardSmsParams? = null
    private var mBankBindParams: BankCardBindParams? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_bank_card)
        initTitle()
        // Must run before initData, which calls timeCount?.start(). If the order were reversed,
        // timeCount would still be null and the first countdown would be skipped without notice.
        initCodeButton()
        initData()
        initListener()
    }

    private fun initBankCardInfo(mBankCardInfo: BankCardSmsParams) {
        findViewById<TextView>(R.id.tv_bind_bank_card_no).text = mBankCardInfo.crdNo
        findViewById<TextView>(R.id.tv_bind_bank_name).text = mBankCardInfo.bankName
        findViewById<TextView>(R.id.tv_bind_bank_card_phone).text = mBankCardInfo.bnkPhone
    }

    private fun initCodeButton() {
        timeCount =
            VerifyCodeTimer(mContext, totalTime, intervalTime,
                findViewById<TextView>(R.id.tv_bind_bank_card_code)) // 参数依次为总时长,及计时的时间间隔,还有显示倒计时的TextView
    }

    override fun onClick(v: View?) {
        super.onClick(v);
        val id = v?.id
        when (id) {
            // These ids are read from the views themselves, so they equal the R.id values that the
            // click reports.
            findViewById<TextView>(R.id.tv_bind_bank_card_code).id -> {
                requestRepeatSms()
            }
            findViewById<TextView>(R.id.tv_bind_bank_card_commit).id -> {
                val ck = findViewById<CheckBox>(R.id.ck_bind_card_select_protocol).isChecked
                // The protocol check comes before the code check. Each failure shows a dialog and
                // returns before any request is made.
                if (!ck) {
                    //没有勾选协议
                    ConfirmDialog(mContext, "请勾选协议", true, null).show()
                    return
                }
                val vercode = findViewById<EditText>(R.id.et_bind_card_code).text.toString()
                // trim is used only for the empty check, and the untrimmed text is what gets sent.
                // So "   " is rejected, but " 1234" is sent with its leading space.
                if (vercode.trim().isEmpty()) {
                    //验证码没有输入
                    ConfirmDialog(mContext, "请输入验证码", true, null).show()
                    return
                }
                // Without a card extra, commit does nothing after the two checks pass.
                if (mBankCardSms != null) {
                    val initBindDataParams = initBindDataParams(mBankCardSms!!, vercode)
                    requestBindCardNoInfo(initBindDataParams)
                }
            }

        }
    }

    /**
     * Reads merchantId and requestId at commit time, so a bind sent after a successful resend
     * carries the ids from that resend. The result is also kept in mBankBindParams.
     */
    private fun initBindDataParams(
        mBankCardSms: BankCardSmsParams,
        vercode: String
    ): BankCardBindParams {
        val capCrdName = mBankCardSms.capCrdName//持卡人姓名
        val crdNo = mBankCardSms.crdNo  //银行卡号
        val cvn2 = mBankCardSms.cvn2   //卡背面三位数
        val idNo = mBankCardSms.idNo  //身份证号
        val bnkPhone = mBankCardSms.bnkPhone  //银行预留手机号
        var bankName = mBankCardSms.bankName //银行名字
        val logo = mBankCardSms.logo
        val cardType = mBankCardSms.cardType
        val crdExpDat = mBankCardSms.crdExpDat //卡有效期
        val card = CardBindParams(
            bankName, crdNo, cardType, crdExpDat, cvn2,
            idNo, logo, bnkPhone, capCrdName
        )
        val merchantId = mBankCardSms.merchantId  //商户编号
        val purchaserId = mBankCardSms.purchaserId  //购买方标识
        val requestId = mBankCardSms.requestId  //请求号码
        val smsCode = vercode //短信验证码
        var sms = SmsBindParams(merchantId, purchaserId, requestId, smsCode)
        mBankBindParams = BankCardBindParams(card, sms)
        return mBankBindParams!!
    }

    private fun initData() {
        val mBankCardSms =
            intent.getSerializableExtra(bankInfo_params)
        if (mBankCardSms != null) {
            this.mBankCardSms = mBankCardSms as BankCardSmsParams
            initBankCardInfo(this.mBankCardSms!!)
            timeCount?.start()
        }

    }

    private fun requestBindCardNoInfo(mBindParams: BankCardBindParams) {
        ProgressDialogHelper.showProgressDialog()
        // The body is the Gson JSON of the whole BankCardBindParams.
        OkGoUtil.post<BaseResponse<Boolean>>("https://service.example/api/account/v1/app/bank/bind")
            .upJson(Gson().toJson(mBindParams))
            .execute(object : JsonCallback<BaseResponse<Boolean>>() {
                override fun onError(response: Response<BaseResponse<Boolean>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<Boolean>>) {
                    // The Boolean in the response is not inspected, so any response that reaches
                    // onSuccess broadcasts the event and closes this screen.
                    EventBus.getDefault().post(MessageEvent("com.rendadex.agent.send_upload_success"))
                    ProgressDialogHelper.hideProgressDialog()
                    finish()
                }
            })
    }

    private fun requestRepeatSms() {
        if (mBankCardSms != null) {
            // Passes the field object itself, not a copy, so writes made in the callback change
            // what later commits send.
            requestGetCardSmsCode(mBankCardSms!!)
        }
    }

    //获取验证码
    private fun requestGetCardSmsCode(smsParams: BankCardSmsParams) {
        ProgressDialogHelper.showProgressDialog()
        OkGoUtil.post<BaseResponse<BankThreeSmsInfo>>("https://service.example/api/account/v1/app/bank/sms")
            .upJson(Gson().toJson(smsParams))
            .execute(object : JsonCallback<BaseResponse<BankThreeSmsInfo>>() {
                override fun onError(response: Response<BaseResponse<BankThreeSmsInfo>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<BankThreeSmsInfo>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    // The countdown restarts on every successful response, including one whose
                    // return code does not match.
                    timeCount?.start()
                    val bankThreeSmsInfo = response.body().data
                    // Only when returnCode equals this value are the new ids stored. Otherwise the
                    // server's message is shown and the old ids stay.
                    if (bankThreeSmsInfo.returnCode == "000000") {
                        //说明获取验证码短信成功
                        smsParams.merchantId = bankThreeSmsInfo.merchantId
                        smsParams.requestId = bankThreeSmsInfo.requestId
                    } else {
                        //获取验证码失败
                        ConfirmDialog(
                            mContext,
                            bankThreeSmsInfo.returnMessage,
                            true,
                            null
                        ).show()
                    }
                }
            })
    }

    private fun initTitle() {
        findViewById<TextView>(R.id.titleTv).text = "验证"
        findViewById<LinearLayout>(R.id.backLayout).setOnClickListener {
            onBackPressed()
        }
    }

    private fun initListener() {
        setOnClickListener(findViewById<TextView>(R.id.tv_bind_bank_card_code))
        setOnClickListener(findViewById<TextView>(R.id.tv_bind_bank_card_commit))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further ticks from updating the TextView of a destroyed activity.
        if (timeCount != null) {
            timeCount!!.cancel()
        }
    }

    companion object {
        const val bankInfo_params = "bankCardInfo"

        /**
         * Unlike the bill details screen, this one requires non-null params, because every request
         * here is built from them.
         */
        fun startActivity(mContext: Context, smsParams: BankCardSmsParams) {
            val intent = Intent(mContext, WalletBindBankCardActivity::class.java)
            intent.putExtra(bankInfo_params, smsParams)
            mContext.startActivity(intent)
        }
    }
}
