/*
 * Shows the steps of a single withdrawal, fetched in one request by the withdrawal id passed in
 * the intent, and pull-to-refresh reloads them. Each successful response replaces the whole list,
 * which is displayed in reverse of the order the server returns it. Load-more is turned off,
 * because no paging is used.
 */
package com.rendadex.agent.business.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.lzy.okgo.model.Response
import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.business.wallet.adapter.WithdrawProgressAdapter
import com.rendadex.agent.entity.WalletWithdrawProgress
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.OkGoUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.activity_wallet_withdraw_progress.*

class WalletWithdrawProgressActivity : BaseAppCompatActivity(), OnRefreshListener {
    //返回数据的适配器
    private var adapter: WithdrawProgressAdapter? = null
    // Shared with the adapter. It is cleared and refilled on every successful response.
    private var withdrawProgressData = ArrayList<WalletWithdrawProgress>()
    private var withdrawalId: String? = null

    companion object {
        /**
         * Key under which the withdrawal id is stored in the intent. Its text is accountId.
         * startActivity and initData both read the key from here, so they stay matched.
         */
        var withdrawalId_params = "accountId"

        fun startActivity(mContext: Context, withdrawalId: String?) {
            val intent = Intent(mContext, WalletWithdrawProgressActivity::class.java)
            if (withdrawalId != null) {
                intent.putExtra(withdrawalId_params, withdrawalId)
            }
            mContext.startActivity(intent)
        }
    }

    /**
     * 适配器
     */
    private fun initAdapter() {
        rv_wallet_withdraw_progress.layoutManager = LinearLayoutManager(mContext)
        adapter = WithdrawProgressAdapter(mContext, withdrawProgressData)
        rv_wallet_withdraw_progress.adapter = adapter
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // Read before initAdapter runs. The request is asynchronous, and its callback reaches the
        // adapter through a null-safe call.
        withdrawalId = intent.getStringExtra(withdrawalId_params)
        if (withdrawalId != null) {
            //首次请求提现数据
            requestWalletWithdrawProgressList()
        }
    }

    /**
     * 初始化titleBar
     */
    private fun initTitle() {
        titleTv.text = "提现进度"
        backLayout.setOnClickListener {
            //返回上一层界面
            onBackPressed()
        }
    }

    /**
     * 请求提现进度列表
     */
    private fun requestWalletWithdrawProgressList() {
        // The withdrawal id is appended to the path, and no paging parameters are sent, so one
        // response holds all steps.
        OkGoUtil.get<BaseResponse<List<WalletWithdrawProgress>>>("https://backend.example/api/account/v1/app/withdrawal/process/" + withdrawalId)
                .execute(object : JsonCallback<BaseResponse<List<WalletWithdrawProgress>>>() {
                    override fun onError(response: Response<BaseResponse<List<WalletWithdrawProgress>>>) {
                        wallet_withdraw_progress_refresh?.finishRefresh()
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<List<WalletWithdrawProgress>>>) {
                        val data = response.body().data
                        wallet_withdraw_progress_refresh?.finishRefresh()
                        // Cleared before the null check, so a response without data empties the
                        // screen.
                        withdrawProgressData.clear()
                        data?.let {
                            withdrawProgressData.addAll(it);
                            // Reversed after adding, so steps received as A, B, C are displayed as
                            // C, B, A.
                            withdrawProgressData.reverse()
                        }
                        adapter?.notifyDataSetChanged()
                    }

                })
    }

    /**
     * 相关事件的监听
     */
    private fun setListener() {
        // Only refresh is offered, since the whole list comes in one response.
        wallet_withdraw_progress_refresh?.setEnableLoadMore(false)
        wallet_withdraw_progress_refresh?.setOnRefreshListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_withdraw_progress)
        //标题栏
        initTitle()
        // 事件监听
        setListener()
        //初始化界面所需参数
        initData()
        //初始化适配器
        initAdapter()
    }

    /**
     * 刷新加载
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Re-fetches with the same id, and the response replaces the list.
        requestWalletWithdrawProgressList()
    }
}
