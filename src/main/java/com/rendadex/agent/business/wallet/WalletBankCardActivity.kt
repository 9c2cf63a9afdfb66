/*
 * Shows the user's wallet settlement bank cards and the review state of their signed bank card,
 * and lets them add or edit that card. Two GET requests feed the screen: the list request fills
 * dataList, which the RecyclerView adapter renders, and the state request stores the signed card
 * in bean and restyles the add/edit button. onClick reads bean to decide whether to block, open an
 * empty form or open a prefilled one. Both requests are repeated on resume and on pull-to-refresh.
 */
package com.rendadex.agent.business.wallet

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.business.wallet.adapter.NewBankCardAdapter
import com.rendadex.agent.business.wallet.bean.BankCardListBean
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.OkGoUtil

import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import org.greenrobot.eventbus.EventBus

import java.util.ArrayList

import kotlinx.android.synthetic.main.wallet_ui_bank.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 钱包银行结算卡
 */
class WalletBankCardActivity : BaseAppCompatActivity(),OnLoadMoreListener, OnRefreshListener{
    private var page = 1

    /**
     * Latest signed-bank record from requestNewWalletBankState; null means no card is bound, and
     * onClick branches on it.
     */
    private var bean: BankCardListBean?=null
    private var adapter: NewBankCardAdapter? = null

    /**
     * The same list instance is handed to the adapter, so it is mutated in place and never
     * reassigned; otherwise the adapter would keep rendering a stale list.
     */
    private var dataList = ArrayList<BankCardListBean>()

    /**
     * 处理点击事件
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        val mID: Int? = v?.id
        // Status 3 blocks the click, a null bean opens an empty add form, and any other bean is
        // passed on so the form can edit the existing card.
        if (ll_wallet_withdraw_add_bank.id == mID) {
            // Status 3 is the same value that requestNewWalletBankState shows as under review.
            if(bean?.bindStatus != null && bean?.bindStatus == 3){
                ToastUtils.showShort("银行卡正在审核中")
                return
            }
            if (bean == null){
                startActivity(Intent(mContext, WalletAddBankCardActivity::class.java))
            }else{
                WalletAddBankCardActivity.startActivity(mContext, bean!!)
            }

        }
    }

    /**
     * initRecycleView must run before any request callback can fire, because the list callback
     * notifies the adapter. autoRefresh drives onRefresh, which sends both requests again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wallet_ui_bank)
        EventBus.getDefault().register(this)
        initView()
        initTitle()
        initListener()
        initRecycleView()
        requestNewWalletBankState()
        mBankCardRefresh.autoRefresh()
    }

    private fun initView(){
        ll_wallet_withdraw_add_bank.isSelected = true
        bank_icon.isSelected = true
        bank_tv.isSelected = true
    }
    /**
     * 设定点击事件
     */
    private fun initListener() {
        mBankCardRefresh.setOnRefreshListener(this)
        mBankCardRefresh.setOnLoadMoreListener(this)
        // The whole list comes back in one response, so paging is switched off and onLoadMore is
        // never reached.
        mBankCardRefresh.setEnableLoadMore(false)
        setOnClickListener(ll_wallet_withdraw_add_bank)
    }
    /**
     * 设置顶部标题
     */
    private fun initTitle() {
        titleTv.text = "银行卡"
        backLayout.setOnClickListener {
            onBackPressed()
        }
    }
    private fun initRecycleView(){
        rv_wallet_bank_cards.layoutManager = LinearLayoutManager(mContext)
        // position indexes dataList directly, which holds because the adapter renders that same
        // list.
        adapter = NewBankCardAdapter(mContext, dataList, object : NewBankCardAdapter.OnBankCardListener {
            override fun onItemClick(position: Int) {
                WalletBankCardDetailActivity.startActivity(mContext, dataList[position].id)
            }
        })
        rv_wallet_bank_cards.adapter = adapter
    }
    /**
     * 获取银行卡列表
     */
    private fun requestNewWalletBankList() {
        OkGoUtil.get<BaseResponse<List<BankCardListBean>>>("https://app-server.example/api/account/v1/app/get/userSigning/bankList")
                .execute(object : JsonCallback<BaseResponse<List<BankCardListBean>>>() {

                    override fun onError(response: Response<BaseResponse<List<BankCardListBean>>>) {
                        // Stops the refresh spinner on failure too, so the pull gesture does not
                        // stay stuck.
                        mBankCardRefresh?.finishRefresh()
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<List<BankCardListBean>>>) {
                        val data = response.body().data
                        // This is called on every successful response, before data is checked.
                        mBankCardRefresh?.finishRefresh()
                        // Non-null data replaces the whole list. For example, an empty array
                        // clears the list and shows noDataLayout, while null data clears the list
                        // but leaves noDataLayout as it was.
                        if (data != null) {
                            dataList.clear()
                            dataList.addAll(data)
                            adapter?.notifyDataSetChanged()
                            if (dataList.isEmpty()) {
                                noDataLayout?.visibility = View.VISIBLE
                            } else {
                                noDataLayout?.visibility = View.GONE
                            }
                        } else {
                            dataList.clear()
                            adapter?.notifyDataSetChanged()
                        }
                    }
                })
    }
    private fun requestNewWalletBankState(){
        OkGoUtil.get<BaseResponse<BankCardListBean>>("https://app-server.example/api/account/v1/app/select/userSigning/bank")
                .execute(object : JsonCallback<BaseResponse<BankCardListBean>>() {

                    override fun onError(response: Response<BaseResponse<BankCardListBean>>) {
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<BankCardListBean>>) {
                        // Overwritten on every success, including with null, so onClick always
                        // sees the most recent server state.
                        bean = response.body().data
                        if(bean != null){
                            ll_bind_state.visibility = View.VISIBLE
                            val bindStatus = bean?.bindStatus
                            // Status 2 (rejected) shows red text with the server's reason and
                            // keeps the button selected so the user can edit. Any non-null status
                            // other than 2 or 3 shows ll_bind_state with whatever texts it already
                            // had.
                            if(bindStatus !=null && bindStatus == 2){
                                tv_bind_bank_state_name.text =  "银行卡信息审核不通过，请点击修改。"
                                tv_bind_bank_state_name.setTextColor(Color.parseColor("#ffff543d"))
                                tv_bind_bank_fail_dis.text = bean?.bindStatusOpinion
                                tv_bind_bank_fail_dis.visibility = View.VISIBLE
                                ll_wallet_withdraw_add_bank.isSelected = true
                                bank_icon.isSelected = true
                                bank_tv.isSelected = true
                                bank_tv.text = "修改银行卡"
                            }
                            // Status 3 (under review) shows orange text, hides the reason and
                            // deselects the button views, matching the toast that onClick shows.
                            if(bindStatus !=null && bindStatus == 3){
                                tv_bind_bank_state_name.text =  "银行卡信息审核中"
                                tv_bind_bank_state_name.setTextColor(Color.parseColor("#ffff8a29"))
                                tv_bind_bank_fail_dis.visibility = View.GONE
                                ll_wallet_withdraw_add_bank.isSelected = false
                                bank_icon.isSelected = false
                                bank_tv.isSelected = false
                                bank_tv.text = "修改银行卡"
                            }
                        }else{
                            // With no bound card, the button goes back to its add state and the
                            // status banner is hidden.
                            ll_wallet_withdraw_add_bank.isSelected = true
                            bank_icon.isSelected = true
                            bank_tv.isSelected = true
                            bank_tv.text = "添加银行卡"
                            ll_bind_state.visibility = View.GONE

                        }
                    }
                })
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {

    }

    /**
     * Reloads both requests on every return, so changes made in the add or detail screens appear
     * without a manual refresh.
     */
    override fun onResume() {
        super.onResume()
        page = 1
        requestNewWalletBankList()
        requestNewWalletBankState()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Only the list callbacks call finishRefresh; the state request does not affect the spinner.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        requestNewWalletBankList()
        requestNewWalletBankState()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }

}
