/*
 * Shows the user's bank cards in a bottom sheet, loading them from the server page by page. The
 * chosen card, or a request to add one, goes straight to the caller's listener. onCreate registers
 * with EventBus, wires the refresh layout and starts a refresh. That refresh runs onRefresh, which
 * resets currentPage and calls loadBankCards, whose callbacks fill bankCards and notify the
 * adapter. currentPage is shared state: refresh and the upload event set it to 1, load-more raises
 * it and a failed later page lowers it again.
 */
package com.rendadex.agent.dialog

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialogs.BankCardAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.rendadex.agent.R
import com.rendadex.agent.business.wallet.bean.BankCardListBean
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.OkGoUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.lxj.xpopup.util.XPopupUtils
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.layout_select_bank_card_pop.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WalletSelectBankCardPop(mContext: Context, selectBankCardNo: String?, onItemClick: BankCardAdapter.BankCardListener) :
        BottomPopupView(mContext), OnRefreshListener, OnLoadMoreListener {
    private val mContext = mContext
    private val selectedBankCardNo = selectBankCardNo
    private val itemClickListener = onItemClick
    /**
     * Null until onCreate builds it, so the callbacks reach it only through a safe call.
     */
    private var adapter: BankCardAdapter? = null
    /**
     * The same list instance is handed to the adapter and then changed in place, so it must never
     * be reassigned.
     */
    private val bankCards = ArrayList<BankCardListBean>()
    /**
     * One-based page number sent with each request; the value 1 marks a fresh load that replaces
     * the list rather than appending to it.
     */
    private var currentPage = 1

    override fun getImplLayoutId(): Int = R.layout.layout_select_bank_card_pop

    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)
        // Starts the first load; the refresh it triggers goes through onRefresh, so page 1 is
        // requested.
        srRefresh_select_bank_pop.autoRefresh(0)
        srRefresh_select_bank_pop.setOnLoadMoreListener(this)
        srRefresh_select_bank_pop.setOnRefreshListener(this)
        // With load-more off, onLoadMore is not called and only page 1 is ever fetched.
        srRefresh_select_bank_pop.setEnableLoadMore(false)
        iv_bank_card_pop_close.setOnClickListener { dismiss() }

        rv_select_bank_pop.layoutManager = LinearLayoutManager(context)
        // Forwards both callbacks to the caller's listener unchanged, so the sheet itself adds no
        // handling of its own.
        adapter = BankCardAdapter(mContext, bankCards, selectedBankCardNo, object : BankCardAdapter.BankCardListener {
            override fun onAddBankCard() {
                itemClickListener.onAddBankCard()
            }

            override fun onItemClick(selectBankBean: BankCardListBean) {
                itemClickListener.onItemClick(selectBankBean)
            }
        })
        rv_select_bank_pop.adapter = adapter
    }

    override fun getMaxHeight(): Int {
        // 0.6 of the window height, truncated; for example 2000 gives 1200.
        return (XPopupUtils.getWindowHeight(context) * 0.6f).toInt()
    }

    /**
     * Asks for page currentPage with 10 cards per page. The callbacks read currentPage when the
     * response arrives, not when the request is sent.
     */
    fun loadBankCards() {
        OkGoUtil.get<BaseResponse<MutableList<BankCardListBean>>>("https://wallet.example/api/account/v1/app/get/userSigning/bankList")
                .params("currentPage", currentPage)
                .params("pageSize", 10)
                .execute(object : JsonCallback<BaseResponse<MutableList<BankCardListBean>>>() {

                    override fun onError(response: Response<BaseResponse<MutableList<BankCardListBean>>>) {
                        // A failed later page is asked for again on the next load-more.
                        if (currentPage == 1) {
                            findViewById<SmartRefreshLayout>(R.id.srRefresh_select_bank_pop)?.finishRefresh()
                        } else {
                            findViewById<SmartRefreshLayout>(R.id.srRefresh_select_bank_pop)?.finishLoadMore()
                            currentPage--
                        }
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<MutableList<BankCardListBean>>>) {
                        // data may be null; the list is then left as it is, which after a page-1
                        // clear means empty.
                        val list = response.body().data
                        if (currentPage == 1) {
                            // The list is cleared only once page 1 succeeds, so a failed refresh
                            // keeps the old cards on screen.
                            bankCards.clear()
                            findViewById<SmartRefreshLayout>(R.id.srRefresh_select_bank_pop)?.finishRefresh()
                        } else {
                            findViewById<SmartRefreshLayout>(R.id.srRefresh_select_bank_pop)?.finishLoadMore()
                        }
                        if (list != null) {
                            bankCards.addAll(list)
                        }
                        // Refreshes every row, since a clear followed by an append can change any
                        // position.
                        adapter?.notifyDataSetChanged()

                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so no events are delivered once the sheet is
        // gone.
        EventBus.getDefault().unregister(this)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 1
        loadBankCards()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Raised before the request; for example, if page 3 fails, onError brings it back to 2.
        currentPage++
        loadBankCards()
    }

    /**
     * 收到上传成功消息后，刷新页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // A null or different message simply fails the comparison and is ignored.
        if ("com.rendadex.agent.send_upload_success" == event.message) {
            currentPage = 1
            findViewById<SmartRefreshLayout>(R.id.srRefresh_select_bank_pop).autoRefresh()
        }
    }
}
