/*
 * Lets the user split a referral commission and submits it to the server. An IntroduceParams
 * arrives as a Serializable intent extra, and its fixedCommission becomes the total commission.
 * The user enters either a whole-number percentage of up to 100 or a fixed amount with two
 * decimals capped at that total, and a label updates live with what is left after the deduction.
 * Two radio buttons are kept exclusive by their listeners, and the checked one sets commissonType.
 * On submit the active value is checked to be positive and copied into params, then params is
 * posted as JSON; success broadcasts a refresh event and opens MainActivity.
 */
package com.rendadex.agent.business.entrust

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.rendadex.agent.MainActivity
import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.entity.Introduce
import com.rendadex.agent.entity.IntroduceParams
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.OkGoUtil

import com.lzy.okgo.model.Response
import com.blankj.utilcode.util.ActivityUtils
import app.dialogs.ProgressDialogHelper
import app.util.DecimalInputFilter

import org.greenrobot.eventbus.EventBus

class IntroduceCommitActivity : BaseAppCompatActivity() {

    /**
     * Filled from the intent in initParams, changed by the radio listeners and by
     * submitCommission, then sent whole as the request body.
     */
    var params: IntroduceParams? = null

    /**
     * Total commission taken from params.fixedCommission, or 0.0 when that is null; it is the base
     * for the label and the upper limit of the amount filter.
     */
    private var commission: Double = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_introduce_commit)

        // initParams must run before initListener, because setupFinalFilter reads commission as
        // its maximum and would otherwise get 0.0.
        initParams()
        initTitle()
        initListener()
    }


    override fun onClick(v: View?) {
        super.onClick(v)
        val viewId = v?.id
        // A null view gives a null viewId, which matches neither branch.
        when {
            viewId == R.id.backLayout -> {
                finish()
            }
            viewId == R.id.tv_introduce_brokerage_submit -> {
                submitCommission()
            }
        }
    }

    private fun submitCommission() {
        // This local shadows the field and starts out holding the ratio text.
        var commission = findViewById<EditText>(R.id.et_introduce_brokerage_ratio).text.toString()
        val brokeragePrice = findViewById<EditText>(R.id.et_introduce_brokerage_final).text.toString()
        val ratioChecked = findViewById<RadioButton>(R.id.rbtn_introduce_commit_ratio).isChecked
        // Only the field for the checked mode is written into params; the other keeps whatever
        // value params already had. Empty or blank input returns with no message.
        val balance = if (!ratioChecked) {
            params?.commisson = brokeragePrice
            brokeragePrice
        } else {
            params?.ratio = commission
            commission
        }

        if (balance.trim().isEmpty()) {
            return
        }

        val isRatio = findViewById<RadioButton>(R.id.rbtn_introduce_commit_ratio).isChecked
        val text = if (isRatio) "输入佣金比例必须大于0" else "输入佣金必须大于0"
        // In fixed mode the amount text replaces the ratio text, so one positivity check serves
        // both modes. For example, fixed "12." is trimmed to "12", parses to 12.0 and is
        // submitted, while "0" shows the mode's message and stops.
        if (!isRatio) {
            commission = balance
        }
        if (brokeragePrice.endsWith(".")) {
            commission = commission.substring(0, commission.length - 1)
        }
        if (commission.toDouble() <= 0) {
            ToastUtils.showShort(text)
            return
        }
        submitIntroduce(params!!)

    }

    /**
     * The progress dialog shown here is hidden in both the error and the success callback.
     */
    private fun submitIntroduce(introduceParams: IntroduceParams) {
        ProgressDialogHelper.showProgressDialog()
        // The introduce list is rebuilt with one entry per pointAgentId, so repeated submits do
        // not add duplicates. When pointAgentId is null or empty, the existing list is sent
        // unchanged.
        if (introduceParams.pointAgentId != null && introduceParams.pointAgentId.size > 0) {
            introduceParams.introduce.clear()
            for (pointAgentId in introduceParams.pointAgentId) {
                val introduce = Introduce()
                introduce.pointAgentId = pointAgentId
                introduceParams.introduce.add(introduce)
            }
        }
        // The body is all of params serialized with fastjson, including commissonType, ratio or
        // commisson, and the introduce list.
        val entrustPost = OkGoUtil.post<BaseResponse<Boolean>>("http://api.example/api/agent/v1/agent/home/sellerEntrustDetails/introduce")
                .upJson(JSON.toJSONString(introduceParams))
        entrustPost.execute(object : JsonCallback<BaseResponse<Boolean>>() {
            override fun onError(response: Response<BaseResponse<Boolean>>) {
                super.onError(response)
                ProgressDialogHelper.hideProgressDialog()
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<Boolean>>) {
                ProgressDialogHelper.hideProgressDialog()
                // Posts a refresh event to EventBus subscribers before this screen goes to the
                // main screen.
                EventBus.getDefault().post(MessageEvent("com.refresh_release_info"))
                goToMain()
            }
        })
    }

    private fun initListener() {
        setOnClickListener(findViewById<LinearLayout>(R.id.backLayout))
        setOnClickListener(findViewById<TextView>(R.id.tv_introduce_brokerage_submit))


        setupRatioFilter()
        setupFinalFilter()
        // Checking the fixed button sets type FIXED, unchecks the ratio button, clears the ratio
        // field and moves focus to the amount field. The ratio listener below mirrors this.
        findViewById<RadioButton>(R.id.rbtn_introduce_commit_final).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                params?.commissonType = "FIXED"
                findViewById<RadioButton>(R.id.rbtn_introduce_commit_ratio).isChecked = false
                findViewById<EditText>(R.id.et_introduce_brokerage_ratio).text.clear()
                findViewById<EditText>(R.id.et_introduce_brokerage_final).requestFocus()
            }
        }

        findViewById<RadioButton>(R.id.rbtn_introduce_commit_ratio).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                params?.commissonType = "RATIO"
                findViewById<RadioButton>(R.id.rbtn_introduce_commit_final).isChecked = false
                findViewById<EditText>(R.id.et_introduce_brokerage_final).text.clear()
                findViewById<EditText>(R.id.et_introduce_brokerage_ratio).requestFocus()
            }
        }

        // Focusing a field checks its radio button, which fires the listener above and clears the
        // other field, so tapping a field switches the mode.
        findViewById<EditText>(R.id.et_introduce_brokerage_ratio).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                findViewById<RadioButton>(R.id.rbtn_introduce_commit_ratio).isChecked = true
            }
        }
        findViewById<EditText>(R.id.et_introduce_brokerage_final).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                findViewById<RadioButton>(R.id.rbtn_introduce_commit_final).isChecked = true
            }
        }

        // Non-empty trimmed text recomputes the label; empty text resets it to the full
        // commission.
        findViewById<EditText>(R.id.et_introduce_brokerage_ratio).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val text = findViewById<EditText>(R.id.et_introduce_brokerage_ratio).text.toString().trim()

                if (!TextUtils.isEmpty(text)) {
                    updateBrokerageAlert(text, true)
                } else {
                    findViewById<TextView>(R.id.tv_brokerage_alert).setText("获得佣金  ${String.format("%.2f", commission)}元")
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Same as the ratio watcher, but the text is not trimmed and is read as an amount.
        findViewById<EditText>(R.id.et_introduce_brokerage_final).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val text = findViewById<EditText>(R.id.et_introduce_brokerage_final).text.toString()

                if (!TextUtils.isEmpty(text)) {
                    updateBrokerageAlert(text, false)
                } else {
                    findViewById<TextView>(R.id.tv_brokerage_alert).setText("获得佣金  ${String.format("%.2f", commission)}元")
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Allows digits only, with no decimals, and caps the value at 100, so the ratio is a whole
     * percentage.
     */
    private fun setupRatioFilter() {
        val decimalInputFilter = DecimalInputFilter()
        decimalInputFilter.setDecimalDigits(0)
        decimalInputFilter.setMaxValue(100.0)
        decimalInputFilter.setFilterRegex("[^0-9]")
        findViewById<EditText>(R.id.et_introduce_brokerage_ratio).filters = arrayOf(decimalInputFilter)
    }

    /**
     * Allows two decimal places and caps the amount at the total commission, which must already be
     * set.
     */
    private fun setupFinalFilter() {
        val decimalInputFilter = DecimalInputFilter()
        decimalInputFilter.setDecimalDigits(2)
        decimalInputFilter.setMaxValue(commission)
        findViewById<EditText>(R.id.et_introduce_brokerage_final).filters = arrayOf(decimalInputFilter)
    }

    // Shows the commission left after deducting the entered amount or ratio
    private fun updateBrokerageAlert(text: String, isRatio: Boolean) {
        // Strips a trailing dot before parsing. For example, with a commission of 200, ratio "15"
        // gives 200 × 0.15 = 30 and a label of 170.00, and amount "50." becomes 50 and a label of
        // 150.00.
        val temp = if (text.endsWith(".")) {
            text.substring(0, text.length -1)
        } else {
            text
        }
        val dealPrice = if (isRatio) {
            commission * (temp.toDouble() / 100)
        } else {
            temp.toDouble()
        }

        // When the deduction is more than the commission, the label keeps its previous text.
        if (dealPrice <= commission) {
            val brokeragePrice = commission - dealPrice

            val brokerageText = String.format("%.2f", brokeragePrice)
            findViewById<TextView>(R.id.tv_brokerage_alert).setText("获得佣金  $brokerageText" + "元")
        }
    }


    private fun initTitle() {
        findViewById<TextView>(R.id.titleTv).text = "转介绍"
    }

    private fun initParams() {
        // The cast throws if the extra is missing or is not an IntroduceParams.
        params = intent.getSerializableExtra(INTRODUCE_PARAMS_KEY) as IntroduceParams
        params?.fixedCommission?.let {
            commission = it.toDouble()
        }


        // Type defaults to FIXED until a radio listener changes it.
        params?.commissonType = "FIXED"

        val alert = findViewById<TextView>(R.id.tv_brokerage_alert)
        alert.text = "获得佣金" + String.format("%.2f", commission) + "元"
    }

    private fun goToMain() {
        startActivity(Intent(mContext, MainActivity::class.java))
        // Finishing removes this screen so it is not left under the newly started MainActivity.
        finish()
    }

    companion object {
        var INTRODUCE_PARAMS_KEY = "introduceParams"
        /**
         * Puts the params under INTRODUCE_PARAMS_KEY, the key initParams reads back.
         */
        fun start(mContext: Context, introduceParams: IntroduceParams) {
            val intent = Intent(mContext, IntroduceCommitActivity::class.java)
            intent.putExtra(INTRODUCE_PARAMS_KEY, introduceParams)
            ActivityUtils.startActivity(intent)
        }
    }
}
