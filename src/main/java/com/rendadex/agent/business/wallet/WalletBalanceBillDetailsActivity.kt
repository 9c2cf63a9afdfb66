/*
 * Shows one balance change passed in as an intent extra: the name and amount at the top, then rows
 * for trade time, change type and balance after the trade. onCreate sets the title first, then
 * reads the extra and fills the views; without the extra the views keep their layout defaults.
 */
package com.rendadex.agent.business.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.entity.WalletBalanceChangeBean

import kotlinx.android.synthetic.main.activity_wallet_balance_bill_details.*

class WalletBalanceBillDetailsActivity : BaseAppCompatActivity() {

    private var mBean: WalletBalanceChangeBean? = null
    

    companion object {
        const val mBalance_params = "BalanceDetails"


        fun startActivity(mContext: Context, bean: WalletBalanceChangeBean?) {
            val intent = Intent(mContext, WalletBalanceBillDetailsActivity::class.java)
            // With a null bean no extra is added, and initData then skips filling the views.
            bean?.let { intent.putExtra(mBalance_params, bean) }
            mContext.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_wallet_balance_bill_details)
        initTitle()
        initData()
        initListener()
    }


    override fun onClick(v: View?) {
        super.onClick(v)
    }


    private fun initData() {
        var data = intent.getSerializableExtra(mBalance_params)
        if (data != null) {
            // The cast relies on the extra having been put by startActivity above under the same
            // key.
            mBean = data as WalletBalanceChangeBean
            initWalletDetailsData(mBean)
        }

    }


    private fun initListener() {

    }

    private fun initTitle() {

        titleTv.text = "余额明细"
        backLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })
    }

    private fun initWalletDetailsData(mBalanceBean: WalletBalanceChangeBean?) {
        if (mBalanceBean != null) {
            tv_wallet_balance_bill_details_name.text = mBalanceBean.subsidiaryName
            tv_wallet_balance_bill_details_money.text = mBalanceBean.amount.toString()
            // Emptied first so that a second call replaces the three rows instead of appending
            // more.
            ll_wallet_balance_bill_detail_pay.removeAllViews()
            ll_wallet_balance_bill_detail_pay.addView(addView("交易时间", mBalanceBean.effectiveStartTime))
            ll_wallet_balance_bill_detail_pay.addView(addView("变更类型", mBalanceBean.typeText))
            ll_wallet_balance_bill_detail_pay.addView(addView("交易后余额", mBalanceBean.balance))

        }
    }

    // Inflates one title/value row with a top margin given in dp. applyDimension converts that
    // margin to pixels, so the default 8dp at density 2.0 gives 16px, and toInt drops any
    // fraction. Because the row is inflated with a null parent, its layout params are set here by
    // hand.
    private fun addView(title: String, info: String, marTop: Int = 8): View {
        val mLayoutView = LayoutInflater.from(mContext).inflate(R.layout.adapter_wallet_informations_item_one, null)
        val mLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // dp to px
        mLayoutParams.topMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            marTop.toFloat(),
            mContext.resources.displayMetrics
        ).toInt()
        mLayoutView.layoutParams = mLayoutParams
        val tvTitle: TextView = mLayoutView.findViewById(R.id.tv_content_name)
        tvTitle.text = title
        val tvInfo: TextView = mLayoutView.findViewById(R.id.tv_wallet_content)
        tvInfo.text = info
        return mLayoutView
    }

}
