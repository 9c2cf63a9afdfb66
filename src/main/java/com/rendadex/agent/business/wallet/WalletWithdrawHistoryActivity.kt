/*
 * Shows a paged, pull-to-refresh list of withdrawal records for one account, and tapping a record
 * opens its progress screen. The account id arrives as an intent extra. onCreate wires up the
 * refresh layout and the adapter, then fetches the first page. Refresh and load-more share the
 * page counter with the single request method. That method's callback uses page to decide whether
 * to replace or append to the shared list, and whether more pages may be loaded. The adapter is
 * created before initData runs so that the first response has an adapter to notify.
 */
package com.rendadex.agent.business.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.lzy.okgo.model.Response
import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.business.wallet.adapter.WithdrawHistoryAdapter
import com.rendadex.agent.entity.WalletWithdrawHistory
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.ListBean
import com.rendadex.agent.net.OkGoUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.activity_wallet_withdraw_history.*

class WalletWithdrawHistoryActivity : BaseAppCompatActivity(), OnRefreshListener, OnLoadMoreListener {
    // Backing list handed to the adapter. It is cleared only on a page 1 response and appended to
    // otherwise, so it holds every loaded page in order.
    private val withdrawHistoryData = ArrayList<WalletWithdrawHistory>()

    //返回数据的适配器
    private var adapter: WithdrawHistoryAdapter? = null

    //页数
    private var page = 1
    // Filled only from the intent. When it is absent, no request is made.
    private var accountId: String? = null

    companion object {
        var accountId_params = "accountId"

        /**
         * The extra is put only when accountId is non-null. Without it, the screen reads null and
         * sends no request.
         */
        fun startActivity(mContext: Context, accountId: String?) {
            val intent = Intent(mContext, WalletWithdrawHistoryActivity::class.java)
            if (accountId != null) {
                intent.putExtra(accountId_params, accountId)
            }
            mContext.startActivity(intent)
        }
    }

    /**
     * 适配器
     */
    private fun initAdapter() {
        rv_wallet_withdraw_history.layoutManager = LinearLayoutManager(mContext)
        adapter = WithdrawHistoryAdapter(mContext, withdrawHistoryData, object : WithdrawHistoryAdapter.OnItemListener {
            override fun onItemClick(position: Int) {
                // The tapped record's id becomes the withdrawal id for the progress screen.
                // Position indexes the same list the adapter was given.
                WalletWithdrawProgressActivity.startActivity(mContext, withdrawHistoryData[position].id)
            }
        })
        rv_wallet_withdraw_history.adapter = adapter
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        accountId = intent.getStringExtra(accountId_params)
        if (accountId != null) {
            //首次请求提现数据
            requestWalletWithdrawHistoryList()
        }
    }

    /**
     * 初始化titleBar
     */
    private fun initTitle() {
        titleTv.text = "申请提现历史"
        backLayout.setOnClickListener {
            //返回上一层界面
            onBackPressed()
        }
    }

    /**
     * 请求提现记录列表
     */
    private fun requestWalletWithdrawHistoryList() {
        // The account id is part of the path, and paging goes as query params with ten records per
        // page. For example, page 2 asks for the second block of ten.
        OkGoUtil.get<BaseResponse<ListBean<List<WalletWithdrawHistory>>>>("https://backend.example/api/account/v1/app/withdrawal/list/" + accountId)
                .params("currentPage", page)
                .params("pageSize", 10)
                .execute(object : JsonCallback<BaseResponse<ListBean<List<WalletWithdrawHistory>>>>() {
                    override fun onError(response: Response<BaseResponse<ListBean<List<WalletWithdrawHistory>>>>) {
                        // A failed later page is asked for again on the next load-more.
                        if (page == 1) {
                            // Only the indicator for the current operation is stopped, chosen by
                            // page. Page 1 means a refresh or the first load.
                            wallet_withdraw_history_refresh?.finishRefresh()
                        } else {
                            wallet_withdraw_history_refresh?.finishLoadMore()
                            page--
                        }
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<ListBean<List<WalletWithdrawHistory>>>>) {
                        val data = response.body().data
                        if (page == 1) {
                            // A first page replaces everything, so a refresh does not duplicate
                            // records already shown.
                            withdrawHistoryData.clear()
                            wallet_withdraw_history_refresh?.finishRefresh()
                        } else {
                            wallet_withdraw_history_refresh?.finishLoadMore()
                        }
                        // A null data or records value leaves the list as it was, which after a
                        // page 1 clear means empty.
                        data?.records?.let {
                            withdrawHistoryData.addAll(it)
                        }
                        adapter?.notifyDataSetChanged()
                        // The empty-state view is visible only when no record has been loaded at
                        // all.
                        if (withdrawHistoryData.size > 0) {
                            withdraw_no_data.visibility = View.GONE
                        } else {
                            withdraw_no_data.visibility = View.VISIBLE
                        }
                        // With pages = 3, load-more turns off once page 3 arrives. A missing data
                        // or pages value counts as 0, which also turns it off.
                        if (page >= (data?.pages ?: 0)) {
                            wallet_withdraw_history_refresh?.setEnableLoadMore(false)
                        } else {
                            wallet_withdraw_history_refresh?.setEnableLoadMore(true)
                        }
                    }

                })
    }

    /**
     * 相关事件的监听
     */
    private fun setListener() {
        wallet_withdraw_history_refresh.setOnRefreshListener(this)
        wallet_withdraw_history_refresh.setOnLoadMoreListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_withdraw_history)
        //标题栏
        initTitle()
        // 事件监听
        setListener()
        //初始化适配器
        initAdapter()
        //初始化界面所需参数
        initData()
    }

    /**
     * 加载更多
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Advanced before the request so the callback sees the page being loaded. onError steps it
        // back on failure.
        page++
        requestWalletWithdrawHistoryList()
    }

    /**
     * 刷新加载
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 makes the callback clear the list instead of appending to it.
        page = 1
        requestWalletWithdrawHistoryList()
    }
}
