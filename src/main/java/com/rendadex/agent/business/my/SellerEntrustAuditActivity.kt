/*
 * Lets the user pass or reject an entrust for a product and sends that decision, with a typed
 * opinion, to the server. start() passes the product and entrust-person ids as extras, which
 * onCreate reads back. The decision then defaults to THROUGH with the pass button checked, and the
 * listeners are attached. The two radio buttons keep auditState in step and uncheck each other.
 * Submitting sends a PUT with a JSON body; on success it posts a refresh MessageEvent on EventBus
 * and goes back.
 */
package com.rendadex.agent.business.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.OkGoUtil

import app.dialogs.ProgressDialogHelper

import com.lzy.okgo.model.Response

import kotlinx.android.synthetic.main.activity_seller_entrust_review.*

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class SellerEntrustAuditActivity : BaseAppCompatActivity() {

    /**
     * Both ids are placed as string extras that readIntentExtras reads under the same keys.
     */
    companion object Starter {
        fun start(mContext: Context, productId: String, entrustPeopleId: String) {
            val intent = Intent(mContext, SellerEntrustAuditActivity::class.java)
            intent.putExtra("entrustPeopleId", entrustPeopleId)
            intent.putExtra("productId", productId)
            mContext.startActivity(intent)
        }
    }

    /** 审核状态（THROUGH：通过；NOT_THROUGH：拒绝） */
    var auditState = ""
    /**
     * Replaced by getStringExtra in onCreate, so it becomes null if the extra is missing.
     */
    private var productId: String? = ""
    private var entrustPeopleId: String? = ""

    fun initListener() {
        this.let {
            it.setOnClickListener(backLayout)
            it.setOnClickListener(tv_publish_check_submit)
        }
        // Each listener acts only on becoming checked; unchecking the other button fires its
        // listener with false, which does nothing, so the pair cannot loop.
        rbtn_entrust_audit_pass.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                auditState = "THROUGH"
                rbtn_entrust_audit_refuse.isChecked = false
            }
        }
        rbtn_entrust_audit_refuse.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                auditState = "NOT_THROUGH"
                rbtn_entrust_audit_pass.isChecked = false
            }
        }
    }

    fun initTitle() {
        titleTv.text = "审核"
        // Set explicitly because the pass button is checked before initListener attaches its
        // listener, so that check does not update auditState.
        auditState = "THROUGH"
        rbtn_entrust_audit_pass.isChecked = true
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.backLayout -> {
                finish()
            }
            R.id.tv_publish_check_submit -> {
                submitAudit()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_seller_entrust_review)
        readIntentExtras()
        initTitle()
        initListener()
    }

    private fun submitAudit() {
        // The opinion is trimmed and may be sent as an empty string.
        val auditOpinion = tv_audit_info.text.toString().trim()
        if (entrustPeopleId.isNullOrEmpty() && !productId.isNullOrEmpty()) return
        requestAudit(auditOpinion, auditState, entrustPeopleId!!, productId!!)
    }

    private fun readIntentExtras() {
        entrustPeopleId = intent.getStringExtra("entrustPeopleId")
        productId = intent.getStringExtra("productId")
    }

    private fun requestAudit(auditOpinion: String, auditState: String, entrustPeopleId: String, productId: String) {
        ProgressDialogHelper.showProgressDialog()
        // The JSON body carries the opinion, decision and both ids under these keys.
        val jsonObject = JSONObject()
                .put("auditOpinion", auditOpinion)
                .put("auditState", auditState)
                .put("entrustPeopleId", entrustPeopleId)
                .put("productId", productId)
        OkGoUtil.put<BaseResponse<Boolean>>("http://backend.example/api/agent/v1/agent/my/home/releaseDetails/audit")
                .upJson(jsonObject)
                .execute(object : JsonCallback<BaseResponse<Boolean>>() {
                    // The Boolean in the response body is not read; any success posts the event
                    // and leaves the screen.
                    override fun onSuccess(response: Response<BaseResponse<Boolean>>) {
                        ProgressDialogHelper.hideProgressDialog()
                        EventBus.getDefault().post(MessageEvent("com.refresh_release_audio"))
                        onBackPressed()
                    }

                    override fun onError(response: Response<BaseResponse<Boolean>>) {
                        ProgressDialogHelper.hideProgressDialog()
                        ErrorBackUtil.onErrorMsg(response)
                    }
                })
    }
}
