/*
 * Shows a paged, pull-to-refresh list of system messages, fetched 10 per page from the server.
 * Refresh resets the page to 1 and load-more advances it; both go through loadMessages. Its
 * callback replaces the list on page 1 and appends on later pages, then ends the matching refresh
 * or load-more animation. The fragment and the adapter share the messages list by reference, so
 * the callback changes it in place and then calls notifyDataSetChanged. onViewCreated builds the
 * adapter before the first load, so results land in the list the adapter already shows.
 */
package app.circle.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.agent.R
import com.rendadex.agent.business.entrust.SellerEntrustDetailActivity
import com.rendadex.agent.entity.SystemMessage
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.ListBean
import com.rendadex.agent.net.OkGoUtil
import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.base.BaseFragment
import ui.system.SystemMessageAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class SystemMessageFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    /**
     * The adapter wraps this exact instance, so it is cleared and filled in place; assigning a new
     * list here would leave the adapter showing the old one.
     */
    private var messages: ArrayList<SystemMessage> = ArrayList()
    /**
     * 1-based page sent with each request; raised before a load-more request and lowered again if
     * that request fails.
     */
    private var currentPage: Int = 1
    private var adapter: SystemMessageAdapter? = null
    /**
     * Holds the last page received; its pages count decides whether load-more stays enabled.
     */
    private var pageBean: ListBean<MutableList<SystemMessage>>? = null

    @Nullable
    override fun onCreateView(@NonNull inflater: LayoutInflater, @Nullable container: ViewGroup?, @Nullable savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_message, container, false)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Raised before the request so the request asks for the next page; onError undoes this if
        // the request fails.
        currentPage++
        loadMessages()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Going back to page 1 makes the success callback clear the list instead of appending to
        // it.
        currentPage = 1
        loadMessages()
    }

    override fun onViewCreated(@NonNull view: View, @Nullable savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before loadMessages so the adapter already wraps messages when results arrive.
        initRecycler()
        view.findViewById<SmartRefreshLayout>(R.id.qj_msgRefreshLayout).setOnRefreshListener(this)
        view.findViewById<SmartRefreshLayout>(R.id.qj_msgRefreshLayout).setOnLoadMoreListener(this)
        loadMessages()
    }

    private fun initRecycler() {
        // When appContext() returns null the adapter stays null, and every later use goes through
        // ?., so taps and updates then do nothing.
        adapter = if (appContext() != null) SystemMessageAdapter(messages) else null
        // Tapping a message opens the entrust detail it refers to
        adapter?.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            val message = adapter.data[position] as SystemMessage
            // Messages without customParams do nothing when tapped.
            message.customParams?.let {
                SellerEntrustDetailActivity.startDetailForAgent(appContext(), it.productId, it.agentUid)
            }
        })

        // requireView() succeeds here because initRecycler is only called from onViewCreated,
        // after the view exists.
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.qj_mRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(appContext())
        recyclerView.adapter = adapter
    }

    /**
     * Results arrive asynchronously and the view may be gone by then, so every view lookup in the
     * callbacks uses view?. and skips the UI update in that case.
     */
    private fun loadMessages() {
        //支持分页
        OkGoUtil.get<BaseResponse<ListBean<MutableList<SystemMessage>>>?>("https://app.example/api/customer/v2/msgMessage/system")
                .params("currentPage", currentPage)
                .params("pageSize", 10)
                .execute(object : JsonCallback<BaseResponse<ListBean<MutableList<SystemMessage>>>?>() {
                    override fun onSuccess(response: Response<BaseResponse<ListBean<MutableList<SystemMessage>>>?>) {
                        // A null response body throws here.
                        pageBean = response.body()!!.data
                        // Page 1 means a first load or a refresh, so old entries are dropped
                        // before the new ones are added.
                        if (currentPage == 1) {
                            messages.clear()
                            view?.findViewById<SmartRefreshLayout>(R.id.qj_msgRefreshLayout)?.finishRefresh()
                        } else {
                            view?.findViewById<SmartRefreshLayout>(R.id.qj_msgRefreshLayout)?.finishLoadMore()
                        }
                        val records = pageBean?.records
                        if (records != null) {
                            messages.addAll(records)
                        }
                        adapter?.notifyDataSetChanged()

                        // Load-more stays enabled only while pages remain
                        if (currentPage >= (pageBean?.pages ?: 0)) {
                            view?.findViewById<SmartRefreshLayout>(R.id.qj_msgRefreshLayout)?.setEnableLoadMore(false)
                        } else {
                            view?.findViewById<SmartRefreshLayout>(R.id.qj_msgRefreshLayout)?.setEnableLoadMore(true)
                        }

                    }

                    override fun onError(response: Response<BaseResponse<ListBean<MutableList<SystemMessage>>>?>) {
                        if (currentPage == 1) {
                            view?.findViewById<SmartRefreshLayout>(R.id.qj_msgRefreshLayout)?.finishRefresh()
                        } else {
                            view?.findViewById<SmartRefreshLayout>(R.id.qj_msgRefreshLayout)?.finishLoadMore()
                            // Undoes the increment from onLoadMore so the next load-more asks for
                            // the same page again; a failed page 1 leaves the current list as it
                            // was.
                            currentPage--
                        }
                        ErrorBackUtil.onErrorMsg(response)
                    }
                })
    }
}
