/*
 * Shows a store's page as a two-column grid: a full-width store header, then its car series
 * entries, each series led by a full-width title row. loadStore fetches the store, clears items
 * and inserts it as a type-2 header. It then chains to loadCarSeries, which appends the series
 * rows, so any header comes before the series. Pull-to-refresh runs loadStore again. The progress
 * dialog and the refresh indicator are closed by whichever callback ends that chain.
 */
package com.rendadex.agent.business.entrust

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.entity.StoreDetailBean
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.OkGoUtil

import com.lzy.okgo.model.Response
import app.dialogs.ProgressDialogHelper
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import app.adapter.agent.StoreDetailAdapter

import kotlinx.android.synthetic.main.activity_store_home_page.*

class StoreHomePageActivity : BaseAppCompatActivity(), OnRefreshListener {

    // Read from the "storeId" extra. It is used in the store request path and as the series query
    // parameter.
    private var storeId: String? = null
    private var layoutManager: GridLayoutManager? = null
    private var adapter: StoreDetailAdapter? = null
    // A mixed list: type 2 is the store header, type 1 is a series title, and other types are car
    // entries. Both the adapter and the span lookup read it.
    private var items: ArrayList<StoreDetailBean> = arrayListOf()
    private var selectedStore: StoreDetailBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_home_page)
        readStoreId()
        initListener()
        setupRecyclerView()
        // The first load takes the same path as a pull refresh.
        loadStore()
    }

    private fun readStoreId() {
        storeId = intent.getStringExtra("storeId")
    }


    private fun loadCarSeries() {
        OkGoUtil.get<BaseResponse<List<StoreDetailBean>?>>("https://app-prod.example/api/store/v1/store/carSource/carSeriesList")
            .params("storeId", storeId)
            .execute(object : JsonCallback<BaseResponse<List<StoreDetailBean>?>>() {

                override fun onError(response: Response<BaseResponse<List<StoreDetailBean>?>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    store_mRefreshLayout.finishRefresh()
                    ErrorBackUtil.onErrorMsg(response)
                }
                //解析数据
                override fun onSuccess(response: Response<BaseResponse<List<StoreDetailBean>?>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    store_mRefreshLayout.finishRefresh()
                    val data = response.body().data
                    // A null or empty list adds nothing, so items keeps only the header from
                    // loadStore.
                    data?.takeIf {
                        it.isNotEmpty()
                    }?.also {
                        // Rows are appended without clearing. loadStore clears items before
                        // calling this, so calling it on its own would duplicate the series.
                        val size = it.size
                        var i = 0
                        // A title goes in at the first entry and wherever carSeriesId differs from
                        // the entry before it. Ids A, A, B give: title A, A, A, title B, B.
                        // Entries of one series get a single title only if they arrive together.
                        while (i < size) {
                            var carSeries: StoreDetailBean
                            //每个车系前插入一条标题（type 1）
                            if (i == 0) {
                                carSeries = StoreDetailBean()
                                carSeries.type = 1
                                carSeries.carSeriesName = it[i].carSeriesName
                                carSeries.carSeriesId = it[i].carSeriesId
                                items.add(carSeries)
                            }
                            if (i > 0 && it[i].carSeriesId != it[i - 1].carSeriesId) {
                                carSeries = StoreDetailBean()
                                carSeries.type = 1
                                carSeries.carSeriesName = it[i].carSeriesName
                                carSeries.carSeriesId = it[i].carSeriesId
                                items.add(carSeries)
                            }
                            // Every server entry is kept, placed after any title just inserted.
                            items.add(it[i])
                            i++
                        }
                        adapter?.notifyDataSetChanged()
                    }
                }
            })
    }


    private fun setupRecyclerView() {
        layoutManager = GridLayoutManager(mContext, 2)
        adapter = StoreDetailAdapter(mContext, items)
        store_mRecyclerView.apply {
            layoutManager = this@StoreHomePageActivity.layoutManager
            // position indexes items directly, and a span size of 2 equals the span count set
            // above, so those rows fill the whole line.
            this@StoreHomePageActivity.layoutManager!!.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val itemViewType = items[position].type
                    //车系标题（1）和店铺头部（2）占满一行
                    return if (itemViewType == 1 || itemViewType == 2) 2 else 1
                }
            }
            //设置适配器
            adapter = this@StoreHomePageActivity.adapter
        }
    }


    /**
     * 加载店铺信息
     */
    private fun loadStore() {
        // This dialog is hidden by loadStore's error path or by loadCarSeries' callbacks, never by
        // loadStore's success.
        ProgressDialogHelper.showProgressDialog()
        OkGoUtil.get<BaseResponse<StoreDetailBean>>("https://app-prod.example/api/store/v1/store/select/storeId/$storeId")
            .execute(object : JsonCallback<BaseResponse<StoreDetailBean>>() {
                override fun onError(response: Response<BaseResponse<StoreDetailBean>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    store_mRefreshLayout.finishRefresh()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<StoreDetailBean>>) {
                    // Clearing happens only on success, so a failed refresh keeps the rows already
                    // shown.
                    items.clear()
                    selectedStore = response.body().data
                    if (selectedStore != null) {
                        selectedStore?.run {
                            // Marking the store as type 2 makes the span lookup give the header
                            // the full width.
                            type = 2
                        }
                        items.add(selectedStore!!)
                    }
                    adapter?.notifyDataSetChanged()
                    // The series load runs only after the header is in place, so its rows come
                    // after it. The refresh indicator stays up until this call ends.
                    loadCarSeries()
                }
            })
    }

    fun initListener() {
        store_mRefreshLayout.setOnRefreshListener(this)
        // Only pull-to-refresh is enabled, so there is no paging.
        store_mRefreshLayout.setEnableLoadMore(false)
        setOnClickListener(backLayout)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.backLayout -> finish()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A refresh rebuilds the whole list, starting from the store request.
        loadStore()
    }

    companion object {
        fun start(mContext: Context, storeId: String) {
            val intent = Intent(mContext, StoreHomePageActivity::class.java)
            // This key must match the one read in readStoreId.
            intent.putExtra("storeId", storeId)
            mContext.startActivity(intent)
        }
    }


}
