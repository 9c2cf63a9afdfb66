/*
 * Shows one entrusted listing, identified by a productId passed as an intent extra. A GET request
 * loads the details, and bindDetails fills the labels and the shared audit list behind the
 * AuditAdapter. It also sets the state text and the refund button. releaseDetails holds the last
 * loaded result, and onClick reads it to decide whether a refund confirmation may open; a
 * confirmed refund sends a PUT request. The screen registers with EventBus for its lifetime and
 * reloads the details when a refresh message arrives.
 */
package com.rendadex.agent.business.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.lzy.okgo.model.Response
import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.entity.AuditInfo
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.entity.ReleaseDetailsInfo
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.OkGoUtil

import kotlinx.android.synthetic.main.activity_release_car_details.*

import app.adapter.AuditAdapter
import app.adapter.GlideImageLoader
import app.dialogs.ProgressDialogHelper
import com.lxj.xpopup.XPopup
import app.util.DateUtils
import com.blankj.utilcode.util.ActivityUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class ReleaseCarDetailsActivity : BaseAppCompatActivity() {

    /**
     * 列表使用适配器
     */
    private var auditAdapter: AuditAdapter? = null
    /**
     * This is the same list instance the adapter holds. bindDetails changes it in place and then
     * notifies the adapter, so the reference must never be replaced.
     */
    private val auditInfos: ArrayList<AuditInfo> = ArrayList()
    private var productId: String? = null // 产品ID
    /**
     * This stays null until a load succeeds. While it is null, refund taps are ignored.
     */
    var releaseDetails: ReleaseDetailsInfo? = null // 详情对象

    companion object Launcher {
        /**
         * The "productId" extra key must match the one read in loadProductId.
         */
        fun launch(mContext: Context, productId: String) {
            val intent = Intent(mContext, ReleaseCarDetailsActivity::class.java)
            intent.putExtra("productId", productId)
            ActivityUtils.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_release_car_details)
        // Registration here is paired with unregister in onDestroy, so events stop once the screen
        // is gone.
        EventBus.getDefault().register(this)
        //加载参数
        loadProductId()
        //初始化标题
        initTitle()
        //初始化监听
        initListener()
        //加载详情数据
        loadDetails()
        //初始化审核列表
        initAuditList()
    }

    //初始化审核列表
    private fun initAuditList() {
        auditAdapter = AuditAdapter(auditInfos)
        rcv_release_audit_info.layoutManager = LinearLayoutManager(mContext)
        rcv_release_audit_info.adapter = auditAdapter
        //设置绑定监听事件
        auditAdapter?.addChildClickViewIds(R.id.tv_audit_invoice_info, R.id.tv_audit_invoice_see)
        auditAdapter?.setOnItemChildClickListener { baseQuickAdapter, view, position ->
            val auditInfo = baseQuickAdapter.data[position] as AuditInfo
            when (view.id) {
                // 查看发票
                R.id.tv_audit_invoice_see -> {
                    // The row position is passed so showInvoiceImage can find that row's image
                    // view as the viewer's source.
                    showInvoiceImage(position, auditInfo.invoiceUrl)
                }

                //跳转审核详情
                R.id.tv_audit_invoice_info -> {
                    SellerEntrustAuditActivity.Starter.start(
                        mContext,
                        auditInfo.productId,
                        auditInfo.entrustPeopleId
                    )
                }
            }
        }
    }

    //获取上个流程参数
    private fun loadProductId() {
        productId = intent.getStringExtra("productId")
    }

    /** 从详情加载数据 */
    private fun bindDetails(details: ReleaseDetailsInfo) {
        // 委托审核记录
        auditInfos.clear()
        // The list is cleared first, so a reload replaces the old records instead of appending to
        // them. A null auditList leaves the list empty.
        if (details.auditList != null) {
            auditInfos.addAll(details.auditList)
        }
        auditAdapter?.notifyDataSetChanged()

        // 名称
        releaseDetailsName.setData(details.tradingName)
        // 委托类型
        releaseDetailsType.setData(details.releaseType)
        // 委托车型
        releaseDetailsModel.setData(details.brand + " " + details.series + "  " + details.model)
        // 车辆信息
        releaseDetailsDetail.setData(details.describes)
        // 所在城市
        releaseDetailsCity.setData(details.province + " " + details.city)
        // 委托开始结束时间
        tv_release_start_time.text = DateUtils.formatSlashDateTime(details.entrustStartTime) // 开始时间
        // The end time is shown only when present. It is parsed with toLong, so a non-numeric
        // value throws NumberFormatException.
        details.entrustEndTime?.let {
            releaseEndTime.setData(DateUtils.formatSlashDate(details.entrustEndTime.toLong())) // 结束时间
        }
        // 委托编号
        releaseNumber.setData(details.entrustNumber)
        // 委托价格
        tv_release_price_money.text = details.quotedPrice + "万元"
        // 委托佣金
        tv_release_brokerage_money.text = details.fixedCommission + "元"

        //是否已申请退款判断
        updateRefundButton(details.isApplyRefund)
        // The button is hidden again on every bind, so a reload after a state change does not
        // leave it visible.
        tv_release_refund_submit.visibility = View.GONE
        // States that are not listed produce empty text.
        tv_release_state.text = when (details.entrustState) {
            "NOT_ENTRUST" -> "未委托"
            "ENTRUST" -> "委托中"
            "END" -> {
                //如果已结束且没有代理订单，才可申请退款
                if (details.auditList.isNullOrEmpty()) {
                    tv_release_refund_submit.visibility = View.VISIBLE
                }
                "已结束"
            }
            "COMPLETE" -> "已完成"
            else -> ""
        }
        // The highlight color is used only for the "ENTRUST" state; every other state, including
        // unknown ones, uses color_333333.
        tv_release_state.setTextColor(
            if ("ENTRUST" == details.entrustState) {
                ContextCompat.getColor(mContext, R.color.color_FF7400)
            } else {
                ContextCompat.getColor(mContext, R.color.color_333333)
            }
        )
    }

    /** 加载委托数据 */
    private fun loadDetails() {
        // Both callbacks hide the dialog, so it closes whether the request succeeds or fails.
        ProgressDialogHelper.showProgressDialog()
        OkGoUtil
            .get<BaseResponse<ReleaseDetailsInfo>>("http://api.example/api/agent/v1/agent/my/home/releaseDetails/" + productId)
            .execute(object : JsonCallback<BaseResponse<ReleaseDetailsInfo>>() {
                override fun onSuccess(response: Response<BaseResponse<ReleaseDetailsInfo>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    // 数据接收
                    releaseDetails = response.body().data
                    // A response with no data still sets releaseDetails to null, which disables
                    // refund taps. The visible fields keep their previous values.
                    releaseDetails?.let { bindDetails(it) }
                }

                override fun onError(response: Response<BaseResponse<ReleaseDetailsInfo>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    // 请求退款申请
    private fun requestRefund() {
        ProgressDialogHelper.showProgressDialog()
        // The body is a JSON object holding only productId.
        OkGoUtil.put<BaseResponse<String>>("http://api.example/api/agent/v1/agent/my/home/releaseDetails/refund")
            .upJson(JSONObject().put("productId", productId))
            .execute(object : JsonCallback<BaseResponse<String>>() {
                override fun onError(response: Response<BaseResponse<String>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    ToastUtils.showShort("退款申请失败")
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<String>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    // 重置显示数据
                    releaseDetails?.let { details ->
                        details.whetherRefund = "1"
                        // The button is repainted in the already-applied look locally, without
                        // reloading the details.
                        updateRefundButton(false)
                    }
                }
            })
    }

    //显示退款申请的弹窗
    private fun showRefundDialog() {
        // requestRefund runs only when the user confirms; cancelling does nothing.
        XPopup.Builder(mContext)
            .asConfirm("提示", "确认发起退款申请？") {
                //请求退款
                requestRefund()
            }.show()
    }

    // 修改退款按钮图标 是否可退款
    private fun updateRefundButton(canRefund: Boolean) {
        // 是否可申请退款
        var backGround = ContextCompat.getDrawable(mContext, R.drawable.btn_refund_disable)
        // The disabled look is the default, and only the true branch overrides both the color and
        // the background. For example, false gives "已申请退款" in color_999999.
        var textColor = ContextCompat.getColor(mContext, R.color.color_999999)
        val text = if (canRefund) {
            textColor = ContextCompat.getColor(mContext, com.tencent.qcloud.tim.uikit.R.color.white)
            backGround = ContextCompat.getDrawable(mContext, R.drawable.btn_refund_bright)
            "申请退款"
        } else {
            "已申请退款"
        }
        tv_release_refund_submit.text = text
        tv_release_refund_submit.background = backGround
        tv_release_refund_submit.setTextColor(textColor)
    }

    // 弹出查看发票图片
    private fun showInvoiceImage(index: Int, auditImageUrl: String) {
        val view: ImageView =
            rcv_release_audit_info.getChildAt(index).findViewById(R.id.iv_invoice_show_view)!!
        val popupBuilder = XPopup.Builder(mContext)
        // The viewer can then be closed only from inside itself, not by back press or a touch
        // outside it.
        popupBuilder.dismissOnBackPressed(false).dismissOnTouchOutside(false)
        popupBuilder.asImageViewer(view, auditImageUrl, GlideImageLoader()).show()
    }

    //初始化标题内容
    private fun initTitle() {
        titleTv.text = "委托详情"
    }

    // 初始化监听事件
    private fun initListener() {
        //设置监听
        setOnClickListener(backLayout)
        // The refund button shares this activity's onClick with the back layout.
        setOnClickListener(tv_release_refund_submit)
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.backLayout -> {
                finish()
            }
            //退款申请
            R.id.tv_release_refund_submit -> {
                //判断
                releaseDetails?.let {
                    // The confirmation opens only when the loaded details report isApplyRefund as
                    // true.
                    if (releaseDetails?.isApplyRefund == true) {
                        showRefundDialog()
                    }
                }
            }
        }
    }

    /** 取消订阅事件 */
    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here stops onMessageEvent from being called on a destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivery on the main thread lets loadDetails show the dialog and update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Only this exact message string triggers a reload; all other events are ignored.
        when (event.message) {
            "com.refresh_release_audio" -> {
                // 刷新数据
                loadDetails()
            }
        }
    }

}
