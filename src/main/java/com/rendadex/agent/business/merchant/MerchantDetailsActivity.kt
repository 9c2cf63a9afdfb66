/*
 * Shows the details of one merchant entrust order and offers actions on it, such as accepting,
 * referring, calling, chatting and viewing the invoice. onCreate reads the product id from the
 * launch intent and starts loadDetails. That call fills every view from the response and stores
 * the result in bean. Each click handler reads bean and does nothing useful while it is still
 * null. A MessageEvent carrying the upload-invoice refresh string runs loadDetails again. Phone
 * calls go through the CALL_PHONE permission flow, so dialing starts only from callPhone.
 */
package com.rendadex.agent.business.merchant

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.blankj.utilcode.util.ToastUtils
import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.business.entrust.AgentHomeActivity
import com.rendadex.agent.business.entrust.IntroduceListActivity
import com.rendadex.agent.business.ixlelix.chat.ChatActivity
import com.rendadex.agent.dialog.PopShareDialog
import com.rendadex.agent.entity.MerchantDetailsBean
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.OkGoUtil
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.youth.banner.indicator.CircleIndicator

import com.lzy.okgo.model.Response
import com.lxj.xpopup.XPopup
import com.youth.banner.Banner
import androidx.core.content.ContextCompat
import app.merchant.permission.callPhoneWithPermissionCheck
import app.merchant.permission.onRequestPermissionsResult
import org.greenrobot.eventbus.EventBus
import app.adapter.GlideImageLoader
import app.adapter.banner.BannerImageAdapter
import app.dialogs.ProgressDialogHelper
import app.util.DateUtils
import app.util.ImageUtils

import kotlinx.android.synthetic.main.activity_merchant_details.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * The PermissionsDispatcher annotations on the methods below pair with
 * callPhoneWithPermissionCheck in onClick and the two-argument onRequestPermissionsResult call,
 * which route the result to callPhone or onCallPhonePermissionDenied.
 */
@RuntimePermissions
class MerchantDetailsActivity : BaseAppCompatActivity() {

    /**
     * Set only in initData. If it is null or empty, loadDetails never runs and the views keep
     * their layout defaults.
     */
    private var productId: String? = ""
    /**
     * Null until the first successful load and replaced on every reload. The click handlers treat
     * null as "nothing loaded yet".
     */
    var bean: MerchantDetailsBean? = null

    companion object {
        /**
         * The "productId" extra key must match the key that initData reads.
         */
        fun launch(mContext: Context, productId: String) {
            val intent = Intent(mContext, MerchantDetailsActivity::class.java)
            intent.putExtra("productId", productId)
            mContext.startActivity(intent)
        }
    }

    /**
     * Fetches the order by appending productId to the path. The progress dialog is hidden in both
     * onError and onSuccess, so it never stays open after a reply.
     */
    private fun loadDetails() {
        ProgressDialogHelper.showProgressDialog()
        OkGoUtil.get<BaseResponse<MerchantDetailsBean>>("http://api.example/api/agent/v1/agent/merchants/entrust/" + productId)
            .execute(object : JsonCallback<BaseResponse<MerchantDetailsBean>>() {
                override fun onError(response: Response<BaseResponse<MerchantDetailsBean>>) {
                    ErrorBackUtil.onErrorMsg(response)
                    ProgressDialogHelper.hideProgressDialog()
                }

                override fun onSuccess(response: Response<BaseResponse<MerchantDetailsBean>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    // Fields are read through bean?. and joined to a unit with +, so a null field
                    // prints as text. For example, a null currentCommission shows "null元".
                    bean = response.body().data
                    //访问量
                    addPageViewProductId(bean?.productId)
                    // Cleared before refilling so that a refresh does not duplicate images. The
                    // same list backs the new banner adapter.
                    images.clear()
                    // The banner starts hidden and is shown only when the image list is non-empty.
                    // A null list also leaves it hidden.
                    merchant_details_mBanner.setVisibility(View.GONE)
                    bean?.image?.let {
                        if (it.isNotEmpty()) {
                            merchant_details_mBanner.setVisibility(View.VISIBLE)
                        }
                        images.addAll(it)
                    }
                    (merchant_details_mBanner as Banner<String, BannerImageAdapter>).setAdapter(BannerImageAdapter(mContext, images))
                        .setIndicator(CircleIndicator(mContext))
                        .addBannerLifecycleObserver(this@MerchantDetailsActivity)
                    //车名
                    merchant_details_Name.setText(bean?.tradingName)
                    // The start time is written only when it is non-empty, so a reload with an
                    // empty value keeps the earlier text.
                    if (!TextUtils.isEmpty(bean?.entrustStartTime)) {
                        //上架时间
                        merchant_details_startTime.setText(DateUtils.formatSlashDateTime(bean?.entrustStartTime))
                    }
                    //当前佣金
                    tv_merchant_current_brokerage.setText(bean?.currentCommission + "元")
                    //车价
                    tv_merchant_price.setText(bean?.quotedPrice + "万元")
                    //委托单号
                    tv_merchant_entrust_number.setText(bean?.entrustNumber)
                    //品牌车型
                    merchant_BrandTv.setText(bean?.brand)
                    // Joins series and model with a space. For example, series "A" and model "B"
                    // give "A B", and two nulls give "null null".
                    merchant_ModelTv.setText(bean?.series + " " + bean?.model)
                    //车辆描述
                    merchant_details_car.setText(bean?.describes)
                    //车辆指导价
                    merchant_details_guide_price.setText(bean?.vendorGuided + "万元")
                    //车辆服务价
                    merchant_details_platform_price.setText(bean?.quotedPrice + "万元")
                    //老车买家佣金
                    merchant_details_old_commission.setText(bean?.fixedCommission + "元")
                    //省市
                    merchant_details_city.setText(bean?.province + " " + bean?.city)

                    // entrustEndTime is parsed with toLong before formatting, so it is expected to
                    // be a numeric string.
                    bean?.entrustEndTime?.let {
                        //结束日期
                        merchant_details_end_time.setText(DateUtils.formatSlashDate(it.toLong()))
                    }
                    //委托状态
                    merchant_details_entrust_state.text = bean?.getEntrustState()
                    // The state text is theme red only for "ENTRUST". Every other value, null
                    // included, uses grey.
                    merchant_details_entrust_state.setTextColor(
                        if (bean?.entrustState == "ENTRUST") ContextCompat.getColor(
                            mContext,
                            R.color.c_theme_red
                        ) else ContextCompat.getColor(mContext, R.color.c_999999)
                    )
                    //显示底部操作栏
                    ll_merchant_btns.setVisibility(View.VISIBLE)
                    // By default the audit row is hidden and the action bar shown. Any non-null
                    // auditState swaps them, even a value none of the three cases below match,
                    // which leaves the commission text and icon unchanged.
                    ll_merchant_details_entrust_audit.setVisibility(View.GONE)
                    bean?.auditState?.let {
                        //显示审核栏，隐藏底部操作栏
                        ll_merchant_details_entrust_audit.setVisibility(View.VISIBLE)
                        ll_merchant_btns.setVisibility(View.GONE)
                        when (it) {
                            //审核通过
                            "THROUGH" -> {
                                //发票佣金
                                iv_merchant_details_commission.text = "审核通过，获取佣金" + bean?.currentCommission + "元"
                                // Only THROUGH and NOT_THROUGH set the icon. REVIEW keeps whatever
                                // icon the layout or an earlier load left.
                                iv_invoice_commission_icon.setImageResource(R.drawable.green_circle)
                            }
                            "REVIEW" -> {
                                //审核中
                                iv_merchant_details_commission.text = "正在审核"
                            }
                            "NOT_THROUGH" -> {
                                //审核驳回
                                iv_merchant_details_commission.text = "审核驳回," + bean?.getAuditOpinion()
                                iv_invoice_commission_icon.setImageResource(R.drawable.red_circle)
                            }
                        }
                        //发票照片
                        bean?.invoiceUrl?.let {
                            // Loaded only when invoiceUrl is non-null. Tapping the icon later
                            // opens the same URL in a viewer.
                            ImageUtils.loadUrlDefault(bean?.invoiceUrl, iv_invoice_icon)
                        }
                    }
                    //委托客户头像
                    bean?.head?.let { head ->
                        ImageUtils.loadUrlDefault(
                            head,
                            merchant_details_entrust_icon
                        )
                    }
                    //姓名
                    merchant_details_entrust_name.setText(bean?.uidName)
                    // Only the desensitized number is displayed. callPhone dials the separate
                    // phone field.
                    merchant_details_entrust_phone.setText(bean?.desensitizationPhone)

                    // Runs after the audit block, so "END" hides the action bar whatever was
                    // decided above.
                    if (bean?.entrustState == "END") {
                        ll_merchant_btns.visibility = View.GONE
                    }
                    // A present forwardId dims the referral row, and onClick then ignores taps on
                    // it.
                    if (TextUtils.isEmpty(bean?.forwardId)) {
                        ll_merchant_transpond.alpha = 1.0f
                    } else {
                        //不可以转发
                        ll_merchant_transpond.alpha = 0.5f
                    }
                }
            })

    }

    /**
     * Builds a one-to-one ChatInfo and passes it under "chatInfo". If bean is null, both id and
     * name are null.
     */
    private fun startChat(userId: String?, userName: String?) {
        val info = ChatInfo()
        info.type = V2TIMConversation.V2TIM_C2C
        info.id = userId
        info.chatName = userName

        val intent = Intent(mContext, ChatActivity::class.java)
        intent.putExtra("chatInfo", info)
        mContext.startActivity(intent)
    }

    /**
     * Filled by loadDetails and handed to the banner adapter on each load.
     */
    val images = ArrayList<String>()

    //弹窗拨打电话
    private fun dialPhone(phone: String) {
        // ACTION_CALL places the call directly instead of opening the dialer. The confirm dialog
        // runs it only after the user agrees, and it is reached only through callPhone once
        // CALL_PHONE is granted.
        XPopup.Builder(mContext) //提示弹窗的标题
            .asConfirm("提示", "拨打\"$phone\"电话？") //点击确定按钮的回调
            { //隐式意图，调用系统的拨号方法。
                val intent = Intent(Intent.ACTION_CALL)
                val data = Uri.parse("tel:$phone")
                intent.data = data
                startActivity(intent)
            }
            .show()
    }

    /**
     * Runs only after CALL_PHONE is granted. It does nothing if details have not loaded.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    fun callPhone() {
        bean?.let {
            dialPhone(it.phone)
        }
    }

    /**
     * Proceeds at once, so the system permission prompt appears without any extra explanation.
     */
    @OnShowRationale(Manifest.permission.CALL_PHONE)
    fun onCallPhoneRationale(request: PermissionRequest) {
        request.proceed()
    }

    //加载图片
    private fun loadInvoiceImage(url: String?) {
        // Opens the image viewer using iv_invoice_icon as the source view, loading the URL with
        // GlideImageLoader.
        XPopup.Builder(mContext)
            .asImageViewer(
                iv_invoice_icon,
                url,
                GlideImageLoader()
            )
            .show()
    }

    fun initData() {
        productId = intent.getStringExtra("productId")
        // Skips the request when no id was passed, and bean stays null.
        if (!TextUtils.isEmpty(productId)) {
            loadDetails()
        }
    }

    fun initListener() {
        setOnClickListener(backLayout)
        setOnClickListener(tv_merchant_accept)
        setOnClickListener(ll_merchant_transpond)
        setOnClickListener(merchant_call_phoneIv)
        setOnClickListener(iv_invoice_icon)
        setOnClickListener(merchant_details_entrust_icon)
        setOnClickListener(iv_share)
        // INVISIBLE hides the share icon while keeping its space in the layout.
        iv_share.visibility = View.INVISIBLE
        //与委托客户聊天
        findViewById<ImageView>(R.id.ivChat).setOnClickListener {
            // Reads bean at tap time. Before the load finishes, the chat opens with null id and
            // name.
            startChat(bean?.uid, bean?.uidName)
        }
    }

    fun initTitle() {
        titleTv.setText("委托详情")
    }

    override fun onClick(v: View?) {
        // The base class handles the view first. The branches below then act on the view id.
        super.onClick(v)
        when (v?.id) {
            R.id.backLayout -> {
                finish()
            }
            //委托客户Icon
            R.id.merchant_details_entrust_icon -> {
                if (null != bean) {
                    val uid = bean?.uid
                    uid?.let {
                        // The agent home page opens only for agent users with a non-null uid.
                        // Other taps do nothing.
                        if (bean!!.isAgentUser()) {
                            AgentHomeActivity.start(mContext, it)
                        }
                    }
                }
            }
            //电话
            R.id.merchant_call_phoneIv -> {
                bean?.let {
                    // Starts the permission check only once details are loaded. The check leads to
                    // callPhone, the rationale or the denied toast.
                    callPhoneWithPermissionCheck()
                }
            }
            //主动接单
            R.id.tv_merchant_accept -> {
                if (null != bean) {
                    // Passes the product id and current commission to the invoice upload screen.
                    // After an upload, the refresh event triggers loadDetails.
                    UploadInvoiceActivity.start(
                        mContext,
                        bean!!.productId,
                        bean!!.currentCommission
                    )
                }
            }
            //转介绍
            R.id.ll_merchant_transpond -> {
                if (null != bean) {
                    // Opens the referral list only when forwardId is empty, matching the
                    // full-opacity row set in loadDetails.
                    if (TextUtils.isEmpty(bean?.forwardId)) {
                        IntroduceListActivity.start(
                            mContext,
                            bean!!.productId,
                            bean!!.fixedCommission
                        )
                    }
                }
            }
            R.id.iv_invoice_icon -> {
                bean?.let {
                    it.invoiceUrl?.let { url ->
                        loadInvoiceImage(url)
                    }
                }
            }
        }
    }

    /**
     * setContentView must come before the init calls because they touch the layout views.
     * loadDetails is asynchronous, so taps before the reply find bean null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_merchant_details)
        // Paired with unregister in onDestroy so that the refresh event stops reaching a destroyed
        // activity.
        EventBus.getDefault().register(this)
        initTitle()
        initData()
        initListener()
        showSharePopup()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Only this exact message reloads the details. Other events are ignored.
        if (event.getMessage() == "com.refresh_upload_invoice") {
            loadDetails()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result so that a grant runs callPhone and a denial runs
        // onCallPhonePermissionDenied.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    fun onCallPhonePermissionDenied() {
        ToastUtils.showShort("没有权限拨打电话")
    }

    //分享弹窗
    private fun showSharePopup() {
        // Constructs the share dialog without calling show here.
        PopShareDialog(mContext)
    }

}
