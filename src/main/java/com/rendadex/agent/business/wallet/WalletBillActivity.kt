/*
 * Shows one wallet account's bills page by page, limited to one month and optionally to one bill
 * type, and opens a detail screen when a row is tapped. Callers start it through the companion's
 * startActivity, which puts the account id, the type options and a timestamp into the Intent;
 * onCreate reads them, sets the month range and sends the first request. The filter popups,
 * pull-to-refresh and load-more all change the shared fields page, mStartTime, mEndTime and
 * synthesize, then call requestWalletBillList, which builds the query from those fields. Its
 * callback fills dataList, the same list object the adapter shows, so that list is changed in
 * place and never replaced.
 */
package com.rendadex.agent.business.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.business.wallet.adapter.WalletBillAdapter
import com.rendadex.agent.dialog.WalletFilterPop
import com.rendadex.agent.entity.WalletBillBean
import com.rendadex.agent.entity.WalletFilter
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.ListBean
import com.rendadex.agent.net.OkGoUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.dialogs.ProgressDialogHelper
import app.dialogs.WalletFilterAdapter
import app.util.DateUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import java.io.Serializable
import java.util.Calendar
import java.util.Date

class WalletBillActivity : BaseAppCompatActivity(), OnLoadMoreListener, OnRefreshListener {
    /**
     * 时间筛选
     */
    private val timeFilter = ArrayList<WalletFilter>()
    /**
     * 类型筛选
     */
    private val popFilter = arrayListOf<WalletFilter>()
    /**
     * 当前筛选时间
     */
    private val calendarCurrent = Calendar.getInstance()

    /**
     * 筛选弹窗
     */
    private var filterPop: WalletFilterPop? = null
    /**
     * 账单数据
     */
    private var dataList = ArrayList<WalletBillBean>()
    /**
     *  账单列表适配器
     */
    private var adapter: WalletBillAdapter? = null
    /**
     *  传递的参数
     */
    private var accountId: String? = null

    /**
     * 账单类型
     */
    private var synthesize: String? = null

    /**
     * 开始时间，结束时间
     */
    private var mStartTime:String? = null
    /**
     * Both bounds hold strings built from DateUtils results and are sent unchanged as
     * billStartDate and billEndDate.
     */
    private var mEndTime:String? = null

    /**
     *  页码
     */
    private var page = 1
    /**
     * 选中的时间筛选位置
     */
    private var timePosition = 0
    /**
     * 选中的钱包类型位置
     */
    private var typePosition = 0

    /**
     * The three keys are shared by startActivity, which writes the extras, and initData, which
     * reads them back.
     */
    companion object {
        var accountId_params = "accountId"
        var popFilter_params = "popFilter"
        var startTime_params = "startTime"
        /**
         * A null argument is left out of the Intent; initData then falls back to the current time
         * and to no type options, and without an account id it sends no first request.
         */
        fun startActivity(mContext: Context, accountId: String?, popFilter:List<WalletFilter>?,time:Long? = null) {
            val intent = Intent(mContext, WalletBillActivity::class.java)
            accountId?.let { intent.putExtra(accountId_params, it) }
            // The cast succeeds only if the list object is Serializable at runtime, such as an
            // ArrayList; any other list type throws ClassCastException here.
            popFilter?.let { intent.putExtra(popFilter_params, it as Serializable) }
            time?.let { intent.putExtra(startTime_params, it) }
            mContext.startActivity(intent)
        }
    }

    /**
     * initData sends the first request before initAdapter creates the adapter; onSuccess reaches
     * the adapter through a safe call, so a missing adapter does not throw there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_bill)
        initTitle()
        initTimeDate()
        initData()
        initListener()
        initAdapter()
    }

    private fun initAdapter() {
        findViewById<RecyclerView>(R.id.rv_wallet_bill_details).layoutManager = LinearLayoutManager(mContext)
        // The adapter receives dataList itself, so a row position indexes the same list that
        // onSuccess clears and fills.
        adapter = WalletBillAdapter(mContext, dataList, object : WalletBillAdapter.OnItemListener {
            override fun onItemClick(position: Int) {
                WalletBillDetailsActivity.startActivity(mContext,dataList[position])
            }
        })
        findViewById<RecyclerView>(R.id.rv_wallet_bill_details).adapter = adapter
    }

    private fun initData() {
        //获取传递的时间戳，默认当前时间戳
        val time = intent.getLongExtra(startTime_params,Date().time)
        // Both bounds come from the same timestamp, so a time in the middle of a month gives that
        // month's first and last moments.
        mStartTime = "${DateUtils.startOfMonth(Date(time))}"
        calendarCurrent.time.time = mStartTime!!.toLong()
        mEndTime = "${DateUtils.endOfMonth(Date(time))}"
        //格式化日期，并设置给当前筛选时间
        findViewById<TextView>(R.id.tv_wallet_filter_time).text = DateUtils.formatYearMonth(mStartTime)
        //初始化筛选条件
        intent.getSerializableExtra(popFilter_params)?.let { popFilter.addAll(it as MutableList<WalletFilter>) }
        //获取传递的钱包账户id，并进行数据获取
        accountId = intent.getStringExtra(accountId_params)
        // Without an account id the list stays empty; a later pull-to-refresh still sends a
        // request, but with no accountId parameter.
        if (accountId != null) {
            requestWalletBillList()
        }
    }


    private fun initListener() {
        setOnClickListener(findViewById<LinearLayout>(R.id.ll_transaction_time))
        setOnClickListener(findViewById<LinearLayout>(R.id.ll_transaction_classify))
        findViewById<SmartRefreshLayout>(R.id.wallet_bill_refresh).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.wallet_bill_refresh).setOnLoadMoreListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        val id = v?.id
        when(id) {
            // Each branch compares the clicked view's id with the id of one of the two filter
            // layouts.
            findViewById<LinearLayout>(R.id.ll_transaction_time).id -> {
                // onCreate already fills timeFilter, so this rebuilds the list only if it has been
                // emptied.
                if (timeFilter.isEmpty()){
                    initTimeDate()
                }
                // Passing false shows the label in the normal text color while the popup is open;
                // onDismiss later sets the blue color and the chosen label.
                setClassifyTitleData(
                    findViewById<TextView>(R.id.tv_wallet_filter_time),
                    findViewById<ImageView>(R.id.iv_wallet_filter_time_icon),
                    false,null
                )
                showFilterPop(timeFilter,true)
            }
            findViewById<LinearLayout>(R.id.ll_transaction_classify).id -> {
                // When no type options came through the Intent, tapping the type filter does
                // nothing.
                if (popFilter.isNotEmpty()) {
                    setClassifyTitleData(
                        findViewById<TextView>(R.id.tv_wallet_classify),
                        findViewById<ImageView>(R.id.iv_wallet_classify_icon),
                        false,null
                    )
                    showFilterPop(popFilter)
                }
            }
        }
    }

    /**
     * 设置筛选类型显示数据
     */
    private fun setClassifyTitleData(mTextView: TextView, mIconView: ImageView, isClose: Boolean,title:String?){
        title?.let {
            mTextView.text = it
        }

        // isClose true selects colorBlue and false selects color_text; a null title leaves the
        // text as it is.
        mTextView.setTextColor(if (isClose) resources.getColor(R.color.colorBlue,null) else resources.getColor(R.color.color_text,null))
    }
    /**
     *  选择时间，和分类点击弹窗
     */
    private fun showFilterPop(filter: List<WalletFilter>?,isSelectTime:Boolean = false) {
        filter?.let {
            // Each call builds a new popup; inside the listener, it is the filter list passed in,
            // so a position indexes the same entries the popup shows.
            filterPop = WalletFilterPop(mContext, it,object : WalletFilterAdapter.FilterClickListener{
                override fun onItemClick(position: Int) {
                    val selected = it[position]
                    if (!isSelectTime) {//类型筛选
                        typePosition = position
                        synthesize = selected.value
                    } else {//时间筛选
                        timePosition = position
                        // Time entries hold millisecond timestamp strings made in initTimeDate, so
                        // this parse works for them; a null or non-numeric value would throw.
                        val date = Date(selected.value!!.toLong())
                        timePosition = position
                        mStartTime = "${DateUtils.startOfMonth(date)}"
                        mEndTime = "${DateUtils.endOfMonth(date)}"
                    }
                    // Any pick restarts at page 1 and keeps the other filter's value, so the month
                    // and the type narrow the list together.
                    searchWalletBillList()
                }

                // The label comes from the last picked position; before any pick that is 0,
                // meaning the current-month entry for time or the first option for type.
                override fun onDismiss() {
                   if (!isSelectTime) {
                       setClassifyTitleData(
                           findViewById<TextView>(R.id.tv_wallet_classify),
                           findViewById<ImageView>(R.id.iv_wallet_classify_icon),
                           true,it[typePosition].label
                       )
                   } else {
                       setClassifyTitleData(
                           findViewById<TextView>(R.id.tv_wallet_filter_time),
                           findViewById<ImageView>(R.id.iv_wallet_filter_time_icon),
                           true,it[timePosition].label
                       )
                   }
                }
            })
            // The popup opens below the cl_wallet_transaction layout rather than below the tapped
            // button.
            val builder = XPopup.Builder(mContext)
            builder.atView(findViewById<LinearLayout>(R.id.cl_wallet_transaction))
            builder.popupPosition(PopupPosition.Bottom)
            builder.asCustom(filterPop)
            filterPop?.show()
        }
    }

    /**
     * 查询钱包账单
     */
    private fun searchWalletBillList() {
        page = 1
        requestWalletBillList()
    }
    /**
     * 获取账单列表数据
     */
    private fun requestWalletBillList() {
        // Both callbacks hide this dialog, on success and on error.
        ProgressDialogHelper.showProgressDialog()
        // Fields that are still null are left out, so the query only sends the filters that have
        // been set.
        val params = LinkedHashMap<String, String>()
        params["currentPage"] = "$page"
        params["pageSize"] = "20"
        accountId?.let { params["accountId"] = it }
        mStartTime?.let { params["billStartDate"] = it }
        mEndTime?.let { params["billEndDate"] = it }
        synthesize?.let { params["synthesize"] = it }
        OkGoUtil.get<BaseResponse<ListBean<List<WalletBillBean>>>>("http://wallet.example/api/account/v1/app/bill/list")
            .params(params)
            .execute(object : JsonCallback<BaseResponse<ListBean<List<WalletBillBean>>>>() {
                override fun onError(response: Response<BaseResponse<ListBean<List<WalletBillBean>>>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    // A failed later page is asked for again on the next load-more.
                    if (page == 1) {
                        findViewById<SmartRefreshLayout>(R.id.wallet_bill_refresh)?.finishRefresh()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.wallet_bill_refresh)?.finishLoadMore()
                        page--
                    }
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<ListBean<List<WalletBillBean>>>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    val billList = response.body().data
                    // Page 1 comes from a refresh or a new filter, so its results replace the
                    // list; later pages are appended.
                    if (page == 1) {
                        dataList.clear()
                        findViewById<SmartRefreshLayout>(R.id.wallet_bill_refresh)?.finishRefresh()
                    } else
                        findViewById<SmartRefreshLayout>(R.id.wallet_bill_refresh)?.finishLoadMore()
                    if (billList?.records != null) dataList.addAll(billList.records)
                    adapter?.notifyDataSetChanged()
                    // With pages = 3, loading page 3 disables load-more and page 2 keeps it on; a
                    // missing pages value counts as 0, so load-more is disabled.
                    if (page >= (billList?.pages ?: 0))
                        findViewById<SmartRefreshLayout>(R.id.wallet_bill_refresh)?.setEnableLoadMore(false)
                    else
                        findViewById<SmartRefreshLayout>(R.id.wallet_bill_refresh)?.setEnableLoadMore(true)
                }
            })
    }

    /**
     * 初始化时间筛选列表（从当前月份往前至2000年）
     */
    private fun initTimeDate(): List<WalletFilter> {
        // currentDate is the loop cursor: subMonth moves it back one month on each pass.
        val currentDate = Calendar.getInstance()
        val calendarMin = Calendar.getInstance()
        calendarMin.set(2000,1,1)
        timeFilter.clear()
        //添加当月时间标签
        timeFilter.add(WalletFilter(DateUtils.formatYearMonth(currentDate.time.time.toString()),currentDate.time.time.toString(),null))
        //处理另一月时间标签
        while (true) {
            // The loop ends when subMonth returns null, which happens once the cursor is earlier
            // than the fixed lower bound in calendarMin.
            val subMonth = subMonth(currentDate, calendarMin)?:break
            subMonth.time.time.toString().let {
                timeFilter.add(WalletFilter(DateUtils.formatYearMonth(it),it,null))
            }
        }
        return timeFilter
    }

    private fun subMonth(currentDate: Calendar, minDate: Calendar): Calendar? {
        // The check runs before the step back, so the last month added can be one month earlier
        // than the lower bound.
        if (minDate.time.time <= currentDate.time.time){
            currentDate.add(Calendar.MONTH,-1)
            return currentDate
        }
        return  null
    }

    private fun initTitle() {
        findViewById<TextView>(R.id.titleTv).text = "我的账单"
        findViewById<LinearLayout>(R.id.backLayout).setOnClickListener { onBackPressed() }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is advanced before the request; onError moves it back, so the same page is
        // requested again on the next load-more.
        page += 1
        requestWalletBillList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 makes onSuccess clear dataList and turn load-more back on or off from the
        // new page count.
        page = 1
        requestWalletBillList()
    }

}
