/*
 * Shows a paged list of buyer or seller entrust records, picked by the type argument, which
 * chooses one of two endpoints in onCreate. Pull-to-refresh, load-more and two EventBus messages
 * all set or advance currentPage and then call loadData, which fetches ten records per page into
 * the listings list that the adapter displays. Page 1 replaces the list and posts a count-refresh
 * event, while later pages append to it. The first load starts from autoRefresh in onViewCreated,
 * so type must already be in the arguments, which newInstance puts there.
 */
package app.adapter.search

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import com.rendadex.agent.R
import com.rendadex.agent.business.entrust.BuyerEntrustDetailActivity
import com.rendadex.agent.business.entrust.SellerEntrustDetailActivity
import com.rendadex.agent.entity.ListingBean
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.ListBean
import com.rendadex.agent.net.OkGoUtil
import com.rendadex.agent.utils.MyLinearLayoutManager
import kotlinx.android.synthetic.main.fragment_sub_entrust.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import androidx.recyclerview.widget.DividerItemDecoration
import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.EventBus

/**
 * 买家委托
 * 卖家委托
 *
 */
class ListingFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener,
    ListingAdapter.ItemClickListener {
    //0-买家,1-卖家
    private var type = 0
    /**
     * Built in initRecyclerView around listings; stays null if mContext is null, and then the
     * notify calls are skipped.
     */
    private var adapter: ListingAdapter? = null
    /**
     * The adapter holds this same list instance, so loadData changes it in place and then
     * notifies; assigning a new list would leave the adapter showing the old one.
     */
    private var listings = ArrayList<ListingBean>()
    /**
     * 1-based page sent as currentPage: refresh and events reset it to 1, onLoadMore raises it
     * before the request, and a failed load-more lowers it again.
     */
    private var currentPage = 1
    /**
     * Last page returned by the server; its pages count decides whether load more stays enabled.
     */
    private var pageData: ListBean<List<ListingBean>>? = null
    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key reads as 0, so a fragment without arguments shows the buyer list.
            type = it.getInt(ARG_TYPE)
        }
        // Paired with the call in onDestroy.
        EventBus.getDefault().register(this)
        // Chosen once here, so type must not change after creation.
        url = if (type == 0) {
            //买家委托
            "http://app.example/api/agent/v1/agent/buyerEntrust/buyerList"
        } else {
            //卖家委托
            "http://app.example/api/agent/v1/agent/sellerBasic/missionList"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sub_entrust, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Raised before loading so the request asks for the next page; onError undoes this if the
        // request fails.
        currentPage++
        loadData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Either message reloads from page 1, which also replaces the list and posts the count
        // event again.
        if ("com.refresh_release_info" == event.message || "com.rendadex.agent.pay_success" == event.message) {
            currentPage = 1
            loadData()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 1
        // Hidden while reloading; onSuccess shows it again if the result is empty.
        first_no_data.visibility = View.GONE
        loadData()
    }

    override fun onResume() {
        super.onResume()
        Log.d("ListingFragment", "onResume: --------------")

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRefreshLayout()
        initRecyclerView()
    }

    //委托任务列表点击回调
    override fun onItemClick(bean: ListingBean) {
        // Any type other than 0 or 1 ignores the click.
        if (type == 0) {
            //买家委托
            BuyerEntrustDetailActivity.start(activity!!, bean.productId)
        } else if (type == 1) {
            //卖家委托
            SellerEntrustDetailActivity.startDetail(activity!!, bean.productId)

        }
    }

    private fun initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(this)
        mRefreshLayout.setOnLoadMoreListener(this)
        // Triggers onRefresh, which makes the first page-1 load.
        mRefreshLayout.autoRefresh()
    }

    private fun initRecyclerView() {
        // Passes this fragment as the click listener, so onItemClick receives taps.
        adapter = mContext?.let { ListingAdapter(it, listings, this) }
        mRecyclerView.layoutManager = MyLinearLayoutManager(mContext)
        // Orientation 1 is DividerItemDecoration.VERTICAL.
        mRecyclerView.addItemDecoration(DividerItemDecoration(mContext, 1))
        mRecyclerView.adapter = adapter
    }

    private fun loadData() {
        // The response carries records and a pages count inside data.
        OkGoUtil.get<BaseResponse<ListBean<List<ListingBean>>>>(url)
            .params("currentPage", currentPage)
            .params("pageSize", 10)
            .execute(object : JsonCallback<BaseResponse<ListBean<List<ListingBean>>>>() {
                override fun onSuccess(response: Response<BaseResponse<ListBean<List<ListingBean>>>>) {
                    // The synthetic view reference is null once the view is gone, so late
                    // responses are dropped.
                    if (mRefreshLayout != null) {
                        pageData = response.body().data
                        // Clearing only on page 1 makes a refresh replace the list: a refresh that
                        // returns 10 items leaves 10 items, not 20.
                        if (currentPage == 1) {
                            if (pageData != null) {
                                // The count event is posted only for a successful first page with
                                // data.
                                postRefreshEntrustCountEvent()
                            }
                            //下拉刷新成功通知
                            listings.clear()
                            mRefreshLayout.finishRefresh()
                        } else {
                            //上啦加载完成
                            mRefreshLayout.finishLoadMore()
                        }
                        //更新数据
                        if (pageData?.records != null) {
                            // A null records list adds nothing but still updates the empty view
                            // below.
                            listings.addAll(pageData!!.records)
                        }
                        adapter?.notifyDataSetChanged()
                        if (listings.size > 0) {
                            first_no_data.visibility = View.GONE
                        } else {
                            first_no_data.visibility = View.VISIBLE
                        }
                        // setEnableLoadMore gets false once this page reaches the server's page
                        // count, e.g. pages = 3 and currentPage = 3, and true while pages remain.
                        if ((pageData?.pages ?: 0) <= currentPage) {
                            // A null page or pages value counts as 0, which also disables load
                            // more.
                            mRefreshLayout.setEnableLoadMore(false)
                        } else {
                            mRefreshLayout.setEnableLoadMore(true)
                        }
                    }
                }

                override fun onError(response: Response<BaseResponse<ListBean<List<ListingBean>>>>) {
                    if (mRefreshLayout != null) {
                        if (currentPage == 1) {
                            //下拉刷新失败通知
                            mRefreshLayout.finishRefresh()
                        } else {
                            //上啦加载失败通知
                            mRefreshLayout.finishLoadMore()
                            // Lets the next load-more retry the same page: if page 3 fails,
                            // currentPage goes back to 2, and the next swipe asks for 3 again.
                            currentPage--
                        }
                    }
                    // The error is reported even when the view is gone.
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    private fun postRefreshEntrustCountEvent() {
        // Sent after a successful page-1 load so subscribers can refresh their entrust counts.
        EventBus.getDefault().post(MessageEvent("com.refresh_entrust_count"))
    }

    companion object {
        private const val ARG_TYPE = "type"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param type 0 for the buyer list, 1 for the seller list.
         * @return A new instance of fragment ListingFragment.
         */
        @JvmStatic
        fun newInstance(type: Int): ListingFragment {
            val fragment = ListingFragment()
            val args = Bundle()
            // Read back in onCreate under the same key.
            args.putInt(ARG_TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }
}
