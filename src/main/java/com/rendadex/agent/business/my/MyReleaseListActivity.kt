/*
 * Shows the user's own releases as a paged, pull-to-refresh list. A tap on an item's onePriceTv
 * leads either to payment or to a details screen. releaseList is the one list given to the
 * adapter. loadData fills it ten items per page, replacing it for page 1 and appending for later
 * pages, while onRefresh and onLoadMore set currentPage before each call. The activity stays
 * registered with EventBus for its whole lifetime, so a "com.refresh_my_release_list" message can
 * reload page 1 at any time.
 */
package com.rendadex.agent.business.my

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.entity.ReleaseBean
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.ListBean
import com.rendadex.agent.net.OkGoUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.EventBus
import kotlinx.android.synthetic.main.activity_release_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.adapter.ReleaseAdapter
import app.util.DensityUtil
import app.util.TopOffsetDecoration
import java.util.ArrayList

class MyReleaseListActivity : BaseAppCompatActivity(), OnRefreshListener, OnLoadMoreListener {
    var adapter: ReleaseAdapter? = null
    private var listBean: ListBean<List<ReleaseBean>>? = null
    /**
     * Shared by reference with the adapter, so it is only cleared and appended to, never replaced.
     */
    private var releaseList:ArrayList<ReleaseBean> = arrayListOf()
    /**
     * One-based page index; onLoadMore raises it and onError lowers it again after a failed later
     * page.
     */
    private var currentPage=1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_release_list)
        // Registering this early lets onMessageEvent arrive at any point until onDestroy.
        EventBus.getDefault().register(this)
        initTitle()
        initAdapter()
        // Unlike MyClueListActivity, loadData is not called directly here; the first fetch comes
        // from autoRefresh reaching onRefresh through the listener that initListener sets.
        my_mRefreshLayout.autoRefresh()
        initListener()
    }

    fun loadData(){
        OkGoUtil.get<BaseResponse<ListBean<List<ReleaseBean>>>>("http://api.example/api/agent/v1/agent/my/home/releaseListPage")
            .params("currentPage", currentPage)
            .params("pageSize", 10)
            .execute(object : JsonCallback<BaseResponse<ListBean<List<ReleaseBean>>>>() {
                override fun onError(response: Response<BaseResponse<ListBean<List<ReleaseBean>>>>) {
                    // Page 1 means the request came from a refresh, so the header animation is
                    // closed; otherwise the footer is closed.
                    if(currentPage==1){
                        my_mRefreshLayout.finishRefresh()
                    }else{
                        my_mRefreshLayout.finishLoadMore()
                        // The failed page is asked for again on the next pull-up.
                        currentPage--
                    }
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<ListBean<List<ReleaseBean>>>>) {
                    listBean = response.body().data
                    // A successful page 1 discards all earlier pages; other pages are appended
                    // after them.
                    if(currentPage==1){
                        releaseList.clear()
                        my_mRefreshLayout.finishRefresh()
                    }else{
                        my_mRefreshLayout.finishLoadMore()
                    }
                    if (listBean?.records != null) {
                        releaseList.addAll(listBean?.records!!)
                    }
                    // empty list: show the empty layout
                    if(releaseList.size==0){
                        adapter?.setEmptyView(R.layout.layout_list_empty)
                    }
                    adapter?.notifyDataSetChanged()
                    // last page reached
                    if (currentPage>= (listBean?.pages ?: 0)){
                        my_mRefreshLayout.setEnableLoadMore(false)
                    }else{
                        my_mRefreshLayout.setEnableLoadMore(true)
                    }
                }

            })
    }

    fun initAdapter(){
        rcv_my_release_list.layoutManager=LinearLayoutManager(mContext)
        // Gives every item a top offset of 10 dp, converted to pixels for the current screen
        // density.
        rcv_my_release_list.addItemDecoration(TopOffsetDecoration(DensityUtil.dp2px(mContext, 10f)))
        adapter= ReleaseAdapter(releaseList)
        adapter!!.onAttachedToRecyclerView(rcv_my_release_list)
        rcv_my_release_list.adapter=adapter
        // Only clicks on onePriceTv are passed to the child-click listener below.
        adapter?.addChildClickViewIds(R.id.onePriceTv)
        adapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // position indexes adapter.data, and the cast assumes every entry is a ReleaseBean.
                val release = adapter.data[position] as ReleaseBean

                // unpaid orders go to payment, the rest to their details page
                if(release.payState=="NOTPAY"){
                    // For a tradingType of 帮我找客源 the amount due is customerPayTotal; for any other
                    // type it is fixedCommission.
                    val payVlaue = if ("帮我找客源" == release.tradingType) {
                        release.customerPayTotal
                    } else {
                       release.fixedCommission
                    }

                    // When the chosen amount is null, the tap does nothing.
                    if (payVlaue != null) {
                        PayOrderActivity.start(mContext, release.orderNo, payVlaue)
                    }
                }else{
                    // Items with any payState other than "NOTPAY" open a details screen by
                    // productId: the client details screen for 帮我找客源, and the car details screen
                    // for every other type.
                    if("帮我找客源"==release.tradingType){
                        ReleaseClientDetailsActivity.startActivity(mContext, release.productId)
                    }else{
                        ReleaseCarDetailsActivity.launch(mContext, release.productId)
                    }
                }


            }
        })
    }

    fun initListener() {
        setOnClickListener(backLayout)
        my_mRefreshLayout.setOnRefreshListener(this)
        my_mRefreshLayout.setOnLoadMoreListener(this)
    }

    fun initTitle() {
        titleTv.text = "我的发布"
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
        // The page is raised before the request, so the callbacks treat this as a later page and
        // append.
        currentPage++
        loadData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage=1
        // Clears an empty view left by an earlier empty result before page 1 is loaded again.
        adapter?.removeEmptyView()
        loadData()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Counterpart of the EventBus.getDefault().register(this) call in onCreate, made on the same receiver.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the handler can change currentPage and start loadData like
     * the other handlers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // The string must match the sender's exactly; unlike onRefresh, this path does not call
        // adapter?.removeEmptyView() before reloading page 1.
        if(event.message=="com.refresh_my_release_list"){
            currentPage=1
            loadData()
        }
    }
}
