/*
 * Shows the entrusted merchants as a paged list with pull-to-refresh and load-more, fetching ten
 * items per page from a remote endpoint. onViewCreated registers with EventBus, wires the refresh
 * layout, title and RecyclerView, then starts a refresh at once. onRefresh resets to page 1 and
 * onLoadMore moves to the next page; both call loadMerchants. Its callbacks share currentPage and
 * merchants with the rest of the class: they clear the list on page 1, append the records, show an
 * empty view when nothing came back, and turn load-more off at the last page. A matching
 * MessageEvent reloads the list from page 1.
 */
package app.merchant.permission

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import app.base.BaseFragment
import app.adapter.merchant.MerchantAdapter
import app.util.DensityUtil
import app.util.TopOffsetDecoration

import com.lzy.okgo.model.Response
import com.rendadex.agent.R
import com.rendadex.agent.business.entrust.IntroduceListActivity
import com.rendadex.agent.business.merchant.MerchantDetailsActivity
import com.rendadex.agent.entity.MerchantBean
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.ListBean
import com.rendadex.agent.net.OkGoUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.fragment_merchant_permission.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MerchantEntrustFragment : BaseFragment(), OnLoadMoreListener, OnRefreshListener {

    //用于请求的分页数据
    private var currentPage = 1
    /**
     * Holds the latest page response; its pages count decides whether load-more stays enabled.
     */
    private var listBean: ListBean<List<MerchantBean>>? = null
    /**
     * Backs the adapter and is changed in place before notifyDataSetChanged, so the adapter must
     * keep this same list instance.
     */
    private val merchants = ArrayList<MerchantBean>()
    private var adapter: MerchantAdapter? = null

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_merchant_permission, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The isRegistered check prevents a second EventBus registration when the view is
        // recreated on the same fragment instance, since unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // The listeners must be set before autoRefresh below, or the automatic refresh would never
        // reach onRefresh.
        initRefreshLayout()
        initTitle()
        initRecyclerView()
        // 主动下拉刷新
        merchant_mRefreshLayout.autoRefresh(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            else -> {
            }
        }
    }

    /**
     * 初始化RecyclerView
     */
    fun initRecyclerView() {
        //设置Recycler
        rcv_merchant_list.layoutManager = LinearLayoutManager(appContext)
        //添加分割线
        rcv_merchant_list.addItemDecoration(TopOffsetDecoration(DensityUtil.dp2px(appContext, 10f)))
        //创建适配器
        adapter = MerchantAdapter(merchants).apply { onAttachedToRecyclerView(rcv_merchant_list) }
        rcv_merchant_list.adapter = adapter
        adapter?.run {
            // 商家列表条目点击
            setOnItemClickListener { adapter, _, position ->
                val merchantBean = adapter.data[position] as MerchantBean
                MerchantDetailsActivity.launch(appContext!!, merchantBean.productId)
            }
            // Registering tv_tips_reveal sends its taps to the child click listener below instead
            // of the item click listener.
            addChildClickViewIds(R.id.tv_tips_reveal)
            setOnItemChildClickListener { adapter, view, position ->
                val merchantBean = adapter.data[position] as MerchantBean
                // The introduce list opens only when forwardId is empty; otherwise tapping the
                // tips view does nothing.
                if (TextUtils.isEmpty(merchantBean.forwardId)) {//转好友ID为空
                    IntroduceListActivity.start(appContext!!, merchantBean.productId, merchantBean.fixedCommission)
                }
            }
        }
    }

    /**
     * 事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if ("com.refresh_seller_release_info" == event.message) {
            // autoRefresh leads to onRefresh, which sets currentPage to 1 again.
            currentPage = 1
            merchant_mRefreshLayout.autoRefresh()
        }
    }

    /**
     * 刷新布局
     */
    fun initRefreshLayout() {
        with(merchant_mRefreshLayout) {
            setOnLoadMoreListener(this@MerchantEntrustFragment)
            setOnRefreshListener(this@MerchantEntrustFragment)
        }
    }

    /**
     * 初始化标题
     */
    @SuppressLint("SetTextI18n")
    fun initTitle() {
        titleTv.text = "商家委托"
        backLayout.visibility = View.INVISIBLE
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Removes the empty view so an old empty state is not shown while reloading; onSuccess
        // adds it back if the new result is empty.
        adapter?.removeEmptyView()
        currentPage = 1
        loadMerchants()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page number goes up before the request, and onError lowers it again so the next
        // load-more asks for the same page.
        currentPage++
        loadMerchants()
    }

    fun loadMerchants() {
        OkGoUtil.get<BaseResponse<ListBean<List<MerchantBean>>>>("http://agent-api.example/api/agent/v1/agent/sellerBasic/merchants/entrustList")
                .params("currentPage", currentPage)
                .params("pageSize", 10).execute(object : JsonCallback<BaseResponse<ListBean<List<MerchantBean>>>>() {
                    override fun onError(response: Response<BaseResponse<ListBean<List<MerchantBean>>>>) {
                        // currentPage shows whether a refresh or a load-more started the request,
                        // so the matching finish call ends the right indicator.
                        if (currentPage == 1) {
                            merchant_mRefreshLayout?.finishRefresh()
                        } else {
                            merchant_mRefreshLayout?.finishLoadMore()
                            currentPage--
                        }
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<ListBean<List<MerchantBean>>>>) {
                        // If data is null, the block below is skipped and the refresh or load-more
                        // indicator is not finished.
                        listBean = response.body().data
                        listBean?.run {
                            if (currentPage == 1) {
                                // The list is cleared only after a successful page-1 response, so
                                // a failed refresh leaves the old items on screen.
                                merchants.clear()
                                merchant_mRefreshLayout?.finishRefresh()
                            } else {
                                merchant_mRefreshLayout?.finishLoadMore()
                            }
                            listBean = response.body().data
                            listBean?.records?.run {
                                merchants.addAll(this)
                            }
                            if (merchants.size == 0) {
                                adapter?.setEmptyView(R.layout.layout_empty_view)
                            }
                            adapter?.notifyDataSetChanged()
                            // For example, with pages = 3, loading page 3 gives 3 >= 3 and
                            // load-more is turned off, while after page 1 it stays on.
                            if (currentPage >= listBean?.pages!!) {
                                merchant_mRefreshLayout?.setEnableLoadMore(false)
                            } else {
                                merchant_mRefreshLayout?.setEnableLoadMore(true)
                            }
                        }
                    }
                })
    }
}
