/*
 * Shows the current user's clues as a paged, pull-to-refresh RecyclerView. clueList is the single
 * list handed to the adapter, and loadData fetches page currentPage with ten items per page. Page
 * 1 replaces the list and later pages are appended to it. onRefresh resets currentPage to 1 and
 * onLoadMore increments it before each fetch. The callbacks close the matching header or footer
 * animation and turn load-more off once the last page is reached.
 */
package com.rendadex.agent.business.my

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.entity.ClueInfo
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.ListBean
import com.rendadex.agent.net.OkGoUtil
import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_clue_list.*
import app.adapter.ClueInfoAdapter

class MyClueListActivity : BaseAppCompatActivity(), OnRefreshListener, OnLoadMoreListener {
    var adapter: ClueInfoAdapter? = null
    private var listBean: ListBean<List<ClueInfo>>? = null
    /**
     * The adapter is built on this list in initAdapter, so the list is changed in place with clear
     * and addAll and never reassigned.
     */
    private var clueList:ArrayList<ClueInfo> = arrayListOf()
    /**
     * One-based page index sent as "currentPage"; onError takes back the increment that onLoadMore
     * made.
     */
    private var currentPage=1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clue_list)
        initTitle()
        initListener()
        initAdapter()
        // The first page is fetched directly here. autoRefreshAnimationOnly only plays the header
        // animation, and the callbacks close it with finishRefresh because currentPage is still 1.
        loadData()
        clue_mRefresh.autoRefreshAnimationOnly()
    }

    fun loadData(){
        OkGoUtil.get<BaseResponse<ListBean<List<ClueInfo>>>>("http://api.example/api/innovation/v1/innovationService/getCollectUser/list")
            .params("currentPage", currentPage)
            .params("pageSize", 10)
            .execute(object : JsonCallback<BaseResponse<ListBean<List<ClueInfo>>>>() {
                override fun onError(response: Response<BaseResponse<ListBean<List<ClueInfo>>>>) {
                    // currentPage still tells which kind of request failed, since it is only
                    // changed just before a fetch.
                    if(currentPage==1){
                        clue_mRefresh.finishRefresh()
                    }else{
                        clue_mRefresh.finishLoadMore()
                        // The failed page is asked for again on the next pull-up.
                        currentPage--
                    }
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<ListBean<List<ClueInfo>>>>) {
                    listBean = response.body().data
                    // A refresh drops every page loaded earlier; only pages after the first are
                    // appended.
                    if(currentPage==1){
                        clueList.clear()
                        clue_mRefresh.finishRefresh()
                    }else{
                        clue_mRefresh.finishLoadMore()
                    }
                    if (listBean?.records != null) {
                        clueList.addAll(listBean?.records!!)
                    }
                    // empty list: show the empty layout
                    if (clueList.size==0){
                        adapter?.setEmptyView(R.layout.layout_list_empty)
                    }
                    adapter?.notifyDataSetChanged()
                    // last page reached
                    if (currentPage>= (listBean?.pages ?: 0)){
                        clue_mRefresh.setEnableLoadMore(false)
                    }else{
                        clue_mRefresh.setEnableLoadMore(true)
                    }
                }

            })
    }

    fun initAdapter(){
        rcv_my_clue_list.layoutManager=LinearLayoutManager(mContext)
        // The adapter receives clueList itself, so notifyDataSetChanged is enough after the list
        // changes.
        adapter=ClueInfoAdapter(clueList)
        adapter!!.onAttachedToRecyclerView(rcv_my_clue_list)
        rcv_my_clue_list.adapter=adapter
    }

    fun initListener() {
        setOnClickListener(backLayout)
        clue_mRefresh.setOnRefreshListener(this)
        clue_mRefresh.setOnLoadMoreListener(this)
    }

    fun initTitle() {
        titleTv.text = "我的线索"
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.backLayout -> {
                finish()
            }
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is advanced before the request; onError steps it back if the request fails.
        currentPage++
        loadData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage=1
        // Removes an empty view left by an earlier empty result, so it comes back only if this
        // reload is empty too.
        adapter?.removeEmptyView()
        loadData()
    }
}
