/*
 * Shows the user's available wallet balance and links to the withdrawal and bill screens. Callers
 * launch it through the companion startActivity, which puts an optional WalletBalanceBean extra,
 * and initData shows that bean's balance if one is present. When the bus posts the upload-success
 * message, requestWalletBalance fetches a fresh bean and replaces both the field and the shown
 * amount. The click handlers pass the current bean, or its id, on to the next screens.
 */
package com.rendadex.agent.business.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.lzy.okgo.model.Response
import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.entity.WalletBalanceBean
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.OkGoUtil

import kotlinx.android.synthetic.main.activity_wallet_balance.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//钱包余额界面
class WalletBalanceActivity : BaseAppCompatActivity() {

    companion object {
        /**
         * Key for the bean extra, read from this same property by both startActivity and initData.
         */
        var balance_params:String = "balance_params"
        fun startActivity(mContext:Context,bean : WalletBalanceBean?) {
            val intent = Intent(mContext,WalletBalanceActivity::class.java)
            // The bean may be null; initData then finds no extra and leaves the amount text as the
            // layout sets it.
            intent.putExtra(balance_params,bean)
            mContext.startActivity(intent)
        }
    }

    private var bean: WalletBalanceBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_balance)
        EventBus.getDefault().register(this)
        initTitle()
        initListener()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initTitle() {
        titleTv.text = "我的可用余额"
        // The back button is handled here directly, so onClick has no branch for it.
        backLayout.setOnClickListener { onBackPressed() }

    }


    private fun initListener() {
        setOnClickListener(ll_wallet_balance)
        setOnClickListener(ll_wallet_balance_details)
        setOnClickListener(tv_wallet_balance_withdraw)
    }

    private fun initData() {
        val params = intent.getSerializableExtra(balance_params)
        if (params != null) {
            bean = params as WalletBalanceBean
            // A balance of 12.5, for example, is shown as ¥12.5.
            tv_wallet_balance_money.text = "¥${bean?.balance}"
        }
    }

    private fun requestWalletBalance() {
        // Its only caller is onMessageEvent; this request, unlike the one in loadSeries, shows no
        // progress dialog.
        OkGoUtil.get<BaseResponse<WalletBalanceBean>>("http://app.example/api/account/v1/app/balance")
            .execute(object : JsonCallback<BaseResponse<WalletBalanceBean>>() {
                override fun onSuccess(response: Response<BaseResponse<WalletBalanceBean>>) {
                    // The fetched bean replaces the one from the intent, so later clicks pass on
                    // the newer data.
                    bean = response.body().data
                    tv_wallet_balance_money.text = "¥${bean?.balance}"
                }

                override fun onError(response: Response<BaseResponse<WalletBalanceBean>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.message) {
            "com.rendadex.agent.send_upload_success" -> requestWalletBalance() //刷新页面数据
        }
    }


    override fun onClick(v: View?) {
        // The base class sees the click first; the branches below only add navigation.
        super.onClick(v)
        when (v?.id) {
            //提现
            R.id.tv_wallet_balance_withdraw -> {
                WalletWithdrawActivity.startActivity(mContext, bean)
            }
            //我的可用余额
            R.id.ll_wallet_balance -> {
                // Both rows open the same bill screen with the same id, which is null when no bean
                // has been loaded.
                WalletBalanceBillActivity.startActivity(mContext, bean?.id)
            }
            //余额流水
            R.id.ll_wallet_balance_details -> {
                WalletBalanceBillActivity.startActivity(mContext, bean?.id)
            }
        }
    }
}
