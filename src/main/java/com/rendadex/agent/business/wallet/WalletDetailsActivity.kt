/*
 * Shows a wallet's balance and bound card number, then builds one summary row for the expense
 * category for the month before today. Data comes in as a WalletBalanceBean in the launch Intent
 * and is refreshed from the balance endpoint when an EventBus message arrives. onCreate sets
 * lastDate first, then initData derives the date range and accountId from it, and only then is the
 * filter dictionary requested. The summary request reads those fields, and its result row is
 * rebuilt on every success. The shared filter list is also used to build the filter options passed
 * to WalletBillActivity.
 */
package com.rendadex.agent.business.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.entity.WalletBalanceBean
import com.rendadex.agent.entity.WalletFilter
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.OkGoUtil

import com.lzy.okgo.model.Response
import app.dialogs.ProgressDialogHelper
import app.util.DateUtils

import org.greenrobot.eventbus.EventBus

import java.text.DecimalFormat
import java.util.Calendar

import kotlinx.android.synthetic.main.activity_wallet_details.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 钱包账簿->详情
 */
class WalletDetailsActivity : BaseAppCompatActivity() {

    /**
     * Set once in onCreate to the current time minus one calendar month. It feeds the bill date
     * range and is passed on as epoch milliseconds when the summary row is tapped.
     */
    private var lastDate: Calendar? = null
    private var mStartTime: String? = null
    private var mEndTime: String? = null
    private var bean: WalletBalanceBean? = null
    private var accountId: String? = null
    /**
     * This is the index in dataFilter of the entry labelled "支出". It stays null until the
     * dictionary loads, and while null, tapping the summary row does nothing and
     * initPopFilter(false) returns an empty list.
     */
    private var expendPosition: Int? = null

    /**
     * Filled by appending the dictionary response. Since requestWalletFilter runs only from
     * onCreate, it is filled once per activity instance.
     */
    private var dataFilter: ArrayList<WalletFilter> = ArrayList()
    /**
     * Reused by every initPopFilter call, which clears and refills this same list instance before
     * returning it.
     */
    private var popFilter: ArrayList<WalletFilter> = ArrayList()

    companion object {
        const val data_params = "WalletBalance"
        // A null bean adds no extra, so initData finds nothing and the balance, card number and
        // accountId stay unset.
        fun startActivity(mContext: Context, bean: WalletBalanceBean?) {
            val intent = Intent(mContext, WalletDetailsActivity::class.java)
            if (bean != null) intent.putExtra(data_params, bean)
            mContext.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_details)
        // Registration here pairs with unregister in onDestroy. Without it, onMessageEvent never
        // runs.
        EventBus.getDefault().register(this)
        // For example, on 15 March this gives a moment in February, and the bill range is built
        // from that month.
        lastDate = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }
        initTitle()
        initListener()
        initData()
        requestWalletFilter()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if ("com.rendadex.agent.send_upload_success" == event.message) {
            requestWalletBalance()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 初始化标题
     */
    private fun initTitle() {
        findViewById<TextView>(R.id.titleTv).text = "我的钱包"
        backLayout.setOnClickListener {
            onBackPressed()
        }
    }

    private fun initListener() {
        setOnClickListener(cl_wallet_bank_card)
        setOnClickListener(tv_wallet_balance)
        setOnClickListener(tv_wallet_alert_unit)
        setOnClickListener(ll_wallet_details_title)
    }

    private fun initData() {
        // Both bounds come from lastDate and are stored as strings. They must be set before
        // requestWalletTotalExpend builds its query.
        mStartTime = DateUtils.startOfMonth(lastDate?.time).toString()
        mEndTime = DateUtils.endOfMonth(lastDate?.time).toString()
        val serializable = intent.getSerializableExtra(data_params)
        serializable?.let {
            bean = serializable as WalletBalanceBean
            initWalletData(bean)
            accountId = bean?.accountId
        }
    }

    private fun initWalletData(bean: WalletBalanceBean?) {
        tv_wallet_balance.text = bean?.balance
        tv_wallet_bank_card_number.text = bean?.bindNumber
    }

    /**
     * 获取筛选字典数据
     */
    private fun requestWalletFilter() {
        OkGoUtil.get<BaseResponse<List<WalletFilter>>>("http://app.example/api/account/v1/app/synthesize/dict").execute(object : JsonCallback<BaseResponse<List<WalletFilter>>>() {
            override fun onError(response: Response<BaseResponse<List<WalletFilter>>>) {
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<List<WalletFilter>>>) {
                val data = response.body().data
                data?.let {
                    // A null data field skips this block, so no summary request is made and
                    // expendPosition stays null.
                    this@WalletDetailsActivity.dataFilter.addAll(it)
                    findExpendCode()
                }

            }

        })
    }

    /**
     * 寻找“支出”code
     */
    private fun findExpendCode() {
        // Every entry labelled "支出" starts its own summary request, and expendPosition keeps the
        // last matching index.
        this@WalletDetailsActivity.dataFilter.forEachIndexed { index, bean ->
            if (bean.label == "支出") {
                expendPosition = index
                requestWalletTotalExpend(bean.value, "上月总支出")
            }
        }
    }

    /**
     * 获取汇总
     */
    private fun requestWalletTotalExpend(synthesize: String?, title: String) {
        // Only non-null values become query parameters. A missing accountId or date is left out
        // rather than sent empty.
        val params = LinkedHashMap<String, String>()
        accountId?.let {
            params["accountId"] = it
        }
        mStartTime?.let {
            params["billStartDate"] = it
        }
        mEndTime?.let {
            params["billEndDate"] = it
        }
        synthesize?.let {
            params["synthesize"] = it
        }

        OkGoUtil.get<BaseResponse<String>>("http://app.example/api/account/v1/app/bill/total").apply {
            params(params)
        }.execute(object : JsonCallback<BaseResponse<String>>() {
            override fun onError(response: Response<BaseResponse<String>>) {
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<String>>) {
                val data = response.body().data
                // Clearing first keeps a single row even when several matching entries each
                // trigger a response.
                ll_wallet_details_info.removeAllViews()
                // The data string is parsed leniently. For example, "12.5" shows as 12.50, while
                // null or non-numeric text shows 0.00.
                val view = addView(title, formatPrice(data?.toDoubleOrNull()))
                view.setOnClickListener {
                    expendPosition?.let {
                        // Opens the bill list with the expense sub-filters from
                        // initPopFilter(false) and the lastDate month as milliseconds.
                        WalletBillActivity.startActivity(
                            mContext,
                            bean?.accountId,
                            initPopFilter(false),
                            lastDate?.time?.time
                        )
                    }
                }
                ll_wallet_details_info.addView(view)
            }
        })
    }

    /**
     * 获取钱包余额
     */
    private fun requestWalletBalance() {
        ProgressDialogHelper.showProgressDialog()
        OkGoUtil.get<BaseResponse<WalletBalanceBean>>("http://app.example/api/account/v1/app/balance").execute(object : JsonCallback<BaseResponse<WalletBalanceBean>>() {
            override fun onError(response: Response<BaseResponse<WalletBalanceBean>>) {
                ProgressDialogHelper.hideProgressDialog()
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<WalletBalanceBean>>) {
                ProgressDialogHelper.hideProgressDialog()
                // The bean is replaced even when data is null. In that case the text views are
                // cleared, and the onClick branches that need a bean do nothing.
                bean = response.body().data
                initWalletData(bean)
            }
        })
    }

    override fun onClick(v: View?) {
        // The base class handler runs first, then this screen's own view ids are matched.
        super.onClick(v)
        val id = v?.id
        when (id) {
            ll_wallet_details_title.id -> {
                bean?.let {
                    // Uses the default isExpend = true, so the bill screen gets the full
                    // dictionary under a leading "全部" entry.
                    WalletBillActivity.startActivity(mContext, it.accountId, initPopFilter())
                }
            }
            cl_wallet_bank_card.id -> startActivity(Intent(mContext, WalletBankCardActivity::class.java))

            tv_wallet_balance.id, tv_wallet_alert_unit.id -> {
                bean?.let {
                    WalletBalanceActivity.startActivity(mContext, it)
                }
            }
        }

    }

    /**
     * 初始化筛选支出数据
     */
    private fun initPopFilter(isExpend: Boolean = true): List<WalletFilter> {
        popFilter.clear()
        // With isExpend true, the result is a "全部" entry with no value followed by every
        // dictionary entry.
        if (isExpend) {
            popFilter.add(WalletFilter("全部", null, null))
            popFilter.addAll(this.dataFilter)
        } else {
            expendPosition?.let {
                // The "全部" entry here carries the expense entry's value, so "all" means all
                // expense. For example, if the entry at index 2 has value v and three children,
                // the result is [全部(v), child1, child2, child3].
                popFilter.add(WalletFilter("全部", this@WalletDetailsActivity.dataFilter[it].value, null))
                this@WalletDetailsActivity.dataFilter[it].children?.let {
                    popFilter.addAll(it)
                }
            }
        }
        return popFilter
    }

    private fun addView(title: String, info: String): View {
        // Each call inflates a new title/info row for the caller to attach.
        val row = LayoutInflater.from(mContext).inflate(R.layout.item_wallet_details_row, null)
        val tv_title = row.findViewById<TextView>(R.id.tvTitle)
        tv_title.text = title
        val tv_info = row.findViewById<TextView>(R.id.tvInfo)
        tv_info.text = info
        return row
    }

    private fun formatPrice(price: Double?): String {
        return price?.let {
            // The pattern always keeps two decimals and adds no grouping, so 1234.5 gives
            // "1234.50" and 3.14159 gives "3.14".
            DecimalFormat("0.00")
                .format(it)
        } ?: run { "0.00" }

    }

}
