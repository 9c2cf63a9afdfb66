/*
 * Collects a cardholder's name, card number, ID number, phone, ID validity dates and two ID
 * photos, then posts the filled BankCardListBean to the server as a new withdrawal bank card.
 * onCreate wires the views, the click listeners, the photo menus and two date pickers, and
 * initData fills the form either from a bean passed in the intent or from a server fetch, after
 * which setData locks most fields. Each photo goes from the picker to onActivityResult for a size
 * check, then to getOSSConfig, which fetches temporary credentials and builds an OSS client, and
 * then to uploadImage, whose callback stores the public URL on bankCardBean and messages the
 * handler to close the progress dialog. The Next button requires both photo URLs, and submit then
 * validates the text fields and dates before posting. bankCardBean is the shared state that the
 * pickers, the uploads, the detail fetch and submit all read and write.
 */
package com.rendadex.agent.business.wallet

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.rendadex.agent.R
import com.rendadex.agent.app.AgentApplication
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.business.wallet.bean.BankCardListBean
import com.rendadex.agent.entity.BankCardSmsParams
import com.rendadex.agent.entity.BankCardThreeInfo
import com.rendadex.agent.entity.BankThreeSmsInfo
import com.rendadex.agent.entity.BottomMenuDataBean
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.entity.OSSBean
import com.rendadex.agent.entity.PicBean
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.OkGoUtil
import app.dialogs.BottomMenuDialog
import app.dialogs.ConfirmDialog
import app.dialogs.ProgressDialogHelper
import app.util.DateChecker
import app.util.DateUtil
import app.util.DateUtils
import app.util.ImageCacheEngine
import app.util.ImageEngineFactory
import app.util.ImageUtils
import app.util.StatusCodes
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import java.util.Date

/**
 * 提现钱包添加银行卡
 */
class WalletAddBankCardActivity : BaseAppCompatActivity() {

    //region ================================== 变量模块 ==================================
    private var threeBankInfo: BankCardThreeInfo? = null
    /**
     * Photo source menus for the ID front and back. initCamera builds both over the same
     * cameraList, and they differ only in their listener.
     */
    private var cameraUpDialog: BottomMenuDialog? = null
    private var cameraDownDialog: BottomMenuDialog? = null
    private var tvStartTime: TextView? = null
    private var tvEndTime: TextView? = null

    private var cardUserName: TextView? = null
    private var cardNo: TextView? = null
    private var cardId: TextView? = null
    private var cardPhone: TextView? = null
    private var cardBankName: TextView? = null

    private var idCardUpIv: ImageView? = null
    private var idCardUpLayout: FrameLayout? = null
    private var idCardDownIv: ImageView? = null
    private var idCardDownLayout: FrameLayout? = null
    /**
     * Built once in initStartTime and initEndTime and shown from the time fields' own click
     * listeners.
     */
    private var pvStartTime: TimePickerView? = null
    private var pvEndTime: TimePickerView? = null
    private val cameraList = ArrayList<BottomMenuDataBean>()
    private val value = ArrayList<String>()
    private val picList = ArrayList<PicBean>()
    /**
     * Shared by both pickers. initChooseTime sets it to the initial wheel date, and each picker's
     * select listener overwrites it with the chosen date before formatting it.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Scratch values that each date selection rewrites. dateTime holds the text shown in whichever
     * time field was picked.
     */
    private var dateTime = ""
    private var mYear = 0
    private var mMonth = 0
    private var mDay = 0
    private var num = 0
    /**
     * Local picks set in onActivityResult. getOSSConfig uploads their path once credentials
     * arrive.
     */
    private var idCardDown: PicBean? = null
    private var idCardUp: PicBean? = null
    /**
     * Request body for submit. It starts as an empty bean and is replaced by setData. Its expiry
     * times come from the pickers and its image URLs come from uploadImage.
     */
    private var bankCardBean: BankCardListBean? = BankCardListBean()
    /**
     * Replaced on every getOSSConfig success, so each upload uses a newly built client with newly
     * fetched temporary credentials.
     */
    private var ossBean: OSSBean? = null
    private var oss: OSS? = null

    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // This runs for both outcomes, so every upload that getOSSConfig starts after
            // showProgressDialog gets exactly one matching helper call.
            ProgressDialogHelper.hideProgressDialog()
            when (msg.what) {
                2 -> ToastUtils.showShort("网络连接异常")
            }
        }
    }

    /**
     * Menu position 0 opens the camera and any other position opens the single-image gallery. Both
     * return with request code 909, which onActivityResult treats as the ID front.
     */
    var cameraUpListener =
        BottomMenuDialog.OnItemSelectListener { position ->
            if (position == 0) {
                // Compression settings go to the picker, but onActivityResult still rejects any
                // result measuring 300 KB or more.
                PictureSelector.create(this@WalletAddBankCardActivity)
                    .openCamera(PictureMimeType.ofImage())
                    .theme(R.style.picture_white_style)
                    .isCompress(true)
                    .compressQuality(80)
                    .minimumCompressSize(100)
                    .forResult(909)
            } else {
                // Huawei devices on API 29 get the same gallery plus a cache-resources callback
                // from ImageCacheEngine; every other device takes the else branch without it.
                if ("huawei".equals(
                        Build.MANUFACTURER,
                        ignoreCase = true
                    ) && Build.VERSION.SDK_INT == 29
                ) {
                    PictureSelector.create(this@WalletAddBankCardActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(ImageEngineFactory.create())
                        .isCamera(false)
                        .isPageStrategy(true, true)
                        .loadCacheResourcesCallback(
                            ImageCacheEngine.getInstance()
                        )
                        .theme(R.style.picture_white_style)
                        .maxSelectNum(1)  // 最大图片选择数量
                        .imageSpanCount(3)
                        .isCompress(true)
                        .compressQuality(80)
                        .minimumCompressSize(100)
                        .forResult(909)
                } else {
                    PictureSelector.create(this@WalletAddBankCardActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(ImageEngineFactory.create())
                        .isCamera(false)
                        .isPageStrategy(true, true)
                        .theme(R.style.picture_white_style)
                        .maxSelectNum(1)  // 最大图片选择数量
                        .imageSpanCount(3)
                        .isCompress(true)
                        .compressQuality(80)
                        .minimumCompressSize(100)
                        .forResult(909)
                }
            }
        }
    /**
     * Same as the front menu, except it uses request code 999 (ID back) and has no Huawei branch
     * or page strategy.
     */
    var cameraDownListener =
        BottomMenuDialog.OnItemSelectListener { position ->
            if (position == 0) {
                PictureSelector.create(this@WalletAddBankCardActivity)
                    .openCamera(PictureMimeType.ofImage())
                    .theme(R.style.picture_white_style)
                    .isCompress(true)
                    .compressQuality(80)
                    .minimumCompressSize(100)
                    .forResult(999)
            } else {
                PictureSelector.create(this@WalletAddBankCardActivity)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(ImageEngineFactory.create())
                    .isCamera(false)
                    .theme(R.style.picture_white_style)
                    .maxSelectNum(1)  // 最大图片选择数量
                    .imageSpanCount(3)
                    .isCompress(true)
                    .compressQuality(80)
                    .minimumCompressSize(100)
                    .forResult(999)
            }
        }
    //endregion

    //region ================================== 生命周期 ==================================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_add_bank_card)
        // Registered here and unregistered in onDestroy, so onMessageEvent receives events only
        // during the activity's lifetime.
        EventBus.getDefault().register(this)
        // Order matters: initView fills the view fields that initListener and initData use,
        // initCamera builds the dialogs that onClick shows, and initChooseTime builds the pickers
        // that the time fields open.
        initView()
        initTitle()
        initListener()
        initData()
        initCamera()
        initChooseTime()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    //endregion

    //region ================================== 事件总线接收消息模块 ==================================
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Only the upload-success message is handled, and it closes this screen; every other
        // message is ignored.
        when (event.message) {
            "com.rendadex.agent.send_upload_success" -> this@WalletAddBankCardActivity.finish()
        }
    }
    //endregion

    //region ================================== 逻辑功能模块 ==================================

    private fun initChooseTime() {
        // Calendar.set(year, month, day) with a zero-based month, so this is 1 January 2015 at the
        // current time of day, and both pickers open on it.
        calendar[2015, 0] = 1
        val startDate = Calendar.getInstance()
        // Both pickers allow dates from 1 January 2010 through 31 December 2099; month index 11 is
        // December.
        startDate[2010, 0] = 1
        val endDate = Calendar.getInstance()
        endDate[Calendar.YEAR] = 2099
        endDate[Calendar.MONTH] = 11
        endDate[Calendar.DAY_OF_MONTH] = 31
        initStartTime(startDate, endDate)
        initEndTime(startDate, endDate)

    }

    //region ------------------------------------------ 初始化方法 ------------------------------------------
    private fun initCamera() {
        // Position 0 is the camera entry and position 1 the gallery entry, matching the position
        // check in both listeners.
        cameraList.add(BottomMenuDataBean("照相"))
        cameraList.add(BottomMenuDataBean("从手机相册选择"))
        cameraUpDialog = BottomMenuDialog(mContext, cameraList, cameraUpListener)
        cameraDownDialog = BottomMenuDialog(mContext, cameraList, cameraDownListener)
    }

    private fun initData() {
        // A bean passed through startActivity fills the form directly; without one the form is
        // filled from the server instead.
        val bankCardBean = intent.getSerializableExtra(WalletAddBankCardActivity.params)
        if (bankCardBean != null) {
            setData(bankCardBean as BankCardListBean)
            return
        }
        // Sends an empty id. requestWalletBankDetail applies the result only if no front-image URL
        // is set yet.
        this.requestWalletBankDetail("")
    }

    private fun initEndTime(startDate: Calendar, endDate: Calendar) {
        // Rejects an end date at or before the stored start when a start exists (expiryStart above
        // -1). Otherwise it records the date, shows it, and stores its epoch milliseconds as
        // expiryEnd.
        val builder = TimePickerBuilder(mContext,
            OnTimeSelectListener { date: Date?, v: View? ->
                if (bankCardBean?.expiryStart!! > -1L && date!!.time <= bankCardBean?.expiryStart!!) {
                    ToastUtils.showShort("结束时间不能小于或等于开始时间")
                    return@OnTimeSelectListener
                }
                calendar.time = date
                mYear = calendar[Calendar.YEAR]
                mMonth = calendar[Calendar.MONTH]
                mDay = calendar[Calendar.DAY_OF_MONTH]
                // The month is zero-based, so mMonth + 1 is shown and padded to two digits, while
                // the day is not padded. For example, mMonth 2 and mDay 5 give the suffix "-03-5",
                // and mMonth 10 gives "-11-".
                dateTime = mYear.toString() + "-" + (if (mMonth + 1 < 10) "0" + (mMonth + 1) else mMonth + 1) + "-" + mDay
                tvEndTime?.text = dateTime
                bankCardBean?.expiryEnd = date?.time
            })
        builder.addOnCancelClickListener(NoOpEndTimeClickListener)
        // Flags are year, month, day, hour, minute, second, so only the three date columns are
        // shown.
        builder.setType(booleanArrayOf(true, true, true, false, false, false))
        builder.setTextColorCenter(mContext.resources.getColor(R.color.C_262626))
        builder.setTextColorOut(mContext.resources.getColor(R.color.C_99999A))
        builder.setCancelText("取消")
        // Selection is limited to startDate through endDate, and the wheel opens at the shared
        // calendar.
        builder.setRangDate(startDate, endDate)
        builder.setDate(calendar)
        pvEndTime = builder.build()
    }

    private fun initListener() {
        // These three views are registered through the base class's setOnClickListener, and the
        // onClick override below handles their ids.
        this.setOnClickListener(findViewById<TextView?>(R.id.tv_wallet_add_bank_card_next))
        this.setOnClickListener(idCardUpLayout)
        this.setOnClickListener(idCardDownLayout)
        // The time fields get their own listeners instead of going through onClick. setData
        // disables these views, and a disabled view does not deliver clicks, so a loaded bean
        // cannot have its dates re-picked.
        this.tvStartTime?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hiddenSoftInputmethod()
                pvStartTime?.show()
            }
        })
        this.tvEndTime?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hiddenSoftInputmethod()
                pvEndTime?.show()
            }
        })
    }

    private fun initStartTime(startDate: Calendar, endDate: Calendar) {
        // Mirror of initEndTime, rejecting a start at or after a set end. Because the test is
        // expiryEnd > 0, an expiryEnd of 0, which setData shows as permanent, sets no upper bound
        // on the start.
        val builder = TimePickerBuilder(mContext,
            OnTimeSelectListener { date: Date?, v: View? ->
                if (bankCardBean?.expiryEnd!! > 0 && date!!.time >= bankCardBean?.expiryEnd!!) {
                    ToastUtils.showShort("开始时间不能大于或等于结束时间")
                    return@OnTimeSelectListener
                }
                calendar.time = date
                mYear = calendar[Calendar.YEAR]
                mMonth = calendar[Calendar.MONTH]
                mDay = calendar[Calendar.DAY_OF_MONTH]
                dateTime = mYear.toString() + "-" + (if (mMonth + 1 < 10) "0" + (mMonth + 1) else mMonth + 1) + "-" + mDay
                tvStartTime?.text = dateTime
                bankCardBean?.expiryStart = date?.time
            })
        builder.addOnCancelClickListener(NoOpStartTimeClickListener)
        builder.setType(booleanArrayOf(true, true, true, false, false, false))
        builder.setTextColorCenter(mContext.resources.getColor(R.color.C_262626))
        builder.setTextColorOut(mContext.resources.getColor(R.color.C_99999A))
        builder.setCancelText("取消")
        builder.setRangDate(startDate, endDate)
        builder.setDate(calendar)
        pvStartTime = builder.build()
    }

    private fun initTitle() {
        val titleTv = findViewById<TextView>(R.id.titleTv)
        titleTv.text = "添加银行卡"
        val backLayout = findViewById<LinearLayout>(R.id.backLayout)
        // The back row behaves like the system back button.
        backLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
    }

    private fun initView() {
        // Must run before the other init steps: they and setData reach these fields through ?. and
        // would silently do nothing while the fields are still null.
        this.idCardUpLayout = findViewById(R.id.fl_add_bank_card_camera_up)
        this.idCardUpIv = findViewById(R.id.iv_add_bank_card_camera_up)
        this.idCardDownLayout = findViewById(R.id.fl_add_bank_card_camera_down)
        this.idCardDownIv = findViewById(R.id.iv_add_bank_card_camera_down)
        this.tvStartTime = findViewById(R.id.tv_add_bank_card_start_time)
        this.tvEndTime = findViewById(R.id.tv_add_bank_card_end_time)
        this.cardUserName = findViewById(R.id.tv_add_bank_card_userName)
        this.cardNo = findViewById(R.id.tv_add_bank_card_no)
        this.cardBankName = findViewById(R.id.tv_add_bank_card_bankName)
        this.cardPhone = findViewById(R.id.tv_add_bank_card_phone)
        this.cardId = findViewById(R.id.tv_add_bank_card_id_card_no)
    }
    //endregion

    //region ------------------------------------------ 功能方法 ------------------------------------------

    /**
     * 封装的请求短信验证码
     */
    private fun requestGetSmsCardNoInfo(mSmsParams: BankCardSmsParams) {
        // Posts the params as JSON. A returnCode of "000000" is the only result that proceeds: it
        // copies the returned merchantId and requestId into the same params object and hands it to
        // the bind screen. Any other code shows returnMessage.
        OkGoUtil.post<BaseResponse<BankThreeSmsInfo>>("https://app-api.example/api/account/v1/app/bank/sms")
            .upJson(Gson().toJson(mSmsParams))
            .execute(object : JsonCallback<BaseResponse<BankThreeSmsInfo>>() {
                override fun onSuccess(response: Response<BaseResponse<BankThreeSmsInfo>>) {
                    val mThreeInfo = response.body().data
                    if (mThreeInfo.returnCode == "000000") {
                        mSmsParams.merchantId = mThreeInfo.merchantId
                        mSmsParams.requestId = mThreeInfo.requestId
                        toNextActivity(mSmsParams)
                        return
                    }
                    ToastUtils.showShort(mThreeInfo.returnMessage)
                }

                override fun onError(response: Response<BaseResponse<BankThreeSmsInfo>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    /**
     * 封装的下一步方法
     */
    private fun requestNextStep() {
        // Reads the five EditTexts directly and builds params with the login token and the ID type
        // "ID_CARD". checkIsNullByRequiredParams returns a message when something required is
        // missing, and that message stops the flow in a ConfirmDialog.
        val mName = findViewById<EditText>(R.id.et_add_bank_card_userName).text.toString()
        val mBankNo = findViewById<EditText>(R.id.et_add_bank_card_no).text.toString()
        val mIdCardNo = findViewById<EditText>(R.id.et_add_id_card_no).text.toString()
        val mPhone = findViewById<EditText>(R.id.et_add_bank_card_phone).text.toString()
        val mBankName = findViewById<EditText>(R.id.et_add_bank_name).text.toString()
        val mToken = mSp.getToken()
        val mSmsParams = BankCardSmsParams(mPhone, mName, null, mBankNo, null, mIdCardNo, "ID_CARD", null, mToken)
        mSmsParams.bankName = mBankName
        // Card type and logo come from threeBankInfo, which only getCardNoThreeInfo sets; until it
        // succeeds both values are null.
        mSmsParams.cardType = threeBankInfo?.cardtype
        mSmsParams.logo = threeBankInfo?.logo
        val errorMsg = mSmsParams.checkIsNullByRequiredParams()
        if (errorMsg != null) {
            ConfirmDialog(mContext, errorMsg, true, null).show()
            return
        }
        this.requestGetSmsCardNoInfo(mSmsParams)
    }

    /**
     * 封装的请求提现钱包银行卡详细信息
     */
    private fun requestWalletBankDetail(cardNo: String) {
        // 网络请求获取数据
        ProgressDialogHelper.showProgressDialog()
        // Fetches the saved card details for the given id. The result is applied only when
        // bankCardBean has no front-photo URL, so a response that arrives after a front image was
        // uploaded leaves the form alone.
        OkGoUtil.get<BaseResponse<BankCardListBean?>>("https://app-api.example/api/account/v1/app/get/userSigning/bank")
            .params("id", cardNo)
            .execute(object : JsonCallback<BaseResponse<BankCardListBean?>>() {

                override fun onError(response: Response<BaseResponse<BankCardListBean?>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<BankCardListBean?>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    val bean = response.body().data
                    if (bankCardBean?.idCardPicAFile == null && bean != null) {
                        // The id is blanked before setData, so a later submit posts this bean with
                        // an empty id.
                        bean.id = ""
                        setData(bean)
                    }
                }
            })
    }

    private fun setBankNameView(bankName: String?) {
        // Shows the bank name row. A known name is filled in and locked with the disabled
        // background, while null leaves the field editable with the enabled background.
        findViewById<LinearLayout>(R.id.ll_add_bank_name).visibility = View.VISIBLE
        if (bankName != null) {
            findViewById<EditText>(R.id.et_add_bank_name).isEnabled = false
            findViewById<EditText>(R.id.et_add_bank_name).setText(bankName)
            findViewById<LinearLayout>(R.id.ll_add_bank_name).background = getDrawable(R.drawable.add_bank_switch_disable)
            return
        }
        findViewById<EditText>(R.id.et_add_bank_name).isEnabled = true
        findViewById<LinearLayout>(R.id.ll_add_bank_name).background = getDrawable(R.drawable.add_bank_switch_enable)
    }

    /**
     * 设置界面基础数据
     */
    private fun setData(bean: BankCardListBean?) {
        // Null beans are ignored. The bean replaces bankCardBean, so its expiry times and image
        // URLs become what the checks and submit use. Name, ID, bank, both dates and both photo
        // frames are then locked, while card number and phone stay editable.
        bean?.let {
            bankCardBean = it
            this.cardBankName?.text = it.cardName
            this.cardUserName?.text = it.name
            this.cardNo?.text = it.bankCardNo
            this.cardId?.text = it.idCardNo
            this.cardPhone?.text = it.mobile
            // Milliseconds are passed as a string. An expiryEnd of exactly 0 shows the permanent
            // label instead of a date.
            this.tvStartTime?.text = DateUtils.formatDateSafe(it.expiryStart.toString())
            this.tvEndTime?.text = if (it.expiryEnd == 0L) {
                "永久"
            } else DateUtils.formatDateSafe(it.expiryEnd.toString())
            ImageUtils.loadUrlDefault(it.idCardPicAFile, this.idCardUpIv)
            ImageUtils.loadUrlDefault(it.idCardPicBFile, this.idCardDownIv)
            this.cardBankName?.isEnabled = false
            this.cardUserName?.isEnabled = false
            this.cardId?.isEnabled = false
            this.tvStartTime?.isEnabled = false
            this.tvEndTime?.isEnabled = false
            this.idCardUpLayout?.isEnabled = false
            this.idCardDownLayout?.isEnabled = false
        }
    }

    private fun submit() {
        // Checks run in order: the four trimmed text fields, then a start date (null or -1 counts
        // as unset), then an end date. A permanent card with expiryEnd 0 counts as having an end,
        // so it goes on to DateChecker.
        if (TextUtils.isEmpty(cardUserName?.text.toString().trim())) {
            ToastUtils.showShort("请输入持卡人姓名")
            return
        }
        if (TextUtils.isEmpty(cardNo?.text.toString().trim())) {
            ToastUtils.showShort("请输入银行卡号码")
            return
        }
        if (TextUtils.isEmpty(cardId?.text.toString().trim())) {
            ToastUtils.showShort("请输入身份证号")
            return
        }
        if (TextUtils.isEmpty(cardPhone?.text.toString().trim())) {
            ToastUtils.showShort("请输入手机号码")
            return
        }
        if (bankCardBean?.expiryStart == null || bankCardBean?.expiryStart == -1L) {
            ToastUtils.showShort("请选择开始日期")
            return
        }
        if (bankCardBean?.expiryEnd != null && bankCardBean?.expiryEnd != -1L) {
            // Codes 5, 4, 1 and 3 each block with their own message: start at or after end, a
            // validity shorter than five years, a start before today, and an end before today. Any
            // other code copies the fields and posts the bean.
            when (DateChecker.checkStatus(bankCardBean?.expiryStart, bankCardBean?.expiryEnd)) {
                5 -> ToastUtils.showShort("起始日期不能大于或等于结束日期")
                4 -> ToastUtils.showShort("身份证有效期最短要大于等于5年")
                1 -> ToastUtils.showShort("身份证起始日期不能小于当前日期")
                3 -> ToastUtils.showShort("截止日期：不可以早于当前日期")
                else -> {
                    // The edited text is copied into the bean only here. Expiry dates and image
                    // URLs are already on it from the pickers, setData and uploadImage.
                    bankCardBean?.name = cardUserName?.text.toString().trim()
                    bankCardBean?.bankCardNo = cardNo?.text.toString().trim()
                    bankCardBean?.idCardNo = cardId?.text.toString().trim()
                    bankCardBean?.mobile = cardPhone?.text.toString().trim()
                    // 上传收款账户准备的材料
                    ProgressDialogHelper.showProgressDialog()
                    // When data is true, a success event goes out on EventBus and the screen
                    // closes. False or null data only shows the failure toast and keeps the form
                    // for another try.
                    OkGoUtil.post<BaseResponse<Boolean>>("https://app-api.example/api/account/v1/app/add/userSigning/bank")
                        .upJson(GsonUtils.toJson(bankCardBean))
                        .execute(object : JsonCallback<BaseResponse<Boolean>>() {
                            override fun onSuccess(response: Response<BaseResponse<Boolean>>) {
                                val body = response.body()
                                if (body?.data == true) {
                                    ToastUtils.showShort("添加成功")
                                    EventBus.getDefault().post(MessageEvent("com.rendadex.zero.send_bank_card_add_success"))
                                    this@WalletAddBankCardActivity.finish()
                                } else {
                                    ToastUtils.showShort("添加失败")
                                }
                            }

                            override fun onError(response: Response<BaseResponse<Boolean>>) {
                                ErrorBackUtil.onErrorMsg(response)
                            }

                            // onFinish runs after both success and error, so the helper call that
                            // matches showProgressDialog happens once per request.
                            override fun onFinish() {
                                ProgressDialogHelper.hideProgressDialog()
                            }
                        })
                }
            }
            // This return covers every DateChecker branch, so the end-date toast below is reached
            // only when expiryEnd is null or -1.
            return
        }
        ToastUtils.showShort("请选择结束日期")
    }

    /**
     * 跳转至下一个界面
     */
    private fun toNextActivity(mSmsParams: BankCardSmsParams?) {
        // A null params object starts nothing.
        mSmsParams?.let {
            WalletBindBankCardActivity.startActivity(mContext, it)
        }
    }

    private fun uploadImage(fileUrl: String, type: Int) {
        // .png is kept, .jpg and .jpeg both become .jpg, and any other ending gets no suffix. For
        // example, a .jpeg path with dir "d" gives the key d/store/<current date
        // string>/<millis>.jpg.
        val suffix = when {
            fileUrl.endsWith(".png") -> {
                ".png"
            }
            fileUrl.endsWith(".jpg") ||
                fileUrl.endsWith(".jpeg") -> {
                ".jpg"
            }
            else -> {
                ""
            }
        }
        // The millisecond timestamp keeps two uploads on the same day from sharing a key unless
        // they start in the same millisecond.
        val objectKey = ossBean?.dir + "/" + "store" + "/" + DateUtil.getCurrentDateString() + "/" + System.currentTimeMillis() + suffix
        val put = PutObjectRequest(ossBean?.bucketName, objectKey, fileUrl)
        // The OSS callback runs off the UI thread. The URL is written to bankCardBean directly
        // from it, while the dialog and toasts are routed through handler.
        oss?.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                Log.d("PutObject", "UploadSuccess")
                Log.d("ETag", result.eTag)
                Log.d("RequestId", result.requestId)
                val msg = Message()
                // type decides which field gets the public URL: codeStart goes to the front image
                // and codeEnd to the back. Any other type stores nothing but still sends the
                // success message.
                if (type == StatusCodes.codeStart) {
                    bankCardBean?.idCardPicAFile = "https://oss.example/" + objectKey
                } else if (type == StatusCodes.codeEnd) {
                    bankCardBean?.idCardPicBFile = "https://oss.example/" + objectKey
                }
                msg.what = 1
                handler.sendMessage(msg)
            }

            override fun onFailure(
                request: PutObjectRequest?,
                clientExcepion: ClientException?,
                serviceException: ServiceException?
            ) {
                // 请求异常。
                val msg = Message()
                // Message 2 makes the handler close the dialog and show the network-error toast;
                // the exception details are only logged.
                msg.what = 2
                handler.sendMessage(msg)
                clientExcepion?.printStackTrace()
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.errorCode)
                    Log.e("RequestId", serviceException.requestId)
                    Log.e("HostId", serviceException.hostId)
                    Log.e("RawMessage", serviceException.rawMessage)
                }
            }
        })
    }

    /**
     * Shows the progress dialog, fetches temporary OSS credentials, builds a client from them, and
     * uploads the picked image for type. The dialog is closed here only on error; on success it
     * stays open until the upload's handler message closes it.
     */
    fun getOSSConfig(type: Int) {
        ProgressDialogHelper.showProgressDialog()
        OkGo.get<BaseResponse<OSSBean?>>("https://app-api.example/api/file/v1/oss/upload-token?businessCode=zero")
            .execute(object : JsonCallback<BaseResponse<OSSBean?>>() {

                override fun onError(response: Response<BaseResponse<OSSBean?>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<OSSBean?>>) {
                    ossBean = response.body().data
                    // 初始化OSSClient
                    val credentialProvider = OSSStsTokenCredentialProvider(
                        ossBean?.accessKeyId, ossBean?.accessKeySecret,
                        ossBean?.securityToken
                    )
                    val conf = ClientConfiguration()
                    conf.connectionTimeout = 15 * 1000 // 连接超时
                    conf.socketTimeout = 15 * 1000 // socket超时
                    conf.maxConcurrentRequest = 10 // 最大并发请求数
                    conf.maxErrorRetry = 2 // 失败后最大重试次数
                    // The client is built with the application context rather than this activity.
                    oss = OSSClient(AgentApplication.instance(), ossBean?.endpoint, credentialProvider, conf)
                    if (type == StatusCodes.codeStart) {
                        // Uploads the pick stored by onActivityResult just before this call. A
                        // null pick starts no upload.
                        idCardUp?.let { uploadImage(it.path, type) }
                    } else if (type == StatusCodes.codeEnd) {
                        idCardDown?.let { uploadImage(it.path, type) }
                    }
                }
            })
    }

    //endregion

    //endregion

    //region ================================== 监听模块 ==================================
    override fun onClick(view: View?) {
        // Next requires both image URLs on bankCardBean, which exist only after an upload succeeds
        // or when a loaded bean carries them, and then hands off to submit. The photo frames open
        // their source menus, but once setData disables them they send no clicks.
        super.onClick(view)
        val viewId: Int? = view?.id
        val mNextView = findViewById<TextView>(R.id.tv_wallet_add_bank_card_next)
        when (viewId) {
            mNextView.id -> {
                findViewById<EditText>(R.id.et_add_bank_card_no).clearFocus()
                findViewById<TextView>(R.id.tv_wallet_add_bank_card_next).requestFocus()
                if (bankCardBean?.idCardPicAFile == null) {
                    ToastUtils.showShort("请选择身份证正面")
                    return
                }
                if (bankCardBean?.idCardPicBFile == null) {
                    ToastUtils.showShort("请选择身份证背面")
                    return
                }
                submit()
            }
            R.id.fl_add_bank_card_camera_up -> cameraUpDialog?.show()
            R.id.fl_add_bank_card_camera_down -> cameraDownDialog?.show()
        }
    }
    //endregion

    //region ================================== 其余方法 ==================================

    /**
     * 封装的请求卡单个信息
     */
    private fun getCardNoThreeInfo(cardNo: String) {
        // Looks up the card by number in the URL path, keeps the result in threeBankInfo for
        // requestNextStep's card type and logo, and shows the bank name row.
        OkGoUtil.get<BaseResponse<BankCardThreeInfo?>>("https://app-api.example/api/account/v1/app/select/bankcard/$cardNo")
            .execute(object : JsonCallback<BaseResponse<BankCardThreeInfo?>>() {
                override fun onSuccess(response: Response<BaseResponse<BankCardThreeInfo?>>) {
                    this@WalletAddBankCardActivity.threeBankInfo = response.body().data
                    setBankNameView(threeBankInfo?.bank)
                }

                override fun onError(response: Response<BaseResponse<BankCardThreeInfo?>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, and only the first selected item is used. On API 29 and above
        // its androidQToPath is taken; below that, the compressed path if one exists, otherwise
        // the original path.
        when (resultCode) {
            RESULT_OK -> {
                val selectList = PictureSelector.obtainMultipleResult(data)
                val picBean = PicBean()
                picBean.name = selectList[0].fileName
                picBean.path =
                    if (Build.VERSION.SDK_INT >= 29) {
                        selectList[0].androidQToPath
                    } else {
                        // 有压缩路径时取压缩后的图片，否则取原始图片路径
                        if (TextUtils.isEmpty(selectList[0].compressPath)) {
                            selectList[0].path
                        } else {
                            selectList[0].compressPath
                        }
                    }
                // 999 is the back photo and 909 the front, matching the two menu listeners.
                when (requestCode) {
                    999 -> {
                        // Size is bytes divided by 1000 with integer division, so 299,999 bytes
                        // gives 299 and passes, while 300,000 bytes gives 300 and is rejected.
                        if (FileUtils.getLength(picBean.path) / 1000 < 300) {
                            // The preview and the stored pick are set before the upload starts, so
                            // the frame shows the image even if the upload later fails.
                            // bankCardBean gets the URL only on success.
                            ImageUtils.loadUrl(mContext, picBean.path, this.idCardDownIv)
                            idCardDown = picBean
                            getOSSConfig(StatusCodes.codeEnd)
                        } else {
                            ToastUtils.showShort("图片不能大于300Kb")
                        }
                    }
                    909 -> {
                        val fileSize = FileUtils.getLength(picBean.path) / 1000
                        LogUtils.e("文件大小:  $fileSize")
                        if (fileSize < 300) {
                            ImageUtils.loadUrl(mContext, picBean.path, this.idCardUpIv)
                            idCardUp = picBean
                            getOSSConfig(StatusCodes.codeStart)
                        } else {
                            ToastUtils.showShort("图片不能大于300Kb")
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    //endregion
    companion object {
        // 携带的参数
        const val params = "params"
        /**
         * Puts the bean under params as an extra that initData reads back with
         * getSerializableExtra, which skips the server fetch.
         */
        fun startActivity(mContext: Context, bankCard: BankCardListBean) {
            val intent = Intent(mContext, WalletAddBankCardActivity::class.java)
            intent.putExtra(params, bankCard)
            mContext.startActivity(intent)
        }
    }
}
