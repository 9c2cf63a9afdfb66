/*
 * Shows a list of wallet detail entries: onCreate fills a shared list with ten generated sample
 * entries, then hands that same list to a WalletDetailAdapter shown in a vertical RecyclerView. A
 * tap on the back layout closes the screen.
 */
package com.rendadex.agent.business.my

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.entity.WalletDetail

import kotlinx.android.synthetic.main.activity_my_wallet_detail.*

import app.adapter.WalletDetailAdapter
import app.util.DensityUtil
import app.util.TopOffsetDecoration

class MyWalletDetailActivity : BaseAppCompatActivity() {

    private var walletAdapter: WalletDetailAdapter? = null
    private val walletDetails: ArrayList<WalletDetail> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_wallet_detail)
        //初始化标题
        initTitle()
        // The list must be filled before initAdapter builds the adapter from it, so the first
        // layout shows every entry without a change notification.
        fillTestData()
        //初始化点击事件
        initListener()
        //初始化钱包明细列表
        initAdapter()
    }

    private fun fillTestData() {
        // The range is inclusive, so it makes ten entries. For key 10 the amount is "+10" followed
        // by "10", giving "+1010".
        for (key in 1..10) {
            val walletDetail = WalletDetail()
            walletDetail.title = "测试：$key"
            walletDetail.number = "+10$key"
            walletDetail.type = "佣金"
            walletDetail.time = "2021/01/19 13:22:09"
            walletDetails.add(walletDetail)
        }
    }

    private fun initAdapter() {
        walletAdapter = WalletDetailAdapter(walletDetails)
        //设置列表布局
        rcv_my_wallet_detail_data.layoutManager = LinearLayoutManager(mContext)
        // Passes 8 dp, converted to pixels for the current density, to the decoration added to the
        // list.
        rcv_my_wallet_detail_data.addItemDecoration(TopOffsetDecoration(DensityUtil.dp2px(mContext, 8f)))
        //RecyclerView关联适配器
        rcv_my_wallet_detail_data.adapter = walletAdapter
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // A null view gives a null id, which matches nothing, so nothing happens.
        if (v?.id == R.id.backLayout) {
            finish()
        }
    }

    private fun initListener() {
        //设置监听
        setOnClickListener(backLayout)
    }

    //初始化标题内容
    private fun initTitle() {
        titleTv.text = "我的钱包"
    }
}
