/*
 * Shows the details of one wallet bill that arrives as a serialized extra in the launching Intent.
 * The companion startActivity stores the bean under mBillDetail_params, and onCreate sets the
 * title, then initData reads it back, fills the header fields and merchant order row, and builds
 * the payment rows. addView is the shared row factory: it inflates a title/info row with a top
 * margin given in dp. If the extra is missing, the screen keeps its layout defaults.
 */
package com.rendadex.agent.business.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.entity.WalletBillBean

class WalletBillDetailsActivity : BaseAppCompatActivity() {

    private var mBillBean: WalletBillBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_bill_details)
        initTitle()
        initListener()
        initData()
    }

    override fun onClick(v: View?) {
        super.onClick(v);
    }

    /**
     * Converts marginTop from dp to pixels for the current display, then truncates with toInt; for
     * example 8dp on a density of 2.75 gives 22.0 and a 22px margin. The view is inflated without
     * a parent, so the LinearLayout params set here decide its size once it is added.
     */
    private fun addView(title: String, info: String?, marginTop: Int = 8): View {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.item_wallet_bill_details_time, null)
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        val scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginTop.toFloat(),
            mContext.getResources().getDisplayMetrics())
        params.topMargin = scale.toInt()
        view.layoutParams = params
        view.findViewById<TextView>(R.id.tvTitle).text = title
        view.findViewById<TextView>(R.id.tvInfo).text = info
        return view
    }

    private fun initData() {
        val billDetails =
            intent.getSerializableExtra(mBillDetail_params)
        if (billDetails != null) {
            // Keeping the bean in the field lets initOrderDetailView read it without taking a
            // parameter.
            mBillBean = billDetails as WalletBillBean
            initWalletDetailsData(mBillBean)
            initOrderDetailView()
        }
    }

    private fun initOrderDetailView() {
        // Clearing first means a repeat call rebuilds the rows instead of appending a second copy.
        findViewById<LinearLayout>(R.id.ll_wallet_bill_detail_time).removeAllViews()
        // Each payment adds four rows, and only the first uses a 20dp margin to set the groups
        // apart. Two payments therefore give eight rows.
        mBillBean?.billOrderVO?.orderPaymentList?.forEach {
            run {
                findViewById<LinearLayout>(R.id.ll_wallet_bill_detail_time)
                    .addView(addView("付款方式", it.paymentTypeText, 20))
                findViewById<LinearLayout>(R.id.ll_wallet_bill_detail_time)
                    .addView(addView("交易单号", it.paymentSn))
                findViewById<LinearLayout>(R.id.ll_wallet_bill_detail_time)
                    .addView(addView("实付金额", it.amount))
                findViewById<LinearLayout>(R.id.ll_wallet_bill_detail_time)
                    .addView(addView("交易时间", it.paymentTime))
            }
        }

        // The divider is hidden only when the order or its payment list is null. An empty but
        // non-null list still shows it, with no rows under it.
        if(mBillBean?.billOrderVO==null || mBillBean?.billOrderVO?.orderPaymentList==null){
            findViewById<View>(R.id.ll_wallet_bill_details_spilt).visibility=View.GONE
        }else{
            findViewById<View>(R.id.ll_wallet_bill_details_spilt).visibility=View.VISIBLE
        }
    }

    private fun initTitle() {
        findViewById<TextView>(R.id.titleTv).text = "账单明细"
        findViewById<LinearLayout>(R.id.backLayout).setOnClickListener {
            onBackPressed()
        }
    }

    private fun initWalletDetailsData(mBillBean: WalletBillBean?) {
        mBillBean?.let {
            findViewById<TextView>(R.id.tv_wallet_bill_details_name).text =
                it.billOrderVO?.title
            findViewById<TextView>(R.id.tv_wallet_bill_details_money).text =
                it.receivableAmount
            findViewById<TextView>(R.id.tv_wallet_bill_details_state).text =
                it.statusText
            // This row is added to a separate container that is not cleared here, unlike the
            // payment rows.
            findViewById<LinearLayout>(R.id.ll_wallet_bill_detail_pay_info).addView(addView("商户单号",
                it.billOrderVO?.orderNo, 6))
        }
    }

    private fun initListener() {

    }

    companion object {
        const val mBillDetail_params = "BillDetails"
        fun startActivity(mContext: Context, bean: WalletBillBean?) {
            val intent = Intent(mContext, WalletBillDetailsActivity::class.java)
            // With a null bean no extra is put, so initData finds nothing and fills no fields.
            bean?.let {
                intent.putExtra(mBillDetail_params, it)
            }
            mContext.startActivity(intent)
        }
    }
}
