/*
 * Collects a release form for a car trade, checks it, uploads any chosen pictures to Alibaba OSS
 * one at a time, then posts the form as JSON and opens payment. onCreate reads the two
 * trading-type ids from the intent, builds the region and date pickers, loads the bound store and
 * wires the listeners. The car model arrives later through an EventBus event, and the region comes
 * either from the picker or from the location callback. On submit, submitRelease fills the shared
 * releaseParams and checkReleaseParams validates it. If pictures exist, fetchOssToken starts an
 * upload chain driven by picUploadIndex and uploadedUrls, which ends in a Handler message that
 * calls postRelease.
 */
package com.rendadex.agent.business.release

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.amap.api.location.AMapLocation
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.lzy.okgo.model.Response
import com.rendadex.agent.R
import com.rendadex.agent.app.AgentApplication
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.business.my.PayOrderActivity
import com.rendadex.agent.business.release.selectcar.SelectCarActivity
import com.rendadex.agent.entity.AddressAllBean
import com.rendadex.agent.entity.AverageBean
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.entity.OSSBean
import com.rendadex.agent.entity.PicBean
import com.rendadex.agent.entity.ReleaseParams
import com.rendadex.agent.entity.ReleaseReturn
import com.rendadex.agent.entity.SelectCarBean
import com.rendadex.agent.entity.StoreBindName
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.OkGoUtil
import com.blankj.utilcode.util.PermissionUtils
import app.dialogs.ConfirmDialog
import app.dialogs.ProgressDialogHelper
import app.release.permission.PicAdapter
import app.release.permission.ReleasePermissions
import app.util.AssetReader
import app.util.BottomOffsetItemDecoration
import app.util.DateUtil
import app.util.DateUtils
import app.util.DecimalInputFilter
import app.util.DensityUtil
import app.util.ImageCacheEngine
import app.util.ImageEngineFactory
import app.util.LocationHelper
import app.util.LocationUtils
import app.util.NumberUtils
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.activity_release.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * Implements PicAdapter.PicActionListener so the picture grid reports add taps through onAddClick.
 * The permission annotations below mark which methods handle the location permission request, its
 * denial and the never-ask-again case.
 */
@RuntimePermissions
class ReleaseActivity : BaseAppCompatActivity(), PicAdapter.PicActionListener {
    /**
     * Sent as commissonType when the commission is a fixed amount; the ratio/fixed radio listeners
     * and the trading-type clicks switch commissionType between these two values.
     */
    private val fixedType = "FIXED"
    private val ratioType = "RATIO"
    /**
     * Empty until a trading type or commission radio is chosen; submitRelease fills commission
     * fields only when it equals one of the two type strings above.
     */
    private var commissionType = ""
    /**
     * Default id for the find-car trading type; readIntentExtras replaces it with the "findCar"
     * extra when present.
     */
    private var findCarType = 40
    /**
     * Default id for the sell trading type; readIntentExtras replaces it with the "findSell" extra
     * when present.
     */
    private var sellType = 41
    /**
     * Region marker: empty means no region, "-1" means the region came from the location callback,
     * and any other value is a province id from the address picker.
     */
    private var provinceId: String = ""
    private var provinceName = ""
    private var cityName: String = ""
    private var guidePriceText: String? = null
    private var imageAdapter: PicAdapter? = null
    private var store: StoreBindName? = null
    private var ossBean: OSSBean? = null
    private var ossClient: OSS? = null
    /**
     * Count of upload steps already started; uploadPic increments it before using it as the index
     * of the next picture, so it must be 0 when a new upload chain begins.
     */
    private var picUploadIndex = 0
    /**
     * Remote URLs collected in picture order during an upload chain; the handler copies them into
     * releaseParams.pictures once the chain completes.
     */
    private var uploadedUrls = ArrayList<String>()
    private var latitude = 0.0
    private var longitude = 0.0
    /**
     * Becomes true only after a successful location callback; submitRelease sends latitude and
     * longitude only when this is set and provinceId is "-1".
     */
    private var locationReady = false
    private var addressPicker: OptionsPickerView<Any>? = null
    /**
     * Province-level address entries; cityItems and areaItems are built from it index for index,
     * so cityItems[i] holds the city labels of addressItems[i].
     */
    private var addressItems = ArrayList<AddressAllBean>()
    private var cityItems = ArrayList<ArrayList<String>>()
    private var areaItems = ArrayList<ArrayList<ArrayList<String>>>()
    private var picList = ArrayList<PicBean>()
    /**
     * Reused on each submit; its length is reset to 0 first so labels from an earlier attempt are
     * not repeated.
     */
    private var requirementBuffer = StringBuffer()
    private var startCalendar = Calendar.getInstance()
    private var endCalendar = Calendar.getInstance()
    /**
     * Epoch milliseconds; 0 means not yet chosen, which checkReleaseParams rejects and the pickers
     * use to skip their ordering check.
     */
    private var startTime: Long = 0L
    private var endTime: Long = 0L
    /**
     * Upper limit on attached pictures; onAddClick and openPictureSelector both compare against
     * the current picList size.
     */
    private var maxPicCount = 9
    private var endTimePicker: TimePickerView? = null
    private var selectedCar: SelectCarBean? = null
    /**
     * Formatted factory guide price of the selected car; empty until a car model event arrives,
     * and the price field refuses focus while it is empty.
     */
    private var vendorGuided: String? = null
    /**
     * Single parameter object filled by submitRelease and reused across attempts, so fields left
     * unset by a later attempt keep their earlier values.
     */
    private var releaseParams = ReleaseParams()
    private val minNumber = 1
    private val maxNumber = 9999999
    /**
     * 0 means no trading type chosen yet; the commission radio listeners refuse changes while it
     * is 0.
     */
    private var tradingType = 0

    /**
     * Created on the main thread, so messages posted from OSS upload callbacks run on the main
     * thread, where it is safe to touch views and start the network post.
     */
    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            // The progress dialog shown by fetchOssToken is dismissed for both outcomes before
            // branching.
            ProgressDialogHelper.hideProgressDialog()
            //1：图片全部上传完成；2：上传失败
            when (msg.what) {
                1 -> {
                    if (uploadedUrls.size > 0) {
                        // Skipping an empty list leaves any pictures already in the params
                        // unchanged.
                        currentReleaseParams().pictures.addAll(uploadedUrls)
                    }
                    postRelease(currentReleaseParams())
                }

                2 -> {
                    ToastUtils.showShort("网络连接异常")
                    // Resetting both upload fields lets the next submit restart the chain from the
                    // first picture.
                    uploadedUrls.clear()
                    picUploadIndex = 0
                }
            }
        }
    }

    @OnShowRationale(value = [android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION])
    fun showLocationRationale(request: PermissionRequest) {
        // Continues straight to the system permission dialog without showing any explanation of
        // its own.
        request.proceed()
    }

    @NeedsPermission(value = [android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION])
    fun startLocation() {
        // When location services are off, no request is started; the user is offered the system
        // location settings screen instead.
        if (LocationUtils.isLocationEnabled(mContext)) {
            LocationHelper.getInstance().startLocation()
            // The callback is the locationListener field, which writes the region and coordinates
            // when a fix arrives.
            LocationHelper.getInstance().setLocationCallback(locationListener)
        } else {
            ConfirmDialog(mContext, "提示", "定位服务未开启", "去开启", "取消", object : ConfirmDialog.OnConfirmListener {
                override fun onConfirm() {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivity(intent)
                }
            }).show()
        }
    }

    /**
     * Reads every form field into releaseParams, validates it, and then either starts the picture
     * upload chain or posts the form directly when no pictures are attached.
     */
    fun submitRelease() {
        // Province and city are copied only when a region exists, whether from the picker or from
        // the location callback; clearing the picker empties provinceId.
        if (!TextUtils.isEmpty(provinceId)) {
            releaseParams.province = provinceName
            releaseParams.city = cityName
        }
        // Coordinates are attached only for a region obtained by location, which the location
        // callback marks with the id "-1".
        if (provinceId == "-1" && locationReady) {
            releaseParams.latitude = latitude.toString()
            releaseParams.longitude = longitude.toString()
        }
        // A ratio clears the fixed field and a fixed amount clears the ratio field, so the JSON
        // carries only one of the two.
        if (commissionType == ratioType) {
            releaseParams.commissionRatio = et_release_ratio_commission_input!!.text.toString().trim()
            releaseParams.fixedCommission = ""
        } else if (commissionType == fixedType) {
            releaseParams.commissionRatio = ""
            // The find-car layout has its own commission input, while the sell layout shares the
            // ratio input field for both kinds; the field read depends on the trading type.
            val commission = if (tradingType == findCarType) {
                et_release_add_commission_sale!!.text.toString().trim()
            } else {
                et_release_ratio_commission_input!!.text.toString().trim()
            }
            releaseParams.fixedCommission = commission
        }
        releaseParams.otherRequirements = et_release_add_other_info!!.text.toString().trim()
        releaseParams.commissonType = commissionType
        releaseParams.describes = et_release_add_details!!.text.toString().trim()
        releaseParams.entrustStartTime = startTime.toString()
        releaseParams.entrustEndTime = endTime.toString()
        releaseParams.modelId = selectedCar?.modelId

        // The chosen requirement labels are joined with "$". For example, with both boxes checked
        // the buffer holds "A$B$", and the substring below drops the final separator to give
        // "A$B".
        requirementBuffer.setLength(0)
        if (ck_commission_require!!.isChecked) {
            requirementBuffer.append(tv_commission_require_phone_title!!.text.toString() + "$")
        }
        if (ck_commission_require_chat!!.isChecked) {
            requirementBuffer.append(tv_commission_require_chat_title!!.text.toString() + "$")
        }
        if (requirementBuffer.length > 0) {
            //去掉末尾的$
            val requirement: String = requirementBuffer.toString().substring(0, requirementBuffer.toString().length - 1)
            releaseParams.commissionRequirements = requirement
        }

        //支付方式
        releaseParams.payType = "WECHAT_APP"

        //添加品牌Id
        releaseParams.brandId = selectedCar?.brandId

        //报价
        releaseParams.quotedPrice = et_release_add_price!!.text.toString().trim()

        //车系id
        releaseParams.seriesId = selectedCar?.seriesId

        //添加门店id
        releaseParams.storeNameId = store?.storeId

        //添加交易名称
        releaseParams.tradingName = et_release_add_name!!.text.toString().trim()

        //添加交易类型
        releaseParams.tradingTypeId = "" + this@ReleaseActivity.tradingType

        //添加厂家指导价
        releaseParams.vendorGuided = vendorGuided

        //添加需求数量
        releaseParams.needTotal = et_release_number!!.text.toString().trim()

        // Validation shows its own toast on failure, so nothing else happens here when it returns
        // false.
        if (checkReleaseParams(releaseParams)) {
            if (picList.size > 0) {
                // Picture uploads must finish before posting; the handler's success message calls
                // postRelease after adding the uploaded URLs.
                fetchOssToken()
            } else {
                postRelease(releaseParams)
            }
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first problem, showing a toast for that
     * field only. Returns true only when every check passes.
     */
    fun checkReleaseParams(releaseParams: ReleaseParams): Boolean {
        if (TextUtils.isEmpty(releaseParams.tradingTypeId)) {
            ToastUtils.showShort("请选择交易类型")
            return false
        }
        if (TextUtils.isEmpty(releaseParams.city)) {
            ToastUtils.showShort("请选择城市")
            return false
        }
        // The times are stored as strings of epoch milliseconds, so "0" means a picker was never
        // confirmed.
        if (releaseParams.entrustStartTime == "0" || releaseParams.entrustEndTime == "0") {
            ToastUtils.showShort("请选择有效时间")
            return false
        }
        if (TextUtils.isEmpty(releaseParams.tradingName)) {
            ToastUtils.showShort("请输入交易名称")
            return false
        }
        if (TextUtils.isEmpty(releaseParams.seriesId)) {
            ToastUtils.showShort("请选择车系车型")
            return false
        }
        // The required quantity is checked only for the find-car type, because only that layout
        // shows the quantity row.
        if (tradingType == findCarType && TextUtils.isEmpty(releaseParams.needTotal)) {
            ToastUtils.showShort("请选择输入需求数量")
            return false
        }
        if (TextUtils.isEmpty(releaseParams.quotedPrice)) {
            ToastUtils.showShort("请选择输入报价")
            return false
        }

        var monery = releaseParams.quotedPrice
        // A trailing decimal point left while typing is stripped before parsing, so "12." is read
        // as 12.
        if (monery.endsWith(".")) {
            monery = monery.substring(0, monery.length - 1)
        }

        // Zero and negative amounts are rejected; for example, "0.00" parses to 0.0 and fails
        // here.
        if (monery.toDouble() <= 0) {
            ToastUtils.showShort("输入报价必须大于0")
            return false
        }

        var commission = releaseParams.fixedCommission
        var emptyHint = "请输入佣金"
        var notPositiveHint = "输入佣金必须大于0"
        // In ratio mode the ratio field and its own messages are checked instead of the fixed
        // amount.
        if (commissionType == ratioType) {
            commission = releaseParams.commissionRatio
            emptyHint = "请输入佣金比例"
            notPositiveHint = "输入佣金比例必须大于0"
        }
        if (TextUtils.isEmpty(commission)) {
            ToastUtils.showShort(emptyHint)
            return false
        }

        // Same trailing-point handling as the price: "5." is parsed as 5.
        if (commission.endsWith(".")) {
            commission = commission.substring(0, commission.length - 1)
        }
        if (commission.toDouble() <= 0) {
            ToastUtils.showShort(notPositiveHint)
            return false
        }
        return true
    }

    /**
     * Builds the two-column province/city picker from addressItems and cityItems; loadAddressData
     * must fill both lists before this runs.
     */
    fun initCityPicker() {
        addressPicker = OptionsPickerBuilder(mContext, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                // options1 indexes the province and options2 indexes its city, matching the order
                // in which loadAddressData built cityItems.
                provinceId = addressItems[options1].id
                provinceName = addressItems[options1].label
                setCityId(addressItems[options1].children[options2].id)
                setCityName(addressItems[options1].children[options2].label)
                // Shows only the province when the chosen city label is empty, and "province city"
                // otherwise.
                tv_release_add_select_city!!.text = if (TextUtils.isEmpty(cityName)) provinceName else "$provinceName $cityName"
                tv_release_add_select_city!!.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
            }
        })
            .addOnCancelClickListener(object : View.OnClickListener {
                // The cancel button is labelled as a clear action, so it empties the whole region
                // and restores the prompt text in red.
                override fun onClick(v: View) {
                    tv_release_add_select_city!!.text = "请选择所属区域"
                    tv_release_add_select_city!!.setTextColor(ContextCompat.getColor(mContext, R.color.red_F4524D))
                    setProvinceId("")
                    setCityId("")
                    setProvinceName("")
                    setCityName("")
                }
            })
            .setCancelText("清空")
            .setSubmitColor(ContextCompat.getColor(mContext, R.color.text_565656))
            .setCancelColor(ContextCompat.getColor(mContext, R.color.red_00C97B))
            .setTextColorCenter(ContextCompat.getColor(mContext, R.color.text_565656))
            .isRestoreItem(true)
            .build()
        if (addressPicker != null) {
            // Only province and city lists are passed, so the picker shows two columns; areaItems
            // is not given to it.
            addressPicker!!.setPicker(addressItems as List<Any>, cityItems as List<MutableList<Any>>)
        }
    }

    /**
     * Returns the quantity after one step up or down, clamped to minNumber..maxNumber. Empty input
     * returns minNumber in both directions. For example, "5" with the down button gives 4, "1"
     * with down stays 1, and "9999999" with up stays 9999999.
     */
    fun calculateNumber(view: View): Int {
        // Any view other than the down button counts as an increment.
        val isAdd = view.id != R.id.iv_release_number_down
        val inputSting = et_release_number!!.text.toString().trim()
        var number = minNumber
        if (!TextUtils.isEmpty(inputSting)) {
            // The number filter keeps only digits in this field, which is what this parse relies
            // on.
            number = Integer.parseInt(inputSting)
            if (isAdd) {
                if (number >= maxNumber) {
                    return maxNumber
                }
                number += 1
            } else {
                if (number <= minNumber) {
                    return number
                }
                number -= 1
            }
        }
        return number
    }

    @OnPermissionDenied(value = [android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION])
    fun onLocationPermissionDenied() {
        ToastUtils.showShort("没有定位权限")
    }

    /**
     * Reads the bundled address JSON, fills the three nested label lists from it, then builds the
     * region picker. It runs synchronously inside onCreate, so the picker exists before the user
     * can tap the region field.
     */
    fun loadAddressData() {
        val addressJson: String = AssetReader.readAssetFile(this, "address.json")
        val list: List<AddressAllBean> = JSON.parseArray(addressJson, AddressAllBean::class.java)

        // Items are appended, so calling this a second time would duplicate every province.
        addressItems.addAll(list)
        for (i1 in addressItems.indices) {
            val cityItem = ArrayList<String>()
            val districtItem = ArrayList<ArrayList<String>>()
            for (i2 in addressItems.get(i1).children.indices) {
                // The city labels of province i1 become cityItems[i1], in the same order the
                // picker uses for options2.
                cityItem.add(addressItems.get(i1).children.get(i2)!!.label)
                val cityDistricts = ArrayList<String>()
                // District labels are collected per city into areaItems[i1][i2].
                for (i3 in addressItems.get(i1).children.get(i2).children.indices) {
                    cityDistricts.add(addressItems.get(i1).children.get(i2).children.get(i3).label)
                }
                districtItem.add(cityDistricts)
            }
            cityItems.add(cityItem)
            areaItems.add(districtItem)
        }
        initCityPicker()
    }

    fun getCityName(): String {
        return cityName
    }

    fun getGuidePriceText(): String? {
        return guidePriceText
    }

    /**
     * Overrides the default trading-type ids with the intent extras when they are present; the
     * Launcher passes both extras as strings, which are parsed as Int here.
     */
    fun readIntentExtras() {
        val findCarString = this@ReleaseActivity.intent.getStringExtra("findCar")
        if (findCarString != null) {
            findCarType = findCarString.toInt()
        }

        val findSellString = this@ReleaseActivity.intent.getStringExtra("findSell")
        if (findSellString != null) {
            sellType = findSellString.toInt()
        }
    }

    /**
     * Fetches temporary STS credentials for object storage, builds an OSS client from them, shows
     * the progress dialog and starts uploading from picList[0]; on error it only reports the
     * failure, and no upload begins.
     */
    fun fetchOssToken() {
        OkGoUtil.get<BaseResponse<OSSBean>>("https://app-prod.example/api/file/v1/oss/upload-token?businessCode=zero")
            .execute(object : JsonCallback<BaseResponse<OSSBean>>() {
                override fun onError(response: Response<BaseResponse<OSSBean>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<OSSBean>>) {
                    ossBean = response.body().data
                    val credentialProvider = OSSStsTokenCredentialProvider(ossBean?.accessKeyId, ossBean?.accessKeySecret, ossBean?.securityToken)
                    val conf = ClientConfiguration()
                    // Connection and socket timeouts are both 15 seconds, given in milliseconds.
                    conf.connectionTimeout = 15 * 1000 // 连接超时
                    conf.socketTimeout = 15 * 1000 // socket超时
                    conf.maxConcurrentRequest = 10 // 最大并发请求数
                    conf.maxErrorRetry = 2 // 失败后最大重试次数
                    ossClient = OSSClient(AgentApplication.instance().applicationContext, ossBean?.endpoint, credentialProvider, conf)
                    ProgressDialogHelper.showProgressDialog()
                    // picList is non-empty here, because submitRelease calls this only when
                    // pictures exist.
                    uploadPic(picList[0])
                }
            })
    }

    fun getProvinceName(): String {
        return provinceName
    }

    /**
     * Shows picList in a four-column grid with a 5dp bottom offset per item; the adapter holds the
     * same list, so adding to picList and notifying is enough to refresh it.
     */
    fun initAdapter() {
        imageAdapter = PicAdapter(mContext, picList, this)
        rcv_release_add_info_imgs!!.layoutManager = GridLayoutManager(mContext, 4)
        rcv_release_add_info_imgs!!.addItemDecoration(BottomOffsetItemDecoration(DensityUtil.dp2px(mContext, 5f)))
        rcv_release_add_info_imgs!!.adapter = imageAdapter
    }

    /**
     * Builds a date-only picker, with year, month and day columns, limited to the range from now
     * to the same moment one year later. Its listener refuses a start date later than a chosen end
     * date and otherwise stores it in startCalendar and startTime.
     */
    fun initChooseTime() {
        val beginTimeCalander = Calendar.getInstance()
        val endTimeCalander = Calendar.getInstance()
        endTimeCalander.set(Calendar.YEAR, beginTimeCalander.get(Calendar.YEAR) + 1)
        val startTimePicker = TimePickerBuilder(mContext, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View?) {
                //结束时间必须晚于开始时间
                if (endTime != 0L) {
                    if (date.time > endTime) {
                        ToastUtils.showShort("开始时间须早于结束时间")
                        return
                    }
                }
                startCalendar.setTime(date)
                startTime = date.time
            }
        })
        startTimePicker.addOnCancelClickListener { }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setSubmitColor(getColor(R.color.text_565656))
            .setCancelColor(getColor(R.color.red_00C97B))
            .setTextColorCenter(getColor(R.color.text_565656))
            .setCancelText("取消")
            .setRangDate(beginTimeCalander, endTimeCalander)
            .setDate(beginTimeCalander)
            .build()
    }

    /**
     * Registers click handling for every tappable view, which is routed to onClick, and sets input
     * filters. It also keeps the two commission radios exclusive by hand, blocks the price field
     * until a car is chosen and keeps the quantity buttons in step with the typed value.
     */
    fun initListener() {
        setOnClickListener(backLayout)
        setOnClickListener(tv_release_add_commit)
        setOnClickListener(fl_find_info)
        setOnClickListener(fl_sell_info)
        setOnClickListener(tv_commission_final_title)
        setOnClickListener(tv_commission_ratio_title)
        setOnClickListener(tv_release_add_car_model)
        setOnClickListener(tv_release_add_select_city)
        setOnClickListener(tv_commission_require_phone_title)
        setOnClickListener(tv_commission_require_chat_title)
        setOnClickListener(tv_release_end_time)
        setOnClickListener(tv_release_add_select_location)
        setOnClickListener(iv_release_number_down)
        setOnClickListener(iv_release_number_up)
        setCommissionSaleFilter()
        radio_btn_commission_ratio!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // With no trading type chosen, the check is undone at once, so neither commission
                // mode can be active before a type exists.
                if (tradingType == 0) {
                    ToastUtils.showShort("请先选择交易类型")
                    radio_btn_commission_ratio!!.isChecked = false
                    return
                }
                if (isChecked) {
                    // Switching to ratio mode clears the shared input and changes its filter to
                    // whole numbers from 0 to 100, shown with a percent unit.
                    setCommissionFilter(true)
                    commissionType = ratioType
                    et_release_ratio_commission_input!!.setText("")
                    et_release_ratio_commission_input!!.setHint("请输入佣金比率")
                    tv_release_sale_commission_unit!!.text = "%"
                    radio_final_commission_money!!.isChecked = false
                }
            }
        })
        radio_final_commission_money!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (tradingType == 0) {
                    ToastUtils.showShort("请先选择交易类型")
                    radio_final_commission_money!!.isChecked = false
                    return
                }
                if (isChecked) {
                    // Switching to fixed mode clears the shared input and changes its filter to
                    // amounts with two decimals up to 99999, shown with a yuan unit.
                    setCommissionFilter(false)
                    commissionType = fixedType
                    et_release_ratio_commission_input!!.setText("")
                    et_release_ratio_commission_input!!.setHint("请输入佣金")
                    tv_release_sale_commission_unit!!.text = "元"
                    radio_btn_commission_ratio!!.isChecked = false
                }
            }
        })
        setNumberFilter()
        setPriceFilter()
        // The price cannot be typed until a car model has set vendorGuided; focus is dropped and a
        // toast is shown instead.
        et_release_add_price!!.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus && TextUtils.isEmpty(vendorGuided)) {
                et_release_add_price!!.clearFocus()
                ToastUtils.showShort("请先选择车型品牌")
            }
        }
        et_release_number!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val inputString = s.toString()
                // The buttons are updated only for non-empty text. For example, typing "1"
                // disables the down button and typing "9999999" disables the up button.
                if (!TextUtils.isEmpty(inputString)) {
                    iv_release_number_down!!.isEnabled = !(Integer.parseInt(inputString) == minNumber)
                    iv_release_number_up!!.isEnabled = !(Integer.parseInt(inputString) == maxNumber)
                }
            }
        })
    }

    fun initTitle() {
        titleTv!!.text = "发布"
    }

    /**
     * Returns the same releaseParams instance, so the handler adds uploaded URLs to the object
     * that submitRelease filled.
     */
    fun currentReleaseParams(): ReleaseParams {
        return releaseParams
    }

    /**
     * Builds the end-date picker starting from startCalendar and ending one year after it. Because
     * it runs in onCreate, that range is fixed when the screen opens. On confirmation, an accepted
     * date is shown as a label and stored as endTime.
     */
    fun initEndTimePicker() {
        val beginTimeCalander = startCalendar
        val endTimeCalander = Calendar.getInstance()
        endTimeCalander.set(Calendar.YEAR, beginTimeCalander.get(Calendar.YEAR) + 1)
        endTimePicker = TimePickerBuilder(mContext, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View?) {
                //结束时间必须晚于开始时间
                if (startTime != 0L) {
                    // The end must be strictly later than startTime, which onClick sets to the
                    // current time just before this picker opens.
                    if (date.time <= startTime) {
                        ToastUtils.showShort("结束时间须晚于开始时间")
                        return
                    }
                }
                endCalendar.setTime(date)
                val year = endCalendar[Calendar.YEAR]
                val month = endCalendar[Calendar.MONTH]
                val dayOfMonth = endCalendar[Calendar.DAY_OF_MONTH]
                // Calendar months start at 0, so month + 1 is padded; for example, a MONTH of 2
                // gives "03".
                @SuppressLint("DefaultLocale") val dateStr = year.toString() + "年" + DateUtils.padZero(month + 1) + "月" + DateUtils.padZero(dayOfMonth) + "日"
                // The stored end moves to 23:59:59 of the chosen day so the whole day is included;
                // milliseconds are left as they were.
                date.hours = 23
                date.seconds = 59
                date.minutes = 59
                tv_release_end_time!!.text = dateStr
                tv_release_end_time!!.setTextColor(getColor(R.color.red_CA3331))
                endTime = date.time
            }
        })
            .addOnCancelClickListener { }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setSubmitColor(getColor(R.color.text_565656))
            .setCancelColor(getColor(R.color.red_00C97B))
            .setTextColorCenter(getColor(R.color.text_565656))
            .setCancelText("取消")
            .setRangDate(beginTimeCalander, endTimeCalander)
            .setDate(startCalendar)
            .build()
    }

    /**
     * Opens the gallery only while fewer than maxPicCount pictures are attached, so at 9 the add
     * tap does nothing.
     */
    override fun onAddClick() {
        if (picList.size < maxPicCount) {
            openPictureSelector()
        }
    }

    @OnNeverAskAgain(value = [android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION])
    fun onLocationNeverAskAgain() {
        // Shown when location permission was permanently refused; confirming opens this app's
        // system settings page, where the permission can be granted.
        ConfirmDialog(mContext, "去开启定位权限", "门店APP需要使用您的定位权限", "去开启", "拒绝", object : ConfirmDialog.OnConfirmListener {
            override fun onConfirm() {
                PermissionUtils.launchAppDetailsSettings()
            }
        }).show()
    }

    /**
     * Uploads one picture and then continues with picList[picUploadIndex], so the pictures go one
     * at a time in list order. When the index passes the last element it sends message 1, and any
     * OSS failure sends message 2. For example, with three pictures the index becomes 1, 2 and 3,
     * and the third success sends message 1.
     */
    private fun uploadPic(pic: PicBean) {
        picUploadIndex++
        if (pic.path.contains("https://oss.example/")) {
            // A picture whose path is already on the storage host is not uploaded again; its path
            // is kept as its URL.
            uploadedUrls.add(pic.path)
            if (picUploadIndex <= picList.size - 1) {
                val nextPic = picList[picUploadIndex]
                uploadPic(nextPic)
            } else {
                val message = Message()
                message.what = 1
                handler.sendMessage(message)
            }
            return
        }
        // The key combines the token's directory, the current date string, the current time in
        // milliseconds and the file name, so two uploads of the same file get different keys.
        val objectKey = ossBean!!.dir + "/" + DateUtil.getCurrentDateString() + "/" + System.currentTimeMillis() + "/" + pic.name
        val put = PutObjectRequest(ossBean!!.bucketName, objectKey, pic.path)
        put.setProgressCallback { request, currentSize, totalSize -> Log.d("PutObject", "当前大小: $currentSize 总大小: $totalSize") }
        ossClient!!.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            // Only a failure message is sent; the handler resets the upload state, so the next
            // submit starts again from the first picture.
            override fun onFailure(request: PutObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?) {
                val message = Message()
                message.what = 2
                handler.sendMessage(message)
                clientExcepion?.printStackTrace()
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.errorCode)
                    Log.e("RequestId", serviceException.requestId)
                    Log.e("HostId", serviceException.hostId)
                    Log.e("RawMessage", serviceException.rawMessage)
                }
            }

            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                Log.d("PutObject", "UploadSuccess")
                Log.d("ETag", result.eTag)
                Log.d("RequestId", result.requestId)
                // The stored URL is built from the object key, in the same form that the check at
                // the top of this method recognises on a later attempt.
                uploadedUrls.add("https://oss.example/$objectKey")
                if (picUploadIndex <= picList.size - 1) {
                    val nextPic = picList[picUploadIndex]
                    uploadPic(nextPic)
                } else {
                    val message = Message()
                    message.what = 1
                    handler.sendMessage(message)
                }
            }
        })
    }


    /**
     * Posts releaseParams as JSON behind a progress dialog. On success it broadcasts a refresh
     * event, opens the payment screen when the response carries an order, and closes this screen.
     */
    private fun postRelease(releaseParams: ReleaseParams) {
        ProgressDialogHelper.showProgressDialog()
        OkGoUtil.post<BaseResponse<ReleaseReturn>>("https://app-prod.example/api/agent/v1/agent/sellerBasic/addMission")
            .upJson(JSON.toJSONString(releaseParams))
            .execute(object : JsonCallback<BaseResponse<ReleaseReturn>>() {
                override fun onError(response: Response<BaseResponse<ReleaseReturn>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    ErrorBackUtil.onErrorMsg(response)
                    // Clears the upload state and the sent URLs so a retry uploads every picture
                    // again and sends each once.
                    uploadedUrls.clear()
                    picUploadIndex = 0
                    releaseParams.pictures.clear()
                }

                override fun onSuccess(response: Response<BaseResponse<ReleaseReturn>>) {
                    ProgressDialogHelper.hideProgressDialog()

                    //发送刷新发布信息的消息
                    EventBus.getDefault().post(MessageEvent("com.refresh_release_info"))

                    val data = response.body().data
                    if (data != null) {
                        // Payment opens only when data is present, but the screen closes in both
                        // cases.
                        PayOrderActivity.start(mContext, data.orderNo, data.fixedCommission)
                    }
                    finish()
                }
            })
    }

    /**
     * Dispatches every click registered in initListener by view id.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.iv_release_number_up, R.id.iv_release_number_down -> {
                // Clearing focus first keeps the field from holding a cursor while setNumber
                // replaces its text.
                et_release_number!!.clearFocus()
                setNumber(calculateNumber(v!!))
            }

            R.id.tv_release_end_time -> {
                // The start of the validity period is set to the moment the end picker is opened,
                // so the end date must be later than now.
                startTime = System.currentTimeMillis()
                if (endTimePicker != null) {
                    endTimePicker!!.show()
                }
                hiddenSoftInputmethod()
            }

            // Selects the find-car type, always with a fixed commission, and shows the find-car
            // commission input, the find-car requirement box and the quantity row.
            R.id.fl_find_info -> {
                tradingType = findCarType
                commissionType = fixedType
                cl_commission_find_input!!.visibility = View.VISIBLE
                cl_commission_sell_select_rbtn!!.visibility = View.GONE
                cl_commission_sell_input!!.visibility = View.GONE
                fl_find_info!!.background = getDrawable(R.drawable.bg_commission_select)
                fl_sell_info!!.background = getDrawable(R.drawable.bg_commission_not_select)
                ll_other_commission_require!!.visibility = View.VISIBLE
                tv_commission_upload_sell_invoice!!.visibility = View.GONE
                ll_other_commission_find_require!!.visibility = View.VISIBLE
                ll_release_find_number!!.visibility = View.VISIBLE
            }

            R.id.fl_sell_info -> {
                // tradingType must be set before the radio is checked, because the radio listener
                // rejects changes while it is 0; the listener then applies the fixed-amount filter
                // and clears the shared input.
                tradingType = sellType
                commissionType = fixedType
                radio_final_commission_money!!.setChecked(true)
                cl_commission_find_input!!.visibility = View.GONE
                cl_commission_sell_select_rbtn!!.visibility = View.VISIBLE
                cl_commission_sell_input!!.visibility = View.VISIBLE
                fl_find_info!!.background = getDrawable(R.drawable.bg_commission_not_select)
                fl_sell_info!!.background = getDrawable(R.drawable.bg_commission_select)
                ll_other_commission_require!!.visibility = View.VISIBLE
                tv_commission_upload_sell_invoice!!.visibility = View.VISIBLE
                ll_other_commission_find_require!!.visibility = View.GONE
                ll_release_find_number!!.visibility = View.GONE
            }

            R.id.tv_release_add_car_model -> {
                val selectCarIntent = Intent(mContext, SelectCarActivity::class.java)
                startActivity(selectCarIntent)
            }

            R.id.tv_release_add_select_city -> {
                hiddenSoftInputmethod()
                // The picker is null only if the address data has not been loaded yet.
                if (addressPicker != null) {
                    addressPicker!!.show()
                } else {
                    ToastUtils.showShort("正在加载地址数据，请稍后")
                }
            }

            R.id.tv_release_add_select_location -> {
                hiddenSoftInputmethod()
                // Goes through the permission helper, which calls startLocation once location
                // permission is granted.
                ReleasePermissions.requestLocationPermission(this@ReleaseActivity)
            }

            R.id.tv_commission_final_title -> {
                // The label taps act on the radio buttons, so the radio listeners apply the same
                // checks and the same field changes.
                radio_final_commission_money!!.setChecked(true)
            }

            R.id.tv_commission_ratio_title -> {
                radio_btn_commission_ratio!!.setChecked(true)
            }

            R.id.tv_commission_require_chat_title -> {
                // Tapping the label toggles its checkbox, which submitRelease reads when it builds
                // the requirement string.
                ck_commission_require_chat!!.isChecked = !ck_commission_require_chat!!.isChecked
            }

            R.id.tv_commission_require_phone_title -> {
                ck_commission_require!!.isChecked = !ck_commission_require!!.isChecked
            }

            R.id.tv_release_add_commit -> {
                submitRelease()
            }

            R.id.backLayout -> {
                finish()
            }
        }
    }

    /**
     * The order matters: the intent ids are read before any click can use them, the address picker
     * and startCalendar are ready before the pickers that use them, and the views exist before the
     * listeners and adapter are attached to them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_release)
        // Registered here and unregistered in onDestroy, so car-model events are received while
        // this screen exists.
        EventBus.getDefault().register(this)
        readIntentExtras()
        loadAddressData()
        initChooseTime()
        initEndTimePicker()
        loadStoreInfo()
        initTitle()
        initListener()
        initAdapter()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if ("com.select_car_model" == event.message) {
            selectedCar = event.selectCar
            tv_release_add_car_model!!.text = selectedCar?.brandName + " " + selectedCar?.seriesName + " " + selectedCar?.modelName
            tv_release_add_car_model!!.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
            vendorGuided = selectedCar?.let { NumberUtils.formatNumber(it.price) }
            guidePriceText = "官方指导价：" + vendorGuided + "万元"
            selectedCar?.modelId?.let { loadAveragePrice(it) }
        }
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to the permission helper, which calls the matching annotated method:
        // startLocation, onLocationPermissionDenied or onLocationNeverAskAgain.
        ReleasePermissions.handleRequestResult(this@ReleaseActivity, requestCode, grantResults)
    }

    /**
     * Loads the store bound to the current user; its storeId is sent as storeNameId, and stays
     * null in the request if this call has not succeeded.
     */
    fun loadStoreInfo() {
        OkGoUtil.get<BaseResponse<StoreBindName>>("https://app-prod.example/api/customer/v1/userAgent/store/info")
            .execute(object : JsonCallback<BaseResponse<StoreBindName>>() {
                override fun onError(response: Response<BaseResponse<StoreBindName>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<StoreBindName>>) {
                    store = response.body().data
                    tv_release_store_name!!.text = store?.storeName
                }
            })
    }

    fun openPictureSelector() {
        // For one device manufacturer on API level 29 only, the selector also gets a
        // resource-cache callback; both branches otherwise use the same settings.
        if ("huawei".equals(Build.MANUFACTURER, ignoreCase = true) && Build.VERSION.SDK_INT == 29) {
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineFactory.create())
                .isPageStrategy(true, true)
                .loadCacheResourcesCallback(ImageCacheEngine.getInstance())
                .isCamera(false)
                .isCompress(true)
                .minimumCompressSize(100)
                .isPreviewImage(false)
                .theme(R.style.default_theme_translucent)
                .maxSelectNum(maxPicCount - picList.size)
                .imageSpanCount(3)
                .forResult(PictureConfig.CHOOSE_REQUEST)
        } else {
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineFactory.create())
                .isPageStrategy(true, true)
                .isCamera(false)
                .isCompress(true)
                .minimumCompressSize(100)
                .isPreviewImage(false)
                .theme(R.style.default_theme_translucent)
                .maxSelectNum(maxPicCount - picList.size)
                .imageSpanCount(3)
                .forResult(PictureConfig.CHOOSE_REQUEST)
        }
    }

    fun setCityName(name: String) {
        cityName = name
    }

    /**
     * The price accepts two decimals and values up to 999.
     */
    fun setPriceFilter() {
        val moneyFilter = DecimalInputFilter()
        moneyFilter.setDecimalDigits(2)
        moneyFilter.setMaxValue(999.00)
        et_release_add_price!!.setFilters(arrayOf<InputFilter>(moneyFilter))
    }

    fun setCommissionSaleFilter() {
        val moneyFilter = DecimalInputFilter()
        moneyFilter.setDecimalDigits(2)
        moneyFilter.setMaxValue(99999.00)
        et_release_add_commission_sale!!.setFilters(arrayOf<InputFilter>(moneyFilter))
    }

    /**
     * The quantity accepts digits only, with no decimals, up to maxNumber; this is what lets
     * calculateNumber and the text watcher parse it as an Int.
     */
    fun setNumberFilter() {
        val moneyFilter = DecimalInputFilter()
        moneyFilter.setDecimalDigits(0)
        moneyFilter.setMaxValue(maxNumber.toDouble())
        moneyFilter.setFilterRegex("[^0-9]")
        et_release_number!!.setFilters(arrayOf<InputFilter>(moneyFilter))
    }

    /**
     * Replaces the filter on the shared commission input; the ratio setting is whole numbers up to
     * 100, and the fixed setting is two decimals up to 99999.
     */
    private fun setCommissionFilter(isRatio: Boolean) {
        val moneyFilter = DecimalInputFilter()
        if (isRatio) {
            moneyFilter.setDecimalDigits(0)
            moneyFilter.setMaxValue(100.00)
            moneyFilter.setFilterRegex("[^0-9]")
        } else {
            moneyFilter.setDecimalDigits(2)
            moneyFilter.setMaxValue(99999.00)
        }
        et_release_ratio_commission_input!!.setFilters(arrayOf<InputFilter>(moneyFilter))
    }

    fun setProvinceId(id: String) {
        provinceId = id
    }

    fun setProvinceName(name: String) {
        provinceName = name
    }

    /**
     * Updates the step buttons before setting the text; setText then fires the quantity watcher,
     * which applies the same bounds again.
     */
    fun setNumber(number: Int) {
        iv_release_number_down!!.isEnabled = !(number == minNumber)
        iv_release_number_up!!.isEnabled = !(number == maxNumber)
        et_release_number!!.setText("$number")
    }

    fun setCityId(id: String) {}

    /**
     * Shows the guide price text together with the platform average for the model, or a
     * placeholder when the average is empty, and then makes the line visible.
     */
    fun loadAveragePrice(carModelId: String) {
        OkGoUtil.get<BaseResponse<AverageBean>>("https://app-prod.example/api/agent/v1/agent/sellerBasic/getAvgPrice/platfrom/$carModelId")
            .execute(object : JsonCallback<BaseResponse<AverageBean>>() {
                override fun onError(response: Response<BaseResponse<AverageBean>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<AverageBean>>) {
                    val averageBean = response.body().data
                    val averagePrice = averageBean?.avgPrice
                    if (TextUtils.isEmpty(averagePrice)) {
                        tv_release_add_guide_average_price!!.text = getGuidePriceText() + "  平台均价：暂无"
                    } else {
                        tv_release_add_guide_average_price!!.text = getGuidePriceText() + "      平台均价：" + averagePrice + "万元"
                    }
                    tv_release_add_guide_average_price!!.visibility = View.VISIBLE
                }
            })
    }

    /**
     * On a fix, it marks the region as location-derived with the id "-1", shows the province and
     * city, and stores the coordinates that submitRelease sends with that marker.
     */
    private val locationListener: LocationHelper.LocationCallback = object : LocationHelper.LocationCallback {
        override fun onLocationSuccess(amapLocation: AMapLocation) {
            setProvinceId("-1")
            setCityId("")
            setProvinceName(amapLocation.province)
            setCityName(amapLocation.city)
            tv_release_add_select_city!!.text = getProvinceName() + " " + getCityName()
            tv_release_add_select_city!!.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
            latitude = amapLocation.latitude
            longitude = amapLocation.longitude
            locationReady = true
        }

        override fun onLocationError(i: Int) {
            ToastUtils.showShort("定位失败，请重试")
        }
    }

    /**
     * Handles only a successful gallery result: each chosen item becomes a PicBean appended to
     * picList, and the grid is refreshed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    for (localMedia in selectList) {
                        val picBean = PicBean()
                        picBean.name = localMedia.fileName
                        // On Android Q and above, the item's androidQToPath is stored as its path.
                        // Below Q, the compressed file is used when one exists, and otherwise the
                        // original path.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            picBean.path = localMedia.androidQToPath
                        } else {
                            picBean.path = if (TextUtils.isEmpty(localMedia.compressPath)) localMedia.path else localMedia.compressPath
                        }
                        picList.add(picBean)
                    }
                    imageAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onPicClick(position: Int) {

    }

    /**
     * 发布页面启动器
     */
    companion object Launcher {
        /**
         * Starts this screen with the two trading-type ids as string extras; readIntentExtras
         * converts them to Int, so they must be numeric.
         */
        fun start(mContext: Context, findCar: String, findSell: String) {
            val intent = Intent(mContext, ReleaseActivity::class.java)
            intent.putExtra("findCar", findCar)
            intent.putExtra("findSell", findSell)
            mContext.startActivity(intent)
        }
    }
}
