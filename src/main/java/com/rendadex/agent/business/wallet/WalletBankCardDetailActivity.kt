/*
 * Shows one wallet bank card and lets the user unbind it. On creation it reads a card id from the
 * launching intent and fetches that card over HTTP, then fills the name and number views. Tapping
 * the unlock row opens a confirm dialog, and confirming sends a PUT that unbinds the card. A
 * progress dialog is shown around each request and hidden in both of its callbacks.
 */
package com.rendadex.agent.business.wallet

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.business.wallet.bean.BankCardListBean
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.OkGoUtil

import com.lzy.okgo.model.Response
import app.dialogs.ProgressDialogHelper
import app.dialogs.ConfirmDialog

import org.greenrobot.eventbus.EventBus

/**
 * 银行卡详情
 */
class WalletBankCardDetailActivity : BaseAppCompatActivity() {
    /**
     * Card id from the intent. While it is null, no detail request is made and taps on the unlock
     * row do nothing.
     */
    private var cardId: String? = null
    /**
     * Built on the first unlock tap and reused afterwards, so the same listener and card id apply
     * each time.
     */
    private var dialog: ConfirmDialog? = null
    /**
     * Last card returned by the detail request. It stays null until that request succeeds, or if
     * the response carries no data.
     */
    private var mBankCard: BankCardListBean? = null
    /**
     * The listener is registered before the data loads. initData then reads the intent, so the
     * fetch starts only after the views exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_bank_card_detail)
        initTitle()
        setListener()
        initView()
        initData()
    }

    /**
     * 初始化标题
     */
    private fun initTitle() {
        val titleTv: TextView = findViewById(R.id.titleTv)
        titleTv.text = "银行卡管理"
        findViewById<LinearLayout>(R.id.backLayout).setOnClickListener { onBackPressed() }
    }

    /**
     * 设置点击事件
     */
    private fun setListener() {
        // onClick below reacts only to this row's id.
        setOnClickListener(findViewById(R.id.ll_wallet_bank_card_unlock))
    }

    /**
     * 初始化控件
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun initView() {
        val cardLayout = findViewById<ConstraintLayout>(R.id.cl_wallet_bank_card)
        // 银行卡背景图
        cardLayout.background = mContext.resources.getDrawable(R.drawable.bg_wallet_bank_card, null)
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // The extra is stored under the key "cardNo", but its value is used as the card id.
        cardId = intent.getStringExtra(cardId_Params)
        // With no id, nothing is fetched and the views keep their layout defaults.
        cardId?.let { requestWalletBankDetail(it) }
    }

    /**
     * 初始化钱包银行卡的信息
     */
    private fun initBankCardView(mBankCardBean: BankCardListBean?) {
        val mTvWalletBankCardName = findViewById<TextView>(R.id.tv_item_wallet_bank_card_name)
        mTvWalletBankCardName.text = mBankCardBean?.cardName
        val mTvWalletBankCardNo = findViewById<TextView>(R.id.tv_item_wallet_bank_card_no)
        // A null bean sets null text on both views. Otherwise the number shown is whatever
        // getPrivateCardNo returns for the bean's own card number.
        mTvWalletBankCardNo.text =
            mBankCardBean?.getPrivateCardNo(mBankCardBean.bankCardNo)
    }

    /**
     * 获取钱包银行卡信息
     */
    private fun requestWalletBankDetail(cardNo: String) {
        // Every showProgressDialog() before a request is matched by hideProgressDialog() in both
        // the success and the error callback.
        ProgressDialogHelper.showProgressDialog()
        // The card id is sent as the "id" query parameter.
        OkGoUtil.get<BaseResponse<BankCardListBean>>("https://app.example/api/account/v1/app/get/userSigning/bank")
            .params("id", cardNo)
            .execute(object :
                JsonCallback<BaseResponse<BankCardListBean>>() {
                override fun onSuccess(response: Response<BaseResponse<BankCardListBean>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    // This value may be null. initBankCardView uses safe calls, so a null here
                    // does not throw.
                    mBankCard = response.body().data
                    initBankCardView(mBankCard)
                }

                override fun onError(response: Response<BaseResponse<BankCardListBean>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    /**
     * 展示解锁的银行卡的弹窗
     */
    private fun showUnlockBankDialog() {
        // An existing dialog is only shown again if it is hidden, which prevents a second show
        // call.
        if (dialog != null) {
            if (!dialog!!.isShowing) {
                dialog!!.show()
            }
        } else {
            dialog =
                ConfirmDialog(mContext, "解除绑定?", object : ConfirmDialog.OnConfirmListener {
                    override fun onConfirm() {
                        // cardId is non-null here because onClick opens the dialog only after
                        // checking it.
                        requestUnBindBankCard(cardId!!)
                    }
                })
            dialog!!.show()
        }
    }

    /**
     * 请求解除银行卡绑定
     */
    private fun requestUnBindBankCard(cardId: String) {
        ProgressDialogHelper.showProgressDialog()
        // The card id is appended to the path, not sent as a parameter.
        OkGoUtil.put<BaseResponse<Boolean>>("https://app.example/api/account/v1/app/bank/cancelBind/" + cardId)
            .execute(object : JsonCallback<BaseResponse<Boolean>>() {
                override fun onSuccess(response: Response<BaseResponse<Boolean>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    // Posts this event on the default EventBus before finish(), so subscribers
                    // hear about the unbind even though this screen closes.
                    EventBus.getDefault()
                        .post(MessageEvent("com.rendadex.agent.send_upload_success"))
                    finish()
                }

                override fun onError(response: Response<BaseResponse<Boolean>>) {
                    // On failure the error is reported and the screen stays open, so the user can
                    // try again.
                    ErrorBackUtil.onErrorMsg(response)
                    ProgressDialogHelper.hideProgressDialog()
                }
            })
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // A null view matches no branch and is ignored.
        when (v?.id) {
            R.id.ll_wallet_bank_card_unlock -> {
                //展示解锁的银行卡的弹窗
                if (cardId != null) {
                    showUnlockBankDialog()
                }
            }
        }
    }

    companion object {
        const val cardId_Params = "cardNo"
        /**
         * The id may be null. In that case the screen opens, but it fetches nothing and its unlock
         * row does nothing.
         */
        fun startActivity(mContext: Context, cardId: String?) {
            val intent = Intent(mContext, WalletBankCardDetailActivity::class.java)
            intent.putExtra(cardId_Params, cardId)
            mContext.startActivity(intent)
        }
    }
}
