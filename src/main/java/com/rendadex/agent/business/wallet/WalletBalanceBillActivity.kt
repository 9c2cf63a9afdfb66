/*
 * Shows a paged, tab-filtered list of balance changes for one account book whose id arrives as an
 * intent extra. onCreate reads the id, wires the refresh, load-more and tab listeners, then
 * fetches the filter types. Once those arrive, the tabs are rebuilt and selecting the first one
 * starts the first list request. The page field is shared by every request path: refresh and tab
 * changes reset it to 1, load-more raises it, and the response handlers read it to decide between
 * replacing and appending rows in dataList, which the adapter draws from.
 */
package com.rendadex.agent.business.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.tabs.TabLayout
import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.business.wallet.adapter.WalletBalanceAdapter
import com.rendadex.agent.entity.WalletBalanceChangeBean
import com.rendadex.agent.entity.WalletFilter
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.ListBean
import com.rendadex.agent.net.OkGoUtil

import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.activity_wallet_balance_bill.*

class WalletBalanceBillActivity : BaseAppCompatActivity(), OnLoadMoreListener, OnRefreshListener {

    private var adapter: WalletBalanceAdapter? = null
    private var page = 1
    // The adapter holds this same list, so it is cleared and refilled in place rather than
    // replaced.
    private var dataList = arrayListOf<WalletBalanceChangeBean>()

    private var tabItems = arrayListOf<WalletFilter>()
    // Picks the tab selected when tabs are built; nothing here changes it, so the first tab, "全部",
    // is the one selected.
    private var tabIndex = 0
    // Filter value taken from the selected tab's tag; it is null for "全部", which makes the request
    // leave out the synthesize parameter.
    private var tabType: String? = null


    companion object {
        var accountBookId_params = "accountBookId"

        fun startActivity(
            mContext: Context,
            accountBookId: String?
        ) {
            var intent = Intent(mContext, WalletBalanceBillActivity::class.java)
            // With a null id no extra is put, so initData reads null and tab selection then sends
            // no request.
            accountBookId?.let { intent.putExtra(accountBookId_params, it) }
            mContext.startActivity(intent)
        }
    }

    private var accountBookId: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_wallet_balance_bill)
        initData()
        initTitle()
        initListener()
        // No list request is made here; the first one starts from the tab selection inside
        // initTabItem once this call succeeds, and if it fails nothing loads until a
        // pull-to-refresh.
        requestWalletBalanceTypeList()
        initAdapter()

    }


    override fun onClick(v: View?) {
        super.onClick(v)
    }


    private fun initAdapter() {
        rv_wallet_balances_data.layoutManager = LinearLayoutManager(mContext)
        adapter = WalletBalanceAdapter(mContext, dataList, object : WalletBalanceAdapter.OnItemListener {
            override fun onItemClick(position: Int) {
                WalletBalanceBillDetailsActivity.startActivity(mContext, dataList[position])
            }
        })
        rv_wallet_balances_data.adapter = adapter

    }


    private fun initData() {

        accountBookId = intent.getStringExtra(accountBookId_params)

    }


    private fun initListener() {
        wallet_balances_refresh.setOnRefreshListener(this)
        wallet_balances_refresh.setOnLoadMoreListener(this)
        tb_wallet_balance.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tag is the filter value set in initTabItem; the "全部" tab has a null tag, so
                // tabType becomes null.
                tabType = tab?.tag?.toString()
                // Resetting to page 1 makes the success handler clear the old filter's rows before
                // adding the new ones.
                page = 1
                accountBookId?.let { requestWalletBalanceList() }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
    }

    // Rebuilds the tabs with a leading "全部" entry whose value is null, so two fetched types give
    // three tabs. Adding index 0 with selected true fires onTabSelected, which sends the first
    // list request.
    private fun initTabItem(types: List<WalletFilter>) {
        tabItems.clear()
        tabItems.add(WalletFilter("全部", null, null))
        tabItems.addAll(types)
        tb_wallet_balance.removeAllTabs()
        tabItems.forEachIndexed { index, item ->
            val newTab = tb_wallet_balance.newTab()
            newTab.text = item.label
            newTab.tag = item.value
            tb_wallet_balance.addTab(newTab, index, tabIndex == index)
        }
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        requestWalletBalanceList()
    }


    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        requestWalletBalanceList()
    }


    private fun initTitle() {

        titleTv.text = "余额明细"
        backLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })
    }


    /*
    * 获取数据
    * */
    private fun requestWalletBalanceList() {
        var map = mutableMapOf<String, String?>()
        map["accountBookId"] = accountBookId
        map["currentPage"] = page.toString()
        map["pageSize"] = "20"
        tabType?.let { map["synthesize"] = it }
        OkGoUtil.get<BaseResponse<ListBean<List<WalletBalanceChangeBean>>>>("http://app.example/api/account/v1/app/balance/change/list")
                .params(map)
                .execute(object : JsonCallback<BaseResponse<ListBean<List<WalletBalanceChangeBean>>>>() {
                    override fun onError(response: Response<BaseResponse<ListBean<List<WalletBalanceChangeBean>>>>) {
                        // A failed later page is asked for again on the next load-more.
                        if (page == 1) {
                            wallet_balances_refresh?.finishRefresh()
                        } else {
                            wallet_balances_refresh?.finishLoadMore()
                            page--
                        }
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<ListBean<List<WalletBalanceChangeBean>>>>) {


                        val data = response.body().data

                        if (page == 1) {
                            // Old rows are dropped only after a new first page arrives, so a
                            // failed refresh keeps the previous list on screen.
                            dataList.clear()
                            wallet_balances_refresh?.finishRefresh()
                        } else {
                            wallet_balances_refresh?.finishLoadMore()
                        }

                        data?.records?.let { dataList.addAll(it) }
                        adapter?.notifyDataSetChanged()

                        // Load-more stays on only while pages remain: with pages = 3, page 2 keeps
                        // it enabled and page 3 turns it off. A missing data object falls back to
                        // 0, which also turns it off.
                        if (page >= (data?.pages ?: 0)) {
                            wallet_balances_refresh?.setEnableLoadMore(false)
                        } else {
                            wallet_balances_refresh?.setEnableLoadMore(true)
                        }
                    }

                })
    }

    /*
    * 获取账目变更列表类型
    * */
    private fun requestWalletBalanceTypeList() {
        OkGoUtil.get<BaseResponse<List<WalletFilter>>>("http://app.example/api/account/v1/app/synthesize/dict")
                .execute(object : JsonCallback<BaseResponse<List<WalletFilter>>>() {
                    override fun onError(response: Response<BaseResponse<List<WalletFilter>>>) {
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<List<WalletFilter>>>) {
                        val data = response.body().data
                        // With null data no tabs are built, so no list request follows.
                        data?.let { initTabItem(it) }

                    }

                })
    }

}
