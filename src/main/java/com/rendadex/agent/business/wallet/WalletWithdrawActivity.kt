/*
 * Lets the user withdraw a wallet balance to one of their bank cards. The balance arrives in the
 * launching Intent, the card list is fetched from the server, and the first card is shown as the
 * default target. Typing an amount or picking another card re-evaluates the submit button, which
 * needs both a chosen card and non-blank text. Submitting parses the amount, asks for
 * confirmation, posts the withdrawal, then broadcasts an EventBus message and opens the success
 * screen. mWithdrawBankCard and isAddBankCard are set by addBackView and read by the click handler
 * and the card popup.
 */
package com.rendadex.agent.business.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.core.BasePopupView
import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.business.wallet.bean.BankCardListBean
import com.rendadex.agent.dialog.WalletSelectBankCardPop
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.entity.WalletBalanceBean
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.OkGoUtil

import app.dialogs.BankCardAdapter
import app.dialogs.ConfirmDialog
import app.dialogs.ProgressDialogHelper
import app.util.DecimalInputUtil

import com.lzy.okgo.model.Response

import org.greenrobot.eventbus.EventBus

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 *@description 提现
 *@Package com.rendadex.agent.business.wallet
 */
class WalletWithdrawActivity : BaseAppCompatActivity() {

    /**
     * Card the withdrawal goes to. It stays null until the list request returns a card or the user
     * picks one. While it is null the submit button stays disabled and onConfirm sends nothing.
     */
    private var mWithdrawBankCard: BankCardListBean? = null

    /**
     * 初始化银行卡list
     */
    private var initBankCards: MutableList<BankCardListBean>? = null

    /**
     * 选择银行卡的弹框
     */
    var selectBankCardPop: BasePopupView? = null

    /**
     * Balance passed in through startActivity. Its id is sent as accountBookId, its balance fills
     * the withdraw-all field, and its accountId opens the history. When it is null, the
     * withdraw-all and history buttons do nothing.
     */
    private var mBalance: WalletBalanceBean? = null

    /**
     * The card list is requested last, after the listeners are attached, so the rendered card area
     * is already clickable when the response arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_withdraw)
        EventBus.getDefault().register(this)
        this.initTitle()
        this.initListener()
        this.initData()
        this.requestWalletBankList()
    }

    /**
     * Paired with the register call in onCreate, so the bus stops delivering events to a destroyed
     * screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Any sender of this message makes the screen reload its cards, including this screen
        // itself after a successful withdrawal.
        if ("com.rendadex.agent.send_upload_success" == event.message) {
            this.requestWalletBankList()
        }
    }

    /**
     * 读取传入的钱包余额
     */
    private fun initData() {
        (intent.getSerializableExtra(data_params) as WalletBalanceBean?).let {
            // Assigned even when the extra is missing, so mBalance becomes null and the max-amount
            // label keeps its layout text.
            mBalance = it
            if (it != null) {
                findViewById<TextView>(R.id.tv_wallet_withdraw_max_money).text = "本次最多可提现${it.balance}元"
            }
        }
    }

    /**
     * 控件的点击事件
     */
    private fun initListener() {
        setOnClickListener(findViewById<TextView>(R.id.tv_wallet_withdraw_all))
        setOnClickListener(findViewById<TextView>(R.id.tv_wallet_withdraw_commit))
        // The listener sits on the card container rather than its children, so replacing the
        // children in addBackView keeps the click working.
        setOnClickListener(findViewById<LinearLayout>(R.id.fl_wallet_withdraw_title))
        setOnClickListener(findViewById<TextView>(R.id.tv_wallet_withdraw_history))
        findViewById<EditText>(R.id.et_wallet_withdraw_money).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Hands the field to DecimalInputUtil on every change, before afterTextChanged
                    // reads the text.
                    DecimalInputUtil.limitDecimalInput(
                        findViewById<EditText>(R.id.et_wallet_withdraw_money),
                        10
                    )
                }

                override fun afterTextChanged(s: Editable?) {
                    findViewById<EditText>(R.id.et_wallet_withdraw_money).text.toString()
                        .trim().let {
                            // Only blankness is checked here. A zero or non-numeric value still
                            // enables the button and is rejected later in onClick.
                            onCheckWithdrawApply(it)
                        }
                }
            }
        )
    }

    /**
     *标题栏
     */
    private fun initTitle() {
        findViewById<TextView>(R.id.titleTv).text = "提现"
        findViewById<LinearLayout>(R.id.backLayout).setOnClickListener { onBackPressed() }
    }

    /**
     *输入金额是提交按钮的可用状态
     */
    private fun onCheckWithdrawApply(withdrawMoney: String?) {

        // For example, with a card selected and text "  ", trimming leaves an empty string, so the
        // result is false. With no card and text "5", the result is also false.
        var checked = mWithdrawBankCard != null && !withdrawMoney?.trim().isNullOrEmpty()

        var bg = getDrawable(R.drawable.btn_shape_round_blue)
        var txtColor = getColor(R.color.white)
        // A disabled button gets the grey background and grey text, replacing the blue background
        // and white text chosen above.
        if (!checked) {
            bg = getDrawable(R.drawable.shape_round_10dp_bg)
            txtColor = getColor(R.color.color_999999)
        }

        findViewById<TextView>(R.id.tv_wallet_withdraw_commit).let {
            it.isEnabled = checked
            it.background = bg
            it.setTextColor(txtColor)
        }
    }

    // 没有银行卡时为true，点击后跳转添加银行卡
    private var isAddBankCard = true

    /**
     * 显示银行卡或添加银行卡按钮
     * @param bankCard: 银行卡对象， null 则显示添加银行卡按钮
     */
    private fun addBackView(bankCard: BankCardListBean?) {
        // Stored before inflating, so passing null also clears the selected card.
        mWithdrawBankCard = bankCard

        // The add-card layout is inflated first and replaced only when a card is given.
        var view = LayoutInflater.from(mContext).inflate(R.layout.cl_wallet_withdraw_bank_card_add, null)
        if (bankCard == null) {
            // 添加银行卡按钮
            isAddBankCard = true
        } else {
            // 添加银行卡详情
            isAddBankCard = false
            view = LayoutInflater.from(mContext).inflate(R.layout.cl_wallet_withdraw_bank_card, null)

            // 银行卡名字
            view.findViewById<TextView>(R.id.tv_bank_name).text = bankCard.cardName
            // 银行卡号
            view.findViewById<TextView>(R.id.tv_bank_card_no).text = bankCard.getFormatCardNo(bankCard.bankCardNo)
            // 姓名
            view.findViewById<TextView>(R.id.tv_bank_card_user_name).text = bankCard.name
        }
        // Clearing first keeps exactly one child in the container: either the current card or the
        // add-card view.
        findViewById<LinearLayout>(R.id.fl_wallet_withdraw_title).removeAllViews()
        findViewById<LinearLayout>(R.id.fl_wallet_withdraw_title).addView(view)
    }

    /**
     *方法功能，
     * 获取提现的银行卡
     */
    private fun requestWalletBankList() {
        ProgressDialogHelper.showProgressDialog()
        // Asks for page 1 with pageSize 10, so only that first page of cards is ever loaded.
        OkGoUtil.get<BaseResponse<List<BankCardListBean>>>("https://api.example/api/account/v1/app/get/userSigning/bankList")
            .params("currentPage", 1)
            .params("pageSize", 10)
            .execute(object : JsonCallback<BaseResponse<List<BankCardListBean>>>() {
                override fun onSuccess(response: Response<BaseResponse<List<BankCardListBean>>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    val cards: List<BankCardListBean>? = response.body().data

                    // When the data is null or empty, the card area is left as it was.
                    if (cards != null) {
                        initBankCards = cards as MutableList<BankCardListBean>

                        if ((initBankCards?.size ?: 0) > 0) {
                            // Every reload makes the first card the selection again, replacing any
                            // card the user picked earlier.
                            addBackView(initBankCards?.get(0))
                        }
                    }
                }

                // The progress dialog is hidden on both the success and error paths, matching the
                // show call above.
                override fun onError(response: Response<BaseResponse<List<BankCardListBean>>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    ErrorBackUtil.onErrorMsg(response)
                }

            })
    }

    /**
     * Called only from the confirm dialog, with the confirmed text parsed again and the id of the
     * card selected at that moment.
     */
    private fun requestWalletWithdrawApply(amount: Double?, bankCardId: String?) {
        ProgressDialogHelper.showProgressDialog()
        val params = JSONObject()
        params.put("accountBookId", mBalance?.id)
        // Amount is sent in whole cents, so an input of 12.5 is sent as 1250.0 and 0.57 as 57.0.
        params.put("amount", amount?.let { Math.round(it * 100).toDouble() })
        params.put("bankCardId", bankCardId)

        OkGoUtil.post<BaseResponse<String>>("https://api.example/api/account/v1/app/jxt/withdrawal/apply")
            .upJson(params)
            .execute(object : JsonCallback<BaseResponse<String>>() {
                override fun onSuccess(response: Response<BaseResponse<String>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    // The data may be null. let still runs and passes null on to the success
                    // screen.
                    response.body().data.let {
                        applyWithdrawSuccess(it)
                    }
                }

                override fun onError(response: Response<BaseResponse<String>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    /**
     *方法功能，
     * 该方法只为申请提现后的成功跳转提供服务
     *
     * @param data：服务器对此次提现的数据封装
     */
    private fun applyWithdrawSuccess(data: String?) {
        // Because this screen is registered, posting here also triggers onMessageEvent and reloads
        // the card list.
        EventBus.getDefault().post(MessageEvent("com.rendadex.agent.send_upload_success"))
        WalletWithdrawSuccessActivity.startActivity(mContext, data)
    }

    /**
     * 显示银行卡的下拉弹框
     */
    private fun showSelectBankPop() {
        // The current card number is passed so the popup knows which card is selected.
        val popView = WalletSelectBankCardPop(
            mContext,
            mWithdrawBankCard?.bankCardNo, // 当前选中的银行卡号
            object : BankCardAdapter.BankCardListener {
                override fun onAddBankCard() {
                    startActivity(Intent(mContext, WalletBankCardActivity::class.java))
                }

                override fun onItemClick(selectBean: BankCardListBean) {
                    // Dismisses through the reference stored after show at the end of
                    // showSelectBankPop.
                    selectBankCardPop?.dismiss()

                    mWithdrawBankCard = selectBean
                    addBackView(mWithdrawBankCard)

                    // Changing the card does not fire the TextWatcher, so the button state is
                    // recomputed here with the current text.
                    onCheckWithdrawApply(findViewById<EditText>(R.id.et_wallet_withdraw_money).text.toString().trim())
                }
            }
        )
        // Configures the popup to open below the cl_wallet_transaction view with dragging
        // disabled. The popup itself is then shown directly.
        com.lxj.xpopup.XPopup.Builder(mContext)
            .atView(findViewById<LinearLayout>(R.id.cl_wallet_transaction))
            .popupPosition(com.lxj.xpopup.enums.PopupPosition.Bottom)
            .enableDrag(false)
            .asCustom(popView)
        popView.show()
        selectBankCardPop = popView
    }

    /**
     * 控件点击事件
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_wallet_withdraw_all -> {  // 全部提现
                mBalance?.let {
                    // setText fires the TextWatcher, so the button state updates. The cursor then
                    // moves to the end, using the balance string's length, or 0 if it is null.
                    findViewById<EditText>(R.id.et_wallet_withdraw_money).setText(it.balance)
                    findViewById<EditText>(R.id.et_wallet_withdraw_money).setSelection(
                        it.balance?.length ?: 0
                    )
                }
            }

            R.id.tv_wallet_withdraw_commit -> {  // 提交申请
                findViewById<EditText>(R.id.et_wallet_withdraw_money).text.toString().trim()
                    .let {
                        try {
                            if (it.toDouble() > 0) {
                                ConfirmDialog(
                                    mContext,
                                    "确认提现",
                                    "本次提现${it}元",
                                    "确定",
                                    "取消",
                                    object : ConfirmDialog.OnConfirmListener {
                                        override fun onConfirm() {
                                            // If no card is selected when confirm is tapped, no
                                            // request is sent.
                                            mWithdrawBankCard?.let { card ->
                                                requestWalletWithdrawApply(
                                                    it.toDouble(),
                                                    card.id
                                                )
                                            }
                                        }
                                    }
                                ).show()
                            } else {
                                ToastUtils.showShort("提现金额必须大于0")
                            }
                        } catch (e: Exception) {
                            ToastUtils.showShort("输入提现金额,格式错误")
                            e.printStackTrace()
                        }
                    }
            }

            R.id.fl_wallet_withdraw_title -> {  // 银行卡
                // isAddBankCard stays true until addBackView renders a real card, so a tap before
                // then goes to adding a card.
                if (!isAddBankCard) {
                    // 选择银行卡
                    showSelectBankPop()
                } else {
                    // 无银行卡，添加银行卡
                    startActivity(Intent(mContext, WalletBankCardActivity::class.java))
                }
            }

            R.id.tv_wallet_withdraw_history -> {  // 提现列表
                // The history screen is keyed by the balance's accountId, not by the id sent as
                // accountBookId.
                mBalance?.let {
                    WalletWithdrawHistoryActivity.startActivity(
                        mContext,
                        it.accountId
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Extra key shared by startActivity, which writes it, and initData, which reads it.
         */
        const val data_params = "WalletBalance"

        /**
         * 进入提现界面
         *
         * @param mContext
         * @param bean     :钱包余额的详情
         */
        fun startActivity(
            mContext: Context,
            bean: WalletBalanceBean?
        ) {
            val intent = Intent(mContext, WalletWithdrawActivity::class.java)
            // Without a bean no extra is added, so initData reads null and mBalance stays null.
            if (bean != null) {
                intent.putExtra(data_params, bean)
            }
            mContext.startActivity(intent)
        }
    }
}
