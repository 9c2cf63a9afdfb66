/*
 * Shows one buyer entrust in detail, fetched by the productId passed in the launching intent.
 * loadDetail fetches the record, stores it in buyerDetail and hands it to bindDetail, which fills
 * the banner, texts and accept label. The accept button opens a confirm dialog whose listener
 * calls acceptEntrust; on success that posts two EventBus refresh events and reloads the detail.
 * Chat and phone buttons read the same buyerDetail and do nothing until a load has succeeded; they
 * only reach the customer once the accept flag is true. Calling first goes through the
 * PermissionsDispatcher CALL_PHONE flow, then a confirm dialog.
 */
package com.rendadex.agent.business.entrust

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.business.ixlelix.chat.ChatActivity
import app.dialogs.ProgressDialogHelper
import com.rendadex.agent.entity.BuyerDetailBean
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.OkGoUtil
import app.util.DateUtils
import app.util.ImageUtils
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.youth.banner.indicator.CircleIndicator

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lzy.okgo.model.Response
import com.youth.banner.Banner
import app.adapter.banner.BannerImageAdapter
import app.adapter.banner.callPhoneWithPermissionWithPermissionCheck
import app.adapter.banner.onRequestPermissionsResult

import org.greenrobot.eventbus.EventBus

import kotlinx.android.synthetic.main.activity_buyer_entrust_detail.*

import org.json.JSONObject

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * 买车委托详情
 */
@RuntimePermissions
class BuyerEntrustDetailActivity : BaseAppCompatActivity(){

    /**
     * Read once from the intent extra; when it is null no request is made, buyerDetail stays null
     * and every button except back does nothing.
     */
    private var productId : String? = null
    /**
     * Null until a load succeeds; each successful load replaces it, and all click handlers read
     * it.
     */
    var buyerDetail : BuyerDetailBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initData and initListener, because both touch views from
        // it through the synthetic accessors.
        setContentView(R.layout.activity_buyer_entrust_detail)
        initData()
        initListener()
    }

    private fun initData() {
        productId = intent.getStringExtra("productId")
        productId?.apply {
            loadDetail()
        }
    }

    /**
     * Registers the four tappable views so that their clicks arrive in onClick below.
     */
    private fun initListener() {
        setOnClickListener(backLayout)
        setOnClickListener(chatIv)
        setOnClickListener(tv_buyer_accept)
        setOnClickListener(iv_buyer_call_phone)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.backLayout -> {
                finish()
            }
            R.id.tv_buyer_accept -> {
                // Checks both the bean flag and the label text. acceptEntrust sets the label to
                // the accepted text before the follow-up reload returns, so a second tap in that
                // window does not reopen the dialog.
                if(buyerDetail != null && !buyerDetail!!.accept){
                    val acceptRes = tv_buyer_accept.text.toString()
                    if(acceptRes != "已接受委托"){
                        showAcceptDialog()
                    }
                }
            }
            R.id.chatIv -> {
                if(buyerDetail != null){
                    // Chat opens only for an accepted entrust, as a one-to-one conversation whose
                    // id is the bean's uid.
                    if(buyerDetail!!.accept){
                        val chatInfo = ChatInfo()
                        chatInfo.type = V2TIMConversation.V2TIM_C2C
                        chatInfo.id = buyerDetail?.uid
                        chatInfo.chatName = buyerDetail?.uidName
                        val intent = Intent(mContext,ChatActivity::class.java)
                        intent.putExtra("chatInfo",chatInfo)
                        mContext.startActivity(intent)
                    }else{
                        ToastUtils.showShort("接受委托后才能联系客户！")
                    }
                }
            }
            R.id.iv_buyer_call_phone -> {
                if(buyerDetail != null){
                    // Runs the library's CALL_PHONE check, which leads to callPhoneWithPermission,
                    // showCallRationale or onCallPermissionDenied below.
                    callPhoneWithPermissionWithPermissionCheck()
                }
            }
        }
    }

    /**
     * 显示接受委托
     */
    private fun showAcceptDialog(){
        buyerDetail?.apply {
            // The listener keeps the bean as it was when the dialog opened, so a reload finishing
            // meanwhile does not change which productId is accepted.
            XPopup.Builder(mContext)
                    .asConfirm("提示","确认接受委托？", AcceptClickListener(this,this@BuyerEntrustDetailActivity))
                    .show()
        }
    }

    /**
     * Confirming only forwards the captured bean to acceptEntrust on the activity it holds.
     */
    class AcceptClickListener(private val bean : BuyerDetailBean,private val activity: BuyerEntrustDetailActivity) : OnConfirmListener {
        override fun onConfirm() {
            activity.acceptEntrust(bean)
        }
    }

    private fun acceptEntrust(buyerDetail: BuyerDetailBean){
        // The progress dialog is hidden in both callbacks, so every path out of the request closes
        // it.
        ProgressDialogHelper.showProgressDialog()
        val params = JSONObject()
        params.put("productId", buyerDetail.productId)
        OkGoUtil.post<BaseResponse<Boolean>>("http://app.example/api/agent/v1/agent/home/sellerEntrustDetails/accept")
                .upJson(params)
                .execute(object : JsonCallback<BaseResponse<Boolean>>(){
                    override fun onError(response: Response<BaseResponse<Boolean>>?) {
                        super.onError(response)
                        ProgressDialogHelper.hideProgressDialog()
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<Boolean>>) {
                        // Broadcasts two refresh events, presumably so other screens that
                        // subscribe to these keys can update their lists.
                        EventBus.getDefault().post(MessageEvent("com.refresh_release_info"))
                        EventBus.getDefault().post(MessageEvent("com.refresh_client_release_info"))
                        ProgressDialogHelper.hideProgressDialog()
                        ToastUtils.showShort("接受委托成功")
                        // The reload rebinds the label from the server's accept flag once it
                        // returns; the line below marks it accepted right away.
                        loadDetail()
                        tv_buyer_accept.text = "已接受委托"
                    }
                })
    }

    /**
     * 主动获取详情
     */
    private fun loadDetail(){
        ProgressDialogHelper.showProgressDialog()
        // Builds the URL from the productId field, not from any bean, so it works for the first
        // load and for reloads.
        OkGoUtil.get<BaseResponse<BuyerDetailBean>>("http://app.example/api/agent/v1/agent/buyerEntrust/home/buyerSellerEntrustDetails/$productId")
                .execute(object : JsonCallback<BaseResponse<BuyerDetailBean>>() {
                    override fun onError(response: Response<BaseResponse<BuyerDetailBean>>) {
                        ErrorBackUtil.onErrorMsg(response)
                        ProgressDialogHelper.hideProgressDialog()
                    }

                    override fun onSuccess(response: Response<BaseResponse<BuyerDetailBean>>) {
                        ProgressDialogHelper.hideProgressDialog()
                        // A response with null data sets buyerDetail to null, and the views keep
                        // whatever they showed before.
                        buyerDetail = response.body().data
                        buyerDetail?.apply {
                            bindDetail(this)
                            addPageViewProductId(this.productId)
                        }
                    }
                })
    }

    /**
     * One list is reused for the banner; it is cleared on each bind so reloads do not stack
     * duplicate images.
     */
    private val bannerImages = ArrayList<String>()

    private fun bindDetail(bean : BuyerDetailBean){
        // The banner is hidden only when image is null. For an empty list, for example, its
        // visibility is left as it was and an adapter with no items is set.
        var isSetImg = false
        bean.image?.apply {
            if (this.isNotEmpty()) {
                client_details_mBanner.visibility = View.VISIBLE
            }
            bannerImages.clear()
            bannerImages.addAll(this)
            (client_details_mBanner as Banner<String, BannerImageAdapter>).setAdapter(BannerImageAdapter(mContext, bannerImages))
            client_details_mBanner.setIndicator(CircleIndicator(mContext))
            client_details_mBanner.addBannerLifecycleObserver(this@BuyerEntrustDetailActivity)
            isSetImg = true
        }
        if (!isSetImg) {
            client_details_mBanner.visibility = View.GONE
        }
        carName.text = bean.tradingName
        // A start or end time of 0 or less leaves that text unchanged rather than formatting an
        // epoch date.
        if (bean.entrustStartTime > 0) {
            tv_startTime_entrustNum.text = DateUtils.formatShortDateTime(bean.entrustStartTime) + " 已委托数：${bean.entrustNumber}"
        }
        if (bean.entrustEndTime > 0) {
            endTimeTv.text = "截止日期：" + DateUtils.formatSlashDate(bean.entrustEndTime)
        }
        ImageUtils.loadRoundedImage(bean.head, buyer_head, 2f, true)
        carTypeTv.text = "新车"
        nameTv.text = bean.uidName
        phoneTv.text = bean.desensitizationPhone

        carBrandTv.text = bean.brand
        carModelTv.text = "${bean.series} ${bean.model}"
        carMsgTv.text = bean.describes
        // The address is written only when a province is present; otherwise addressTv keeps its
        // previous text.
        bean.province?.apply {
            addressTv.text = "${bean.province}${bean.city}"
        }

        // The label always follows the server's flag, which is how the reload after acceptEntrust
        // confirms the accepted state.
        if(bean.accept){//已接受委托
            tv_buyer_accept.text = "已接受委托"
        }else{
            tv_buyer_accept.text = "接受委托"
        }
    }

    //=============================================打电话流程动态权限申请
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    fun callPhoneWithPermission(){
        // Reached only with CALL_PHONE granted, yet it still checks the accept flag, because the
        // button itself is guarded only by a non-null buyerDetail.
        buyerDetail?.apply {
            if(this.accept){
                callPhone(this.phone!!)
            }else{
                ToastUtils.showShort("接受委托后才能联系客户！")
            }
        }

    }

    @OnShowRationale(Manifest.permission.CALL_PHONE)
    fun showCallRationale(request: PermissionRequest){
        // Continues the request at once, without any explanation dialog.
        request.proceed()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to the library helper so that the annotated granted or denied callback
        // runs.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    fun onCallPermissionDenied(){
        ToastUtils.showShort("没有权限拨打电话")
    }

    /**
     * 拨打电话
     */
    private fun callPhone(phone : String){
        // ACTION_CALL dials without further user input, so this dialog is the user's only chance
        // to cancel.
        XPopup.Builder(mContext)
                .asConfirm("提示","拨打\"$phone\"电话？",object : OnConfirmListener {
                    override fun onConfirm() {
                        val intent = Intent(Intent.ACTION_CALL)
                        intent.data = Uri.parse("tel:$phone")
                        startActivity(intent)
                    }
                })
                .show()
    }

    companion object{
        /**
         * Puts the productId under the same extra key that initData reads.
         */
        fun start(mContext: Context,productId : String){
            val intent = Intent(mContext,BuyerEntrustDetailActivity::class.java)
            intent.putExtra("productId",productId)
            mContext.startActivity(intent)
        }
    }

}
