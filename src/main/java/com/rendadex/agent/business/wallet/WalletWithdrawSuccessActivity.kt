/*
 * Confirmation screen shown after a withdrawal. It keeps the withdrawal id from the intent so its
 * button can open the progress screen for that same withdrawal.
 */
package com.rendadex.agent.business.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity

import kotlinx.android.synthetic.main.activity_wallet_withdraw_success.*

class WalletWithdrawSuccessActivity : BaseAppCompatActivity() {
    // Null when the caller passed no id, in which case the progress button does nothing.
    private var withdrawId: String? = null

    companion object {
        const val withdrawId_params = "withdrawId"

        fun startActivity(mContext: Context, withdrawId: String?) {
            val intent = Intent(mContext, WalletWithdrawSuccessActivity::class.java)
            if (withdrawId != null) {
                intent.putExtra(withdrawId_params, withdrawId)
            }
            mContext.startActivity(intent)
        }
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        withdrawId = intent.getStringExtra(withdrawId_params)
    }

    /**
     * 初始化titleBar
     */
    private fun initTitle() {
        titleTv.text = "提现"
        backLayout.setOnClickListener {
            //返回上一层界面
            onBackPressed()
        }
    }

    /**
     * 相关事件的监听
     */
    private fun setListener() {
        // Registers the button with the base activity's click handling. The tap is then matched by
        // view id in onClick.
        setOnClickListener(tv_withdraw_look_progress)
    }

    override fun onClick(v: View?) {
        // Base handling runs first, then the button is recognised by its id.
        super.onClick(v)
        when (v?.id) {
            tv_withdraw_look_progress.id -> {
                // Set by initData, which runs in onCreate after the listener is registered but
                // before any tap can be handled.
                if (withdrawId != null) {
                    //查看进度
                    WalletWithdrawProgressActivity.startActivity(mContext, withdrawId)
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_withdraw_success)
        //标题栏
        initTitle()
        // 事件监听
        setListener()
        //初始化界面所需参数
        initData()
    }
}
