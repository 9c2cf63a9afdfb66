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
import e.f.a.a.a.a
import e.f.a.a.a.c.b_2
import e.q.a.k.d_2
import e.s.a.b.b.a.f_2
import e.s.a.b.b.c.e_2
import e.s.a.b.b.c.g_2
import i.a.a.c_2
import kotlinx.android.synthetic.main.activity_release_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.adapter.ReleaseAdapter
import app.util.DensityUtil
import app.util.TopOffsetDecoration
import java.util.ArrayList

/**
 * Paged list of the user's releases, 10 per request; also reloads page 1 when a matching
 * MessageEvent arrives.
 */
class MyReleaseListActivity : BaseAppCompatActivity(), g_2, e_2 {
    var adapter: ReleaseAdapter? = null
    private var listBean: ListBean<List<ReleaseBean>>? = null
    /**
     * Handed to ReleaseAdapter in initAdapter, so it is changed in place with clear and addAll and
     * never replaced.
     */
    private var releaseList:ArrayList<ReleaseBean> = arrayListOf()
    private var currentPage=1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_release_list)
        c_2.c().o(this)
        initTitle()
        initAdapter()
        my_mRefreshLayout.l()
        initListener()
    }

    fun loadData(){
        OkGoUtil.get("http://api.example/api/agent/v1/agent/my/home/releaseListPage")
            .s("currentPage", currentPage)
            .s("pageSize", 10)
            .d(object : JsonCallback() {
                override fun onError(response: d_2) {
                    if(currentPage==1){
                        my_mRefreshLayout.a()
                    }else{
                        my_mRefreshLayout.p()
                    }
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: d_2) {
                    listBean = (response.a() as BaseResponse<*>).data as ListBean<List<ReleaseBean>>?
                    if(currentPage==1){
                        // Old rows are dropped only when page 1 succeeds; an error keeps the
                        // current list.
                        releaseList.clear()
                        my_mRefreshLayout.a()
                    }else{
                        my_mRefreshLayout.p()
                    }
                    listBean = (response.a() as BaseResponse<*>).data as ListBean<List<ReleaseBean>>?
                    if (listBean?.records != null) {
                        releaseList.addAll(listBean?.records!!)
                    }
                    // empty list: show the empty layout
                    if(releaseList.size==0){
                        adapter?.K(R.layout.layout_list_empty)
                    }
                    adapter?.notifyDataSetChanged()
                    // last page reached
                    if (currentPage>= listBean?.pages!!){
                        my_mRefreshLayout.E(false)
                    }else{
                        my_mRefreshLayout.E(true)
                    }
                }

            })
    }

    fun initAdapter(){
        rcv_my_release_list.layoutManager=LinearLayoutManager(getMContext())
        // The 10 dp offset is converted to pixels for the current screen density before being
        // passed on.
        rcv_my_release_list.addItemDecoration(TopOffsetDecoration(DensityUtil.dp2px(getMContext(), 10f)))
        adapter= ReleaseAdapter(releaseList)
        adapter!!.onAttachedToRecyclerView(rcv_my_release_list)
        rcv_my_release_list.adapter=adapter
        adapter?.c(R.id.onePriceTv)
        adapter?.O(object : b_2 {
            override fun a(
                adapter: a<Any, BaseViewHolder>,
                view: View,
                i: Int
            ) {
                // i indexes adapter.data, and the cast assumes every entry is a ReleaseBean.
                val t : ReleaseBean= adapter.data[i] as ReleaseBean

                // unpaid orders go to payment, the rest to their details page
                if(t.payState=="NOTPAY"){
                    // The amount depends on tradingType: customerPayTotal for this one type,
                    // fixedCommission for every other type.
                    val payVlaue = if ("帮我找客源" == t.tradingType) {
                        t.customerPayTotal
                    } else {
                       t.fixedCommission
                    }

                    // When the chosen amount is null, the click does nothing and no payment screen
                    // opens.
                    if (payVlaue != null) {
                        PayOrderActivity.start2(getMContext(), t.orderNo, payVlaue)
                    }
                }else{
                    // Paid orders use the same tradingType split to choose between the client
                    // details page and the car details page, both keyed by productId.
                    if("帮我找客源"==t.tradingType){
                        ReleaseClientDetailsActivity.startActivity(getMContext(), t.productId)
                    }else{
                        ReleaseCarDetailsActivity.launch(getMContext(), t.productId)
                    }
                }


            }
        })
    }

    fun initListener() {
        setOnClickListener(backLayout)
        my_mRefreshLayout.I(this)
        my_mRefreshLayout.H(this)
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

    override fun onLoadMore(refreshLayout: f_2) {
        currentPage++
        loadData()
    }

    override fun onRefresh(refreshLayout: f_2) {
        // Reset to 1 so that the next success clears releaseList before appending.
        currentPage=1
        adapter?.J()
        loadData()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Counterpart of the c_2.c().o(this) call in onCreate, made on the same receiver.
        c_2.c().q(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // The string must match the sender's exactly; unlike onRefresh, this path does not call
        // adapter?.J() before reloading page 1.
        if(event.message=="com.refresh_my_release_list"){
            currentPage=1
            loadData()
        }
    }
}
