/*
 * Shows one published client request, chosen by the productId extra, with its details at the top
 * and a paged list of client leads below, and lets the user ask for a refund. onCreate and
 * onRefresh each start two independent requests. loadReleaseDetails fills the header through
 * bindDetails and keeps the result in releaseDetails, while loadClueList fetches pages of leads
 * into clueList, the list the recycler adapter is built from. currentPage is shared by the refresh
 * handler, the load-more handler and the list callback, which reads it to decide whether to clear
 * the list or append to it. A refund goes through a confirmation popup and then a request, and on
 * success the button is redrawn in its disabled style.
 */
package com.rendadex.agent.business.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lzy.okgo.model.Response
import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.entity.ClueInfo
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.entity.ReleaseDetailsInfo
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.ListBean
import com.rendadex.agent.net.OkGoUtil
import app.adapter.ClueInfoAdapter
import app.dialogs.ProgressDialogHelper
import app.util.DateUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_release_client_details.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Acts as its own refresh and load-more listener, so a pull-down or pull-up on the refresh layout
 * calls onRefresh or onLoadMore below.
 */
class ReleaseClientDetailsActivity : BaseAppCompatActivity(), OnRefreshListener, OnLoadMoreListener {
    /**
     * Set only by a successful loadReleaseDetails; onClick and submitRefund read it, so the refund
     * button does nothing until details have loaded.
     */
    private var releaseDetails: ReleaseDetailsInfo? = null
    /**
     * Read from the intent once in initData; while it is null, neither the details nor the first
     * page are requested.
     */
    private var productId: String? = null
    private var clueAdapter: ClueInfoAdapter? = null
    /**
     * One list owned here, cleared and appended in loadClueList and handed to the adapter in
     * initRecyclerView.
     */
    private val clueList: ArrayList<ClueInfo> = ArrayList()
    /**
     * One-based number of the page last asked for; onRefresh resets it to 1 and onLoadMore raises
     * it before each request.
     */
    private var currentPage = 1
    /**
     * Holds the latest page response, whose total and pages fields drive the count label and the
     * load-more switch.
     */
    private var clueListBean: ListBean<List<ClueInfo>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_release_client_details)
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
        initTitle()
        initListener()
        // initData only starts requests, and their results are handled later in callbacks, so
        // building the adapter after it still works.
        initData()
        initRecyclerView()
    }

    private fun initRecyclerView() {
        clueAdapter = ClueInfoAdapter(clueList)
        val layoutManager = LinearLayoutManager(mContext)
        rcv_release_client_data.layoutManager = layoutManager
        rcv_release_client_data.adapter = clueAdapter
    }

    private fun initData() {
        productId = intent.getStringExtra("productId")
        if (productId != null) {
            loadReleaseDetails()
            loadClueList()
        }
    }

    /**
     * 加载发布详情
     */
    private fun loadReleaseDetails() {
        // The dialog is hidden in both onSuccess and onError, so every finished request closes it.
        ProgressDialogHelper.showProgressDialog()
        OkGoUtil.get<BaseResponse<ReleaseDetailsInfo>>("http://backend.example/api/agent/v1/agent/my/home/releaseDetails/" + productId).execute(object : JsonCallback<BaseResponse<ReleaseDetailsInfo>>() {
            override fun onSuccess(response: Response<BaseResponse<ReleaseDetailsInfo>>) {
                ProgressDialogHelper.hideProgressDialog()
                releaseDetails = response.body().data
                // A response without data leaves the header unchanged and releaseDetails null.
                if (releaseDetails != null) {
                    bindDetails(releaseDetails!!)
                }
            }

            override fun onError(response: Response<BaseResponse<ReleaseDetailsInfo>>) {
                ProgressDialogHelper.hideProgressDialog()
                ErrorBackUtil.onErrorMsg(response)
            }
        })
    }

    /**
     * 加载发布客源的信息
     */
    private fun loadClueList() {
        // The page size is fixed at 10, and the page number is taken from currentPage at the
        // moment of the call.
        OkGoUtil.get<BaseResponse<ListBean<List<ClueInfo>>>>("http://backend.example/api/innovation/v1/innovationService/getCollectUser/list")
                .params("productId", productId)
                .params("currentPage", currentPage)
                .params("pageSize", 10)
                .execute(object : JsonCallback<BaseResponse<ListBean<List<ClueInfo>>>>() {
            override fun onSuccess(response: Response<BaseResponse<ListBean<List<ClueInfo>>>>) {
                clueListBean = response.body().data
                if (null != clueListBean) {
                    // When the data body is null, the count label keeps its previous value.
                    updateClientCount(clueListBean!!.total)
                }
                // Page 1 means a first load or a pull-down, so old rows are dropped; later pages
                // are added to the end. For example, after pages 1 and 2 the list holds up to 20
                // leads.
                if (currentPage == 1) {
                    clueList.clear()
                    client_details_mRefreshLayout.finishRefresh()
                } else {
                    client_details_mRefreshLayout.finishLoadMore()
                }
                if (clueListBean?.records != null) {
                    clueList.addAll(clueListBean!!.records!!)
                }
                clueAdapter?.notifyDataSetChanged()
                // Load-more is turned off once the page just loaded reaches the reported page
                // count. For example, with total 25 and pageSize 10 the server gives pages 3, so
                // after page 3 setEnableLoadMore(false) is called.
                if (currentPage >= (clueListBean?.pages ?: 0)) {
                    client_details_mRefreshLayout.setEnableLoadMore(false)
                } else {
                    client_details_mRefreshLayout.setEnableLoadMore(true)
                }
            }

            override fun onError(response: Response<BaseResponse<ListBean<List<ClueInfo>>>>) {
                // Any failure, including one on a later page, passes 0 and so hides the count
                // label.
                updateClientCount(0)
                if (currentPage == 1) {
                    client_details_mRefreshLayout.finishRefresh()
                } else {
                    client_details_mRefreshLayout.finishLoadMore()
                    // The failed page is asked for again on the next pull-up.
                    currentPage--
                }
                ErrorBackUtil.onErrorMsg(response)
            }
        })
    }

    /**
     * 更新发布详情信息
     */
    private fun bindDetails(mDetails: ReleaseDetailsInfo) {
        // 委托详情
        releaseDetailsClientName.setData(mDetails.tradingName)
        // 委托类型
        releaseDetailsClientType.setData(mDetails.releaseType)
        // 机型
        releaseDetailClientModel.setData(String.format("%s %s  %s", mDetails.brand, mDetails.series, mDetails.model))
        // 估价
        releaseDetailClientInfo.setData(mDetails.describes)
        // 委托城市
        releaseClientDetailsCity.setData(mDetails.province + " " + mDetails.city)
        // 客户期望价格
        releaseClientPayMoney.setData(String.format("%s元", mDetails.customerPayTotal))
        // 委托周期
        tv_release_client_start_time.text = DateUtils.formatSlashDateTime(mDetails.entrustStartTime)
        // The end date is optional; when it is null, the end-time view keeps whatever it showed
        // before.
        val entrustEndTime = mDetails.entrustEndTime
        if (null != entrustEndTime) {
            releaseClientEndTime.setData(DateUtils.formatSlashDate(entrustEndTime.toLong()))
        }
        // 定价佣金 & 金额
        tv_release_client_price_money.text = String.format("%s个", mDetails.needTotal)
        tv_client_brokerage_money.text = String.format("%s元/个", mDetails.fixedCommission)
        //客户申请退款
        val isCustomerCanRefund = mDetails.getIsCustomerCanRefund()
        val applyRefundMsg = mDetails.applyRefundMsg
        // The button text comes from the server message, and its colours depend on whether a
        // refund is currently allowed.
        updateRefundButton(isCustomerCanRefund, applyRefundMsg)
        // Hidden by default after styling; only the END branch below can show it again.
        tv_release_client_refund_submit.visibility = View.GONE
        // 委托状态
        tv_release_client_state.visibility = if ("END" == mDetails.entrustState) View.VISIBLE else View.GONE
        // A null or unlisted state leaves the label text empty.
        var refundState = ""
        if (mDetails.entrustState != null) {
            when (mDetails.entrustState) {
                "COMPLETE" -> refundState = "已完成"
                "END" -> {
                    // Shown only when the request has ended and isCustomerCanRefund is 1 or 2; any
                    // other value keeps it hidden.
                    tv_release_client_refund_submit.visibility = if (mDetails.isCustomerCanRefund == 1 || mDetails.isCustomerCanRefund == 2) View.VISIBLE else View.GONE
                    refundState =  "已结束"
                }
                "ENTRUST" -> refundState = "委托中"
                "NOT_ENTRUST" -> refundState = "未委托"
            }
        }
        tv_release_client_state.text = refundState
        // Orange is used only for the ENTRUST state; every other state gets the dark text colour.
        tv_release_client_state.setTextColor(if ("ENTRUST" == mDetails.entrustState) ContextCompat.getColor(mContext, R.color.color_FF7400) else ContextCompat.getColor(mContext, R.color.text_333333))
    }

    /**
     * 提交退款申请
     */
    private fun submitRefund() {
        ProgressDialogHelper.showProgressDialog()
        // Sends productId as the only field of a JSON body.
        OkGoUtil.put<BaseResponse<String>>("http://backend.example/api/agent/v1/agent/my/home/releaseDetails/refund")
                .upJson(JSONObject().put("productId", productId))
                .execute(object : JsonCallback<BaseResponse<String>>() {
                    override fun onSuccess(response: Response<BaseResponse<String>>) {
                        ProgressDialogHelper.hideProgressDialog()
                        ToastUtils.showShort("退款申请提交成功，我们会在3个工作日 内进行处理，谢谢！")
                        if (releaseDetails != null) {
                            // Sets the local flag to 2 and restyles the button as disabled without
                            // reloading the details; the server message stays as the button text.
                            releaseDetails!!.isCustomerCanRefund = 2
                            updateRefundButton(false, releaseDetails!!.applyRefundMsg)
                        }
                    }

                    override fun onError(response: Response<BaseResponse<String>>) {
                        ProgressDialogHelper.hideProgressDialog()
                        ToastUtils.showShort("退款申请失败")
                        ErrorBackUtil.onErrorMsg(response)
                    }
                })
    }

    /**
     * 确认发起退款申请
     */
    private fun showRefundConfirm() {
        // The refund request is sent only if the user confirms; cancelling the popup does nothing.
        XPopup.Builder(mContext).asConfirm("提示", "确认发起退款申请？", object : OnConfirmListener {
            override fun onConfirm() {
                submitRefund()
            }
        }).show()
    }

    /**
     * 更新已有多少发布客源
     */
    private fun updateClientCount(count: Int) {
        // A count of zero hides the label, but its text is still set, for example to 客源（0）.
        if (count > 0) {
            tv_release_client_count.visibility = View.VISIBLE
        } else {
            tv_release_client_count.visibility = View.GONE
        }
        tv_release_client_count.text = "客源（$count）"
    }

    /**
     * 申请退款按钮状态颜色、边框、背景色等
     */
    private fun updateRefundButton(isApplyRefund: Boolean, refundMsg: String) {
        // The defaults are the grey disabled style; passing true switches to white text on the
        // bright background.
        var textColor = ContextCompat.getColor(mContext, R.color.color_999999)
        var drawable = ContextCompat.getDrawable(mContext, R.drawable.btn_refund_disable)
        if (isApplyRefund) {
            textColor = ContextCompat.getColor(mContext, R.color.white)
            drawable = ContextCompat.getDrawable(mContext, R.drawable.btn_refund_bright)
        }
        tv_release_client_refund_submit.text = refundMsg
        tv_release_client_refund_submit.background = drawable
        tv_release_client_refund_submit.setTextColor(textColor)
    }

    /**
     * 初始化监听事件
     */
    fun initListener() {
        setOnClickListener(backLayout)
        setOnClickListener(tv_release_client_refund_submit)
        // This activity itself handles both gestures through onRefresh and onLoadMore.
        client_details_mRefreshLayout.setOnRefreshListener(this)
        client_details_mRefreshLayout.setOnLoadMoreListener(this)
    }

    /**
     * 初始化标题
     */
    fun initTitle() {
        titleTv.text = "客源详情"
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.backLayout -> finish()
            R.id.tv_release_client_refund_submit -> {
                // The tap is ignored until details have loaded and the model reports that a refund
                // is allowed.
                if (releaseDetails != null && releaseDetails!!.getIsCustomerCanRefund()) {
                    showRefundConfirm()
                }
            }
        }
    }

    /**
     * An empty handler, so EventBus finds at least one subscriber method when onCreate registers
     * this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {}
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A pull-down reloads both the header and page 1; the list callback then sees currentPage 1
     * and clears the old rows.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 1
        if (productId != null) {
            loadReleaseDetails()
            loadClueList()
        }
    }

    /**
     * Unlike onRefresh, this path does not check productId before requesting the next page.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        ++currentPage
        loadClueList()
    }

    companion object {
        /**
         * 跳转至客源详情的页面
         */
        fun startActivity(mContext: Context, productId: String) {
            // The given context is used only to build the intent; ActivityUtils performs the
            // launch.
            val intent = Intent(mContext, ReleaseClientDetailsActivity::class.java)
            intent.putExtra("productId", productId)
            ActivityUtils.startActivity(intent)
        }
    }
}
