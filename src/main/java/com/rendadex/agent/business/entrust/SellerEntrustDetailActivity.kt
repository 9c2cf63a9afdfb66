/*
 * Shows one seller entrust for a product: it loads the detail by product id, fills the page, and
 * handles accepting, calling the seller, sharing and recommending clue customers. onCreate sets
 * the layout and then runs initTitle, initData, initListener and initShareDialog in that order.
 * initData starts the GET request, and its success callback stores the result in sellerDetail,
 * fills the banner and calls bindDetail. Every click branch in onClick reads sellerDetail, so taps
 * before the load finishes do nothing. The optional agentUid extra is sent with both requests and
 * decides whether the detail content is hidden.
 */
package com.rendadex.agent.business.entrust

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lzy.okgo.model.Response
import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.dialog.PopShareDialog
import com.rendadex.agent.entity.IntroduceParams
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.entity.SellerDetailBean
import com.rendadex.agent.entity.ShareBean
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.OkGoUtil
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import app.adapter.banner.BannerImageAdapter
import app.adapter.banner.callPhoneWithPermissionWithPermissionCheck
import app.adapter.banner.onRequestPermissionsResult
import app.dialogs.ProgressDialogHelper
import app.util.DateUtils
import app.util.ImageUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * 卖家委托详情
 * 返回的 aboolean 为 false 且没有 agentUid 时隐藏详情内容
 */
@RuntimePermissions
class SellerEntrustDetailActivity : BaseAppCompatActivity() {


    /**
     * Read from the "productId" extra in initData; when it is null or empty no request is made and
     * the page keeps its layout defaults.
     */
    private var productId: String?=null

    /**
     * One list shared with the banner adapter; loadDetail clears and refills it on each success so
     * images are not added twice.
     */
    var bannerImages = arrayListOf<String>()

    /**
     * Null until loadDetail succeeds, and replaced by each response; the !! uses elsewhere depend
     * on onClick reaching them only after a null check.
     */
    var sellerDetail:SellerDetailBean?=null
    /**
     * Overwritten in initData by the "agentUid" extra, which is null when startDetail is used; it
     * is the query parameter on load, the preferred forwardAgentId on accept, and part of the
     * hide-content test.
     */
    var agentUid:String? =""

    //分享弹窗
    private var shareDialog: PopShareDialog? = null
    //分享参数
    private var shareBean:ShareBean?=null

    /**
     * Writes the response into the views; a null bean returns with nothing changed, and optional
     * fields such as start time, avatar, end time and province are written only when non-null, so
     * those views otherwise keep their layout text.
     */
    private fun bindDetail(bean:SellerDetailBean?){
        bean ?:return
            findViewById<TextView>(R.id.carName).text = bean.tradingName
            bean.entrustStartTime?.apply {
                findViewById<TextView>(R.id.msgTv).text = DateUtils.formatShortDateTime(this.toLong())+" 已委托数："+bean.entrustNumber+"  原始佣金：¥ "+bean.fixedCommission
            }
            findViewById<TextView>(R.id.priceTv).text = bean.currentCommission
            bean.head?.apply {
                ImageUtils.loadRoundedImage(this,findViewById(R.id.seller_details_icon),2f,false)
            }
            bean.entrustEndTime?.apply {
                findViewById<TextView>(R.id.endTimeTv).text = "截止日期："+DateUtils.formatSlashDate(this.toLong())
            }
            findViewById<TextView>(R.id.nameTv).text = bean.uidName
            findViewById<TextView>(R.id.phoneTv).text = bean.desensitizationPhone
            findViewById<TextView>(R.id.carTypeTv).text = bean.releaseType
            findViewById<TextView>(R.id.carBrandTv).text = bean.brand
            findViewById<TextView>(R.id.carModelTv).text = bean.series+" "+bean.model
            findViewById<TextView>(R.id.carMsgTv).text = bean.describes

            //地区
            bean.province?.apply {
                findViewById<TextView>(R.id.addressTv).text = "$this ${bean.city}"
            }
            findViewById<TextView>(R.id.dealerTv).text = bean.storeName
            // With no storeNameId the store row is removed, so the storeDetailsTv branch in
            // onClick cannot be tapped.
            findViewById<ConstraintLayout>(R.id.cl_storeDetail).visibility = if(TextUtils.isEmpty(bean.storeNameId)) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.moneyTv).text = "¥"+bean.quotedPrice+"万元"

            //forwardId 不为空时隐藏推荐部分，并将转发按钮置灰
            findViewById<LinearLayout>(R.id.ll_introduce_layouts).visibility = if(TextUtils.isEmpty(bean.forwardId)) View.VISIBLE else View.INVISIBLE
            // A non-empty forwardId also makes onClick ignore taps on this button, so the half
            // alpha only signals a disabled state.
            if(TextUtils.isEmpty(bean.forwardId)) findViewById<LinearLayout>(R.id.ll_seller_transpond).alpha = 1.0F else findViewById<LinearLayout>(R.id.ll_seller_transpond).alpha = 0.5F

            //线索数量
            when(bean.customerVOS?.size){
                1 -> {
                    findViewById<LinearLayout>(R.id.oneClueLayout).visibility =View.VISIBLE
                    findViewById<LinearLayout>(R.id.twoClueLayout).visibility =View.GONE
                    findViewById<LinearLayout>(R.id.threeClueLayout).visibility =View.GONE

                    findViewById<TextView>(R.id.oneClueTv).text = bean.customerVOS!![0].nickname + " "+ bean.customerVOS!![0].clueCount
                }
                2 -> {
                    findViewById<LinearLayout>(R.id.oneClueLayout).visibility =View.VISIBLE
                    findViewById<LinearLayout>(R.id.twoClueLayout).visibility =View.VISIBLE
                    findViewById<LinearLayout>(R.id.threeClueLayout).visibility =View.GONE

                    findViewById<TextView>(R.id.oneClueTv).text = bean.customerVOS!![0].nickname + " "+ bean.customerVOS!![0].clueCount
                    findViewById<TextView>(R.id.twoClueTv).text = bean.customerVOS!![1].nickname + " "+ bean.customerVOS!![1].clueCount
                }
                3 -> {
                    findViewById<LinearLayout>(R.id.oneClueLayout).visibility =View.VISIBLE
                    findViewById<LinearLayout>(R.id.twoClueLayout).visibility =View.VISIBLE
                    findViewById<LinearLayout>(R.id.threeClueLayout).visibility =View.VISIBLE

                    findViewById<TextView>(R.id.oneClueTv).text = bean.customerVOS!![0].nickname + " "+ bean.customerVOS!![0].clueCount
                    findViewById<TextView>(R.id.twoClueTv).text = bean.customerVOS!![1].nickname + " "+ bean.customerVOS!![1].clueCount
                    findViewById<TextView>(R.id.threeClueTv).text = bean.customerVOS!![2].nickname + " "+ bean.customerVOS!![2].clueCount
                }
            }

            //是否接受委托
            if(bean.accept){
                findViewById<TextView>(R.id.tv_seller_accept).text = "已接受委托"
            }else{
                findViewById<TextView>(R.id.tv_seller_accept).text = "接受委托"
            }

    }

    private fun initShareDialog() {
        shareDialog = PopShareDialog(mContext)
    }

    /** 确认接受委托 */
    private fun showAcceptConfirm(){
        // Does nothing before the detail loads; the confirm callback passes the captured bean to
        // acceptEntrust.
        sellerDetail?.let { bean ->
            XPopup.Builder(mContext)
                .asConfirm("提示","确认接受委托？"){
                    acceptEntrust(bean)
                }.show()
        }
    }

    /** 接受委托，成功则将按钮变为“已接受委托” */
    private fun acceptEntrust(bean:SellerDetailBean){
        // The progress dialog is hidden again in both onError and onSuccess.
        ProgressDialogHelper.showProgressDialog()
        val jsonObject = JSONObject()
        jsonObject.put( "commisson", bean.fixedCommission)
        jsonObject.put( "commissonType", bean.commissonType)
        jsonObject.put( "productId", bean.productId)
        jsonObject.put( "ratio", bean.ratio)
        // When the page was opened for an agent, that agent's uid is sent as forwardAgentId;
        // otherwise the seller's uid from the detail is sent.
        if(!TextUtils.isEmpty(agentUid)) {
            jsonObject.put("forwardAgentId", agentUid)
        }
        else {
            jsonObject.put("forwardAgentId", bean.uid)
        }

        OkGoUtil.post<BaseResponse<Boolean>>("http://api.example/api/agent/v1/agent/home/sellerEntrustDetails/accept")
            .upJson(jsonObject)
            .execute(object : JsonCallback<BaseResponse<Boolean>>(){
                override fun onError(response: Response<BaseResponse<Boolean>>?) {
                    super.onError(response)
                    ProgressDialogHelper.hideProgressDialog()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<Boolean>>) {
                    // The two events let screens subscribed to these keys reload their release
                    // lists; setting the label afterwards makes later taps on the button skip the
                    // confirm dialog.
                    EventBus.getDefault().post(MessageEvent("com.refresh_release_info"))
                    EventBus.getDefault().post(MessageEvent("com.refresh_seller_release_info"))
                    ProgressDialogHelper.hideProgressDialog()
                    ToastUtils.showShort("接受委托成功")
                    findViewById<TextView>(R.id.tv_seller_accept).text = "已接受委托"
                }
            })
    }

    /** 网络请求 */
    private fun loadDetail(){
        // Calls are chained: showProgressDialog here, and hideProgressDialog in whichever callback
        // runs.
        ProgressDialogHelper.showProgressDialog()

        // Product id goes into the path and agentUid into the query parameters.
        OkGoUtil.get<BaseResponse<SellerDetailBean>>("http://api.example/api/agent/v1/agent/home/sellerEntrustDetails/$productId")
            .params("agentUid", agentUid)
            .execute(object : JsonCallback<BaseResponse<SellerDetailBean>>(){
                override fun onError(response: Response<BaseResponse<SellerDetailBean>>) {
                    ErrorBackUtil.onErrorMsg(response)
                    ProgressDialogHelper.hideProgressDialog()
                }

                override fun onSuccess(response: Response<BaseResponse<SellerDetailBean>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    // data may be null; bindDetail then returns at once and the hide check below
                    // is false.
                    sellerDetail = response.body().data
                    //埋点
                    addPageViewProductId(sellerDetail?.productId)
                    // The banner is hidden first and shown only for a non-empty image list, so a
                    // response without images does not show an empty banner.
                    bannerImages.clear()
                    findViewById<Banner<*, *>>(R.id.seller_details_mBanner).visibility = View.GONE
                    sellerDetail?.image?.apply {
                        if(this.isNotEmpty()){findViewById<Banner<*, *>>(R.id.seller_details_mBanner).visibility = View.VISIBLE}
                        bannerImages.addAll(this)
                    }
                    // A new adapter over the shared list is attached on every success; the
                    // lifecycle observer ties the banner to this activity's lifecycle.
                    findViewById<Banner<String, BannerImageAdapter>>(R.id.seller_details_mBanner).apply {
                        setAdapter(BannerImageAdapter(mContext,bannerImages))
                        indicator = CircleIndicator(mContext)
                        addBannerLifecycleObserver(this@SellerEntrustDetailActivity)
                    }

                    bindDetail(sellerDetail)
                    //aboolean 为 false 且没有 agentUid 时隐藏详情内容
                    if(sellerDetail?.aboolean == false && TextUtils.isEmpty(agentUid)){
                        hideContent()
                    }
                }
            })
    }

    /** 隐藏详情内容和推荐部分 */
    private fun hideContent(){
        // INVISIBLE rather than GONE keeps the space these blocks take in the layout.
        findViewById<LinearLayout>(R.id.ll_seller_content).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.ll_introduce_layouts).visibility = View.INVISIBLE
    }

    /** 确认后调起打电话 */
    private fun callPhone(phone:String){
        // ACTION_CALL starts the call at once instead of opening the dialer, so it needs
        // CALL_PHONE; that is why it is reached only through callPhoneWithPermission.
        XPopup.Builder(mContext)
            .asConfirm("提示","拨打\"$phone\"电话？", OnConfirmListener {
                    val intent = Intent(Intent.ACTION_CALL)
                    val data = Uri.parse("tel:$phone")
                    intent.data = data
                    startActivity(intent)
            }).show()
    }
    /**
     * The request proceeds straight away without showing the user any explanation.
     */
    @OnShowRationale(android.Manifest.permission.CALL_PHONE)
    fun showCallRationale(request: PermissionRequest) {
        request.proceed()
    }

    /**
     * Runs once CALL_PHONE is granted; the !! relies on onClick calling the permission check only
     * after sellerDetail is loaded.
     */
    @NeedsPermission(android.Manifest.permission.CALL_PHONE)
    fun callPhoneWithPermission() {
        val phone = sellerDetail!!.phone
        callPhone(phone)
    }

    @OnPermissionDenied(android.Manifest.permission.CALL_PHONE)
    fun onCallPhoneDenied() {
        ToastUtils.showShort("没有权限拨打电话")
    }

    /**
     * Passes the result to the generated PermissionsDispatcher helper, which then runs
     * callPhoneWithPermission or onCallPhoneDenied.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }


    /** 引荐处理 */
    private var introduceParams = IntroduceParams()
    /**
     * Cleared on every submit and assigned by reference to introduceParams each time.
     */
    private val pointAgentIds =ArrayList<String>()
    /**
     * Checkbox n maps to customerVOS entry n-1. For example, boxes one and three checked send the
     * ids of entries 0 and 2 along with the fixed commission and product id.
     */
    private fun submitIntroduce() {
        pointAgentIds.clear()
        if(findViewById<CheckBox>(R.id.oneClueCk).isChecked) pointAgentIds.add(sellerDetail?.customerVOS?.get(0)!!.id)
        if(findViewById<CheckBox>(R.id.twoClueCk).isChecked) pointAgentIds.add(sellerDetail?.customerVOS?.get(1)!!.id)
        if(findViewById<CheckBox>(R.id.threeClueCk).isChecked) pointAgentIds.add(sellerDetail?.customerVOS?.get(2)!!.id)

        introduceParams.fixedCommission = sellerDetail!!.fixedCommission
        introduceParams.productId = productId
        introduceParams.pointAgentId = pointAgentIds
        IntroduceCommitActivity.start(mContext,introduceParams)
    }

    /**
     * Reads the extras and starts the request before the listeners are set; the response arrives
     * asynchronously, so that order is harmless.
     */
    fun initData() {
        productId = intent.getStringExtra("productId")
        agentUid = intent.getStringExtra("agentUid")
        if(!TextUtils.isEmpty(productId)) loadDetail()
    }

    /**
     * Each view registered here has a branch in onClick below.
     */
    fun initListener() {
        setOnClickListener(findViewById<LinearLayout>(R.id.backLayout))
        setOnClickListener(findViewById<LinearLayout>(R.id.ll_seller_transpond))
        setOnClickListener(findViewById<TextView>(R.id.tv_seller_accept))
        setOnClickListener(findViewById<ImageView>(R.id.call_phoneIv))
        setOnClickListener(findViewById<TextView>(R.id.storeDetailsTv))
        setOnClickListener(findViewById<ImageView>(R.id.seller_details_icon))
        setOnClickListener(findViewById<ImageView>(R.id.iv_share))
    }

    fun initTitle() {
        findViewById<TextView>(R.id.titleTv).text = "委托详情"
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            //返回
            R.id.backLayout ->{
                finish()
            }
            //拨打电话
            R.id.call_phoneIv ->{
                sellerDetail?.let {
                    // The generated check asks for CALL_PHONE when needed and then calls
                    // callPhoneWithPermission.
                    callPhoneWithPermissionWithPermissionCheck()
                }
            }
            //引荐中心
            R.id.ll_seller_transpond ->{
                //forwardId 为空时才能操作
                sellerDetail?.apply {
                    // Only when forwardId is empty: with no clue checked it opens the introduce
                    // list for this product and commission, otherwise it submits the checked
                    // clues.
                    if(TextUtils.isEmpty(this.forwardId)){
                        if(!findViewById<CheckBox>(R.id.oneClueCk).isChecked
                            && !findViewById<CheckBox>(R.id.twoClueCk).isChecked
                            && !findViewById<CheckBox>(R.id.threeClueCk).isChecked){

                            IntroduceListActivity.start(mContext,this.productId,this.fixedCommission)

                        }else{
                            submitIntroduce()
                        }
                    }
                }

            }
            //接受委托
            R.id.tv_seller_accept ->{
                // Tapping an already accepted entrust does nothing, because the label text is used
                // as the accepted flag.
                if(findViewById<TextView>(R.id.tv_seller_accept).text.toString() !="已接受委托"){
                    showAcceptConfirm()
                }
            }
            //头像点击
            R.id.seller_details_icon ->{
                // Opens the agent home page only when a uid exists and the seller is an agent
                // user.
                sellerDetail?.uid?.let { uid ->
                    if(sellerDetail!!.isAgentUser()) AgentHomeActivity.start(mContext,uid)
                }
            }
            //店铺详情
            R.id.storeDetailsTv ->{
                sellerDetail?.storeNameId?.let { StoreHomePageActivity.start(mContext,it) }
            }
            //分享
            R.id.iv_share ->{
                // The share bean is rebuilt from the current detail on every tap and handed to the
                // dialog created in onCreate. When tradingName is empty, series and model are
                // joined with no space, for example "A" and "B" give "AB"; the first image, if
                // any, becomes the icon.
                sellerDetail?.let { bean ->
                    val share = ShareBean().apply {
                        appUrl = bean.shareUrl
                        appDesc = "你的朋友${mSp.getUserName()}给你分享了一个委托信息，快来围观，一起赚钱！"
                        groupDesc = "你的朋友分享了一个委托信息，快来围观，一起赚钱！"
                        //tradingName空的时候用型号配置
                        appTitleFriend = if(TextUtils.isEmpty(bean.tradingName)) bean.series + bean.model else bean.tradingName
                        appTitleGroup = groupDesc

                        bean.image?.apply {
                            if(this.isNotEmpty()) iconUrl = this[0]
                        }
                    }
                    shareBean = share

                    shareDialog?.shareAppBean = share
                    XPopup.Builder(mContext).asCustom(shareDialog).show()
                }
            }
        }
    }
    /**
     * The layout must be set before the init calls, since each of them uses findViewById.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.seller_entrust_detail_layout)
        initTitle()
        initData()
        initListener()
        initShareDialog()
    }

    /**
     * startDetail omits agentUid, so the hide-content rule can apply and the accept request falls
     * back to the seller's uid; startDetailForAgent passes one.
     */
    companion object SellerEntrustDetailLauncher{
        fun startDetail(mContext: Context,productId:String){
            val intent = Intent(mContext, SellerEntrustDetailActivity::class.java)
            intent.putExtra("productId",productId)
            mContext.startActivity(intent)
        }
        fun startDetailForAgent(mContext: Context,productId:String,agentUid:String){
            val intent = Intent(mContext, SellerEntrustDetailActivity::class.java)
            intent.putExtra("productId",productId)
            intent.putExtra("agentUid",agentUid)
            mContext.startActivity(intent)
        }
    }

}
