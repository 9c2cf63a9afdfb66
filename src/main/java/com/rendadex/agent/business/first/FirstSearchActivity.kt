/*
 * A keyword search screen that queries one of two paged list endpoints, chosen by a tab, and shows
 * past keywords as tappable tags while no results are on screen. onCreate binds the adapters to
 * their backing lists, registers listeners, then fetches the history. A keyboard search, a history
 * tag, a tab change or pull-to-refresh sets page to 1 and calls loadSearchResults, while load-more
 * increments page first. The shared url field picks the endpoint, the keyword parameter name and
 * which detail screen a tapped result opens. First-page results replace listingList and later
 * pages append to it.
 */
package com.rendadex.agent.business.first

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.tabs.TabLayout
import com.lzy.okgo.model.Response
import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.business.entrust.BuyerEntrustDetailActivity
import com.rendadex.agent.business.entrust.SellerEntrustDetailActivity
import com.rendadex.agent.entity.ListingBean
import com.rendadex.agent.entity.SearchHistoryBean
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.ListBean
import com.rendadex.agent.net.OkGoUtil
import com.rendadex.agent.utils.MyLinearLayoutManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.zhy.view.flowlayout.TagFlowLayout
import app.adapter.search.ListingAdapter
import app.adapter.search.SearchHistoryAdapter
import kotlinx.android.synthetic.main.activity_first_search.*

class FirstSearchActivity : BaseAppCompatActivity(), OnLoadMoreListener, OnRefreshListener, TextWatcher, TextView.OnEditorActionListener, ListingAdapter.ItemClickListener {
    // Built over listingList, so results reach the screen by mutating that list and then calling
    // notifyDataSetChanged.
    private var listAdapter: ListingAdapter? = null
    private val listingList = ArrayList<ListingBean>()
    // Last page envelope received; its pages count decides whether load-more stays enabled.
    private var listBean: ListBean<List<ListingBean>>? = null

    // One-based page number sent as currentPage; each new search resets it to 1 and onLoadMore
    // increments it.
    private var page = 1
    // Handed to historyAdapter, so it is refilled in place rather than replaced.
    private val historyList = ArrayList<SearchHistoryBean>()
    private var historyAdapter: SearchHistoryAdapter? = null
    // Stays null until the user submits a search or picks a history tag; while it is null or
    // empty, loadSearchResults only stops the refresh or load-more animation.
    private var keyword: String? = null
    // Starts on the buyer list to match tab 0; tab selection rewrites it, and the keyword
    // parameter name and onItemClick both compare against it.
    private var url = "http://api.example/api/agent/v1/agent/buyerEntrust/buyerList"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_first_search)
        // Adapters must be bound to their lists here before loadSearchHistory's callback notifies
        // them.
        initData()
        initRecyclerView()
        initListener()
        loadSearchHistory()
    }

    private fun loadSearchHistory() {
        OkGoUtil.get<BaseResponse<List<SearchHistoryBean>>>("http://api.example/api/agent/v1/agent/sellerBasic/search/hostoryList")
                .execute(object : JsonCallback<BaseResponse<List<SearchHistoryBean>>>() {
                    override fun onSuccess(response: Response<BaseResponse<List<SearchHistoryBean>>>) {
                        val data = response.body().data
                        // A null payload keeps the previous history, but the visibility below
                        // still follows its size.
                        if (data != null) {
                            historyList.clear()
                            historyList.addAll(data)
                            historyAdapter?.notifyDataChanged()
                        }
                        if (historyList.size == 0) {
                            historyFlowLayout.visibility = View.GONE
                            historyTv.visibility = View.GONE
                        } else {
                            historyFlowLayout.visibility = View.VISIBLE
                            historyTv.visibility = View.VISIBLE
                        }
                    }

                    override fun onError(response: Response<BaseResponse<List<SearchHistoryBean>>>) {
                        ErrorBackUtil.onErrorMsg(response)
                    }
                })
    }

    private fun initData() {
        historyAdapter = SearchHistoryAdapter(mContext, historyList)
        historyFlowLayout.adapter = historyAdapter
        search_tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    // Positions other than 0 and 1 keep the current url but still restart the
                    // search.
                    when (tab.position) {
                        0 -> {
                            url = "http://api.example/api/agent/v1/agent/buyerEntrust/buyerList"
                        }
                        1 -> {
                            url = "http://api.example/api/agent/v1/agent/sellerBasic/missionList"
                        }
                    }
                    // Reset so that the new endpoint's results replace the old list instead of
                    // being appended to it.
                    page = 1
                    loadSearchResults()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }

    private fun initRecyclerView() {
        // With a null mContext, listAdapter stays null and the later ?. calls on it do nothing.
        listAdapter = mContext?.let { ListingAdapter(it, listingList, this) }
        mRecyclerView.layoutManager = MyLinearLayoutManager(mContext)
        mRecyclerView.addItemDecoration(DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL))
        mRecyclerView.adapter = listAdapter
    }

    private fun initListener() {
        mRefreshLayout.setOnRefreshListener(this)
        mRefreshLayout.setOnLoadMoreListener(this)
        searchEt.setOnEditorActionListener(this)
        searchEt.addTextChangedListener(this)
        historyFlowLayout.setOnSelectListener(historySelectListener)
        setOnClickListener(backLayout)
        setOnClickListener(deleteIv)
    }

    private val historySelectListener = TagFlowLayout.OnSelectListener { selectPosSet ->
        if (selectPosSet.isEmpty()) return@OnSelectListener
        // The set holds the positions of the selected tags; with position 2, the keyword becomes
        // historyList[2].keywords.
        val position = selectPosSet.toTypedArray()[0].toString().toInt()
        keyword = historyList[position].keywords
        searchEt.setText(keyword)
        page = 1
        loadSearchResults()
        // If another tab was selected, this fires onTabSelected, which switches to the buyer list
        // and loads again, and the response to the earlier request is dropped by the url check. If
        // tab 0 was already selected, only the load above runs.
        val tabAt = search_tab_layout.getTabAt(0)
        tabAt?.select()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> {
                finish()
            }
            // Returns to the history view by reloading history and hiding the result widgets;
            // keyword itself is not cleared, so a later refresh still uses it.
            R.id.deleteIv -> {
                searchEt.setText("")
                loadSearchHistory()
                contentTitleLayout.visibility = View.GONE
                mRecyclerView.visibility = View.GONE
                noDataLayout.visibility = View.GONE
                spilt_line.visibility = View.GONE
                search_tab_layout.visibility = View.GONE
            }
        }
    }

    // Consumes only the keyboard search action and returns true even when the trimmed text is
    // empty, in which case no search starts.
    override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                hiddenSoftInputmethod()
                val text = searchEt.text.toString()
                if (!TextUtils.isEmpty(text.trim())) {
                    // Stored trimmed, so "  abc " is sent as "abc".
                    keyword = text.trim()
                    page = 1
                    loadSearchResults()
                    val tabAt = search_tab_layout.getTabAt(0)
                    tabAt?.select()
                }
                true
            }
            else -> false
        }
    }

    private fun loadSearchResults() {
        // Closes whichever animation page points to, so the refresh layout does not keep spinning.
        if (TextUtils.isEmpty(keyword)) {
            if (page == 1) {
                mRefreshLayout.finishRefresh()
            } else {
                mRefreshLayout.finishLoadMore()
            }
            return
        }
        // A response for an endpoint no longer current (the tab changed meanwhile) is dropped.
        val requestUrl = url
        // Sends the keyword, the page number and a fixed page size of 20 as query parameters.
        OkGoUtil.get<BaseResponse<ListBean<List<ListingBean>>>>(url)
                // The buyer list and the mission list take the keyword under different parameter names
                .params(if (url == "http://api.example/api/agent/v1/agent/buyerEntrust/buyerList") "buyerName" else "missionName", keyword)
                .params("currentPage", page)
                .params("pageSize", 20)
                .execute(object : JsonCallback<BaseResponse<ListBean<List<ListingBean>>>>() {
                    override fun onSuccess(response: Response<BaseResponse<ListBean<List<ListingBean>>>>) {
                        if (requestUrl != url) return
                        listBean = response.body().data
                        // A successful search swaps the history view for the results view.
                        historyFlowLayout.visibility = View.GONE
                        historyTv.visibility = View.GONE
                        search_tab_layout.visibility = View.VISIBLE
                        contentTitleLayout.visibility = View.VISIBLE
                        spilt_line.visibility = View.VISIBLE
                        // Page 1 replaces the list and any later page appends to it.
                        if (page == 1) {
                            listingList.clear()
                            mRefreshLayout.finishRefresh()
                        } else {
                            mRefreshLayout.finishLoadMore()
                        }
                        listBean?.records?.let { listingList.addAll(it) }
                        listAdapter?.notifyDataSetChanged()
                        // Tested on the accumulated list, so the empty-data layout shows only when
                        // no page has yielded records.
                        if (listingList.size > 0) {
                            mRecyclerView.visibility = View.VISIBLE
                            noDataLayout.visibility = View.GONE
                        } else {
                            mRecyclerView.visibility = View.GONE
                            noDataLayout.visibility = View.VISIBLE
                        }

                        // For example, with pages = 3, page 3 passes false to setEnableLoadMore and
                        // pages 1 and 2 pass true.
                        if (page >= (listBean?.pages ?: 0)) {
                            mRefreshLayout.setEnableLoadMore(false)
                        } else {
                            mRefreshLayout.setEnableLoadMore(true)
                        }
                    }

                    override fun onError(response: Response<BaseResponse<ListBean<List<ListingBean>>>>) {
                        // When page 1 fails, the list keeps its earlier contents.
                        if (page == 1) {
                            mRefreshLayout.finishRefresh()
                        } else {
                            mRefreshLayout.finishLoadMore()
                            // The failed page is asked for again on the next load-more.
                            page--
                        }
                        ErrorBackUtil.onErrorMsg(response)
                    }
                })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Pull-to-refresh re-runs the current keyword from the first page.
        page = 1
        loadSearchResults()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Incremented before loading; onError reverses this when a later page fails.
        page++
        loadSearchResults()
    }

    override fun afterTextChanged(editable: Editable?) {

    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        // Reads the field directly rather than the callback argument; for example, "   " trims to
        // empty and hides the delete icon.
        val text = searchEt.text.toString()
        if (!TextUtils.isEmpty(text.trim())) {
            deleteIv.visibility = View.VISIBLE
        } else {
            deleteIv.visibility = View.GONE
        }
    }

    override fun onItemClick(bean: ListingBean) {
        // The url shows which tab the results came from: the buyer list opens the buyer detail
        // screen and anything else opens the seller detail screen, both keyed by productId.
        if (url == "http://api.example/api/agent/v1/agent/buyerEntrust/buyerList") {
            BuyerEntrustDetailActivity.start(mContext, bean.productId)
        } else {
            SellerEntrustDetailActivity.startDetail(mContext, bean.productId)
        }
    }
}
