/*
 * Shows the details of one entrust record, fetched by the product id passed in the launching
 * intent, and lets the user phone or message the person behind it. onCreate reads the id, starts
 * the load and then wires the clicks. The load callback stores the result in bean and fills the
 * detail views from it. Both the call and chat buttons read bean, so what they do depends on
 * whether the load has finished. Calling goes through the generated permissions dispatcher, which
 * runs makePhoneCall only once CALL_PHONE is granted, and a confirm dialog stands between that and
 * the actual dial.
 */
package com.rendadex.agent.business.client

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lzy.okgo.model.Response
import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.business.ixlelix.chat.ChatActivity
import app.dialogs.ProgressDialogHelper
import agent.client.ClientDetailsActivityPermissionsDispatcher
import com.rendadex.agent.entity.BuyerDetailBean
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.OkGoUtil
import app.util.DateUtils
import app.util.ImageUtils
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * 委托详情
 */
@Suppress("DEPRECATION", "NAME_SHADOWING", "UNUSED_PARAMETER")
@RuntimePermissions
class ClientDetailsActivity : BaseAppCompatActivity() {

    /**
     * Read from the intent extra in initData; an empty value means no request is sent and every
     * view keeps its layout defaults.
     */
    private var productId: String = ""
    /**
     * Null until loadDetails succeeds, then set to the response's data field, which may itself be
     * null; every click handler and view fill reads it through a safe call.
     */
    private var bean: BuyerDetailBean? = null

    companion object {
        /**
         * This is the one launch path shown that supplies the extra; initData asserts it is
         * non-null, so starting the activity without it would throw.
         */
        fun start(mContext: Context, productId: String) {
            val intent = Intent(mContext, ClientDetailsActivity::class.java)
            intent.putExtra("productId", productId)
            mContext.startActivity(intent)
        }
    }
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // The null check keeps the permission request from starting before details arrive,
            // when there would be no phone number to dial.
            R.id.client_call_phoneIv -> if (bean != null) {
                //拨打电话
                ClientDetailsActivityPermissionsDispatcher.makePhoneCallWithPermissionCheck(this)
            }

            R.id.backLayout -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_client_details)
        // The request is asynchronous, so bean is still null when the listeners below make the
        // buttons clickable.
        initData()
        //初始化标题
        initTitle()
        //监听
        initListener()
    }

    fun initData() {
        productId = intent.getStringExtra("productId")!!
        if (!TextUtils.isEmpty(productId)) {
            loadDetails()
        }
    }

    fun initTitle() {
        val titleTv = findViewById<TextView>(R.id.titleTv)
        titleTv.text = "委托详情"
    }

    fun initListener() {
        setOnClickListener(findViewById<LinearLayout>(R.id.backLayout))
        setOnClickListener(findViewById<ImageView>(R.id.client_call_phoneIv))
        findViewById<ImageView>(R.id.client_chat_phoneIv).setOnClickListener {
            openChat(bean?.uid, bean?.uidName)
        }
    }

    fun loadDetails() {
        // Shown here and hidden in both callbacks, so each finished request closes it whether it
        // succeeds or fails.
        ProgressDialogHelper.showProgressDialog()
        OkGoUtil
            .get<BaseResponse<BuyerDetailBean>>("https://backend.example/api/agent/v1/agent/buyerEntrust/home/buyerSellerEntrustDetails/$productId")
            .execute(object : JsonCallback<BaseResponse<BuyerDetailBean>>() {
                override fun onSuccess(response: Response<BaseResponse<BuyerDetailBean>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    // Replaces any earlier result, and the views below are all filled from this
                    // new value.
                    bean = response.body().data
                    addPageViewProductId(bean?.productId)
                    findViewById<TextView>(R.id.client_details_state).apply {
                        // The label text comes from the bean's own getEntrustState. Only the exact
                        // state ENTRUST is coloured red; any other value, null included, gets the
                        // warning yellow.
                        text = bean?.getEntrustState()
                        setTextColor(
                            if (bean?.entrustState == "ENTRUST") ContextCompat.getColor(
                                mContext,
                                R.color.text_red
                            )
                            else ContextCompat.getColor(
                                mContext,
                                R.color.text_yello_warn
                            )
                        )
                    }
                    findViewById<TextView>(R.id.client_details_name)
                        .apply {
                            text = bean?.tradingName
                        }
                    // With no data or a zero time the layout's default text stays in place; the
                    // start line also shows the entrust count.
                    if ((bean?.entrustStartTime ?: 0) > 0) {
                        findViewById<TextView>(R.id.client_details_startTime).apply {
                            // The formatted start date is followed by three spaces and the count,
                            // so a count of 3 ends the line with 已委托数：3.
                            text =
                                DateUtils.formatShortDateTime(bean?.entrustStartTime) + "   已委托数：" + bean?.entrustNumber
                        }
                    }
                    if ((bean?.entrustEndTime ?: 0) > 0) {
                        findViewById<TextView>(R.id.client_details_endTime).apply {
                            text = "截止日期：" + DateUtils.formatSlashDate(bean?.entrustEndTime)
                        }
                    }
                    findViewById<TextView>(R.id.client_details_type).apply {
                        text = bean?.releaseType
                    }
                    findViewById<TextView>(R.id.client_BrandTv).apply {
                        text = bean?.brand
                    }
                    findViewById<TextView>(R.id.client_ModelTv).apply {
                        text = bean?.series + " " + bean?.model
                    }
                    findViewById<TextView>(R.id.client_details_info).apply {
                        text = bean?.describes
                    }
                    // The city view keeps its default text unless province is present; when it is
                    // shown, province is joined directly to city with no separator.
                    if (bean?.province != null) {
                        findViewById<TextView>(R.id.client_details_city).apply {
                            text = bean?.province + bean?.city
                        }
                    }
                    ImageUtils.loadUrlDefault(
                        bean?.head, (findViewById(R.id.client_details_entrust_head_icon))
                    )
                    findViewById<TextView>(R.id.client_details_entrust_name)
                        .apply {
                            text = bean?.uidName
                        }
                    findViewById<TextView>(R.id.client_details_entrust_phone)
                        .apply {
                            // The view shows the masked phone, while the call dialog uses the full
                            // phone field.
                            text = bean?.desensitizationPhone
                        }
                }

                override fun onError(response: Response<BaseResponse<BuyerDetailBean>>) {
                    // bean keeps its previous value on failure, so the buttons go on using earlier
                    // data, or the call button stays inert if nothing has loaded yet.
                    ErrorBackUtil.onErrorMsg(response)
                    ProgressDialogHelper.hideProgressDialog()
                }
            })
    }

    //拨打电话
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    fun makePhoneCall() {
        // Reached only through the dispatcher after the permission check; if bean is null at that
        // point, nothing happens.
        bean?.let { showCallDialog(it.phone) }
    }

    //    用户首次拒绝权限后再次请求的原因提示
    @OnShowRationale(Manifest.permission.CALL_PHONE)
    fun showRationaleForCallPhone(request: PermissionRequest) {
        // Continues the request at once, without showing the user any explanation first.
        request.proceed()
    }

    //权限被拒绝
    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    fun onCallPhoneDenied() {
        ToastUtils.showShort("没有权限拨打电话")
    }

    fun showCallDialog(phone: String) {
        // The dial happens only on confirm; cancelling just closes the popup.
        XPopup.Builder(mContext).asConfirm("提示", "拨打\"$phone\"电话？", object : OnConfirmListener {
            override fun onConfirm() {
                // ACTION_CALL places the call directly rather than opening the dialer, which is
                // why CALL_PHONE must be granted first.
                val intent = Intent(Intent.ACTION_CALL)
                intent.data = Uri.parse("tel:$phone")
                this@ClientDetailsActivity.startActivity(intent)
            }
        }).show()
    }

    fun openChat(uid: String?, uidName: String?) {
        val chatInfo = ChatInfo()
        // A one-to-one conversation keyed by the person's uid and titled with their name; both
        // come from bean, so they are null if details have not loaded.
        chatInfo.type = V2TIMConversation.V2TIM_C2C
        chatInfo.id = uid
        chatInfo.chatName = uidName
        val intent = Intent(mContext, ChatActivity::class.java)
        intent.putExtra("chatInfo", chatInfo)
        mContext.startActivity(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>, grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result to the dispatcher is what lets it call makePhoneCall or
        // onCallPhoneDenied once the system permission prompt closes.
        ClientDetailsActivityPermissionsDispatcher.onRequestPermissionsResult(
            this, requestCode, grantResults
        )
    }
}
