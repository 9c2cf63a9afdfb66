/*
 * Shows a paged list of client entries with pull-to-refresh and load-more. onViewCreated wires the
 * refresh listeners, title and list, then calls autoRefresh, which reaches onRefresh and loads
 * page 1. Each request asks for 10 items: page 1 replaces the contents of the clients list that
 * the adapter displays, and later pages append to it. currentPage is shared by refresh, load-more,
 * the network callbacks and the event handler, and it must match the page in flight. A matching
 * EventBus message reloads from page 1, and tapping a row opens details when the row has a
 * productId.
 */
package agent.client

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.adapter.client.ClientAdapter
import app.util.DensityUtil
import app.util.TopOffsetDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.lzy.okgo.model.Response
import com.rendadex.agent.R
import com.rendadex.agent.business.client.ClientDetailsActivity
import com.rendadex.agent.entity.ClientBean
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.ListBean
import com.rendadex.agent.net.OkGoUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_client_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ClientListFragment : BaseFragment(), OnLoadMoreListener, OnRefreshListener {
    /**
     * One-based page index: raised before a load-more request, lowered again if that request
     * fails, and reset to 1 on refresh.
     */
    private var currentPage = 1
    private var adapter: ClientAdapter? = null
    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged; replacing it would detach it from the adapter.
     */
    private val clients = ArrayList<ClientBean>()
    /**
     * Holds the last page response; its pages field decides whether load-more stays enabled.
     */
    private var clientPage: ListBean<List<ClientBean>>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_client_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated can run again when the view is recreated while the fragment lives, and
        // EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        initRefreshLayout()
        initTitleBar()
        initRecyclerView()
        // Must come after the listeners and adapter are set up, because it triggers onRefresh,
        // which loads data and notifies the adapter.
        client_mRefreshLayout.autoRefresh()
    }

    /**
     * 初始化列表和适配器
     */
    private fun initRecyclerView() {
        rcv_client_list.layoutManager = LinearLayoutManager(mContext)
        adapter = ClientAdapter(clients)
        adapter?.onAttachedToRecyclerView(rcv_client_list)

        // Adds a top offset of 10dp, converted to pixels, for each item.
        rcv_client_list.addItemDecoration(TopOffsetDecoration(DensityUtil.dp2px(mContext, 10f)))
        rcv_client_list.adapter = adapter
        adapter?.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The position indexes adapter.data, which is the clients list.
                val clientBean = adapter.data[position] as ClientBean
                // Rows without a productId ignore taps.
                if (clientBean.productId != null) {
                    ClientDetailsActivity.start(mContext, clientBean.productId)
                }
            }

        })
    }

    /**
     * 初始化刷新控件
     */
    private fun initRefreshLayout() {
        client_mRefreshLayout.setOnRefreshListener(this)
        client_mRefreshLayout.setOnLoadMoreListener(this)
    }

    /**
     * 初始化头部
     */
    private fun initTitleBar() {
        titleTv.setText("客户委托")
        backLayout.setVisibility(View.INVISIBLE)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // For example, going from page 1 to 2 requests page 2; if it fails, onError puts the index
        // back to 1.
        currentPage += 1
        loadClientList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Hides the empty view while reloading; onSuccess sets it again if the list is still
        // empty.
        adapter?.removeEmptyView()
        currentPage = 1
        loadClientList()
    }

    /**
     * 网络获取客户委托列表
     */
    private fun loadClientList() {
        OkGoUtil.get<BaseResponse<ListBean<List<ClientBean>>>>("http://api.example/api/agent/v1/agent/buyerEntrust/customerBuyerList")
            .params("currentPage", currentPage)
            .params("pageSize", 10)
            .execute(object : JsonCallback<BaseResponse<ListBean<List<ClientBean>>>>() {
                override fun onError(response: Response<BaseResponse<ListBean<List<ClientBean>>>>) {
                    // A page of 1 means the request came from a refresh, so the matching spinner
                    // is stopped; otherwise the load-more spinner is stopped.
                    if (currentPage == 1) {
                        client_mRefreshLayout?.finishRefresh()//完成刷新
                    } else {
                        client_mRefreshLayout?.finishLoadMore()//完成加载更多
                        // Rolls back so the next load-more asks for the same page again.
                        currentPage -= 1
                    }
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<ListBean<List<ClientBean>>>>) {
                    //获取listBean
                    clientPage = response.body().data

                    //先清空再添加
                    if (currentPage == 1) {
                        // Clears only on page 1, so a refresh replaces the list instead of
                        // appending duplicates.
                        clients.clear()
                        client_mRefreshLayout?.finishRefresh()//完成刷新
                    } else {
                        client_mRefreshLayout?.finishLoadMore()//完成加载更多
                    }
                    //获取列表
                    clientPage = response.body().data
                    // Null records add nothing, and the items already shown stay.
                    if (clientPage?.records != null) {
                        clients.addAll(clientPage?.records!!)
                    }
                    // The empty view appears only when the whole list is empty, not when one page
                    // is.
                    if (clients.size == 0) {
                        adapter?.setEmptyView(R.layout.emptyview)
                    }
                    adapter?.notifyDataSetChanged()//条目刷新

                    //是否可以加载更多
                    if (currentPage >= (clientPage?.pages ?: 0)) {
                        client_mRefreshLayout?.setEnableLoadMore(false)//加载更多全部，true 可继续加载更多
                    } else {
                        client_mRefreshLayout?.setEnableLoadMore(true)//加载更多全部，true 可继续加载更多
                    }
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onViewCreated and runs once per fragment, not per view.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  //在mian线程中执行调用
    fun onMessageEvent(event: MessageEvent) {
        // Only this message string triggers a reload. autoRefresh goes through onRefresh, which
        // also resets the page.
        if ("com.refresh_client_release_info" == event.getMessage()) {
            currentPage = 1
            client_mRefreshLayout.autoRefresh()
        }
    }
}
