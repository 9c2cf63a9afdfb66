/*
 * Lets a user edit their agent profile (name, avatar, region, store, brands, ID card and bank
 * details) and send it to the server. On create it fills the form from a UserAgentInfo passed in
 * the intent or, when none is passed, from a profile fetched over the network, then parses a
 * bundled address file into a province and city picker. Store choices are fetched on first tap and
 * cached; brands come back from SelectBrandActivity and the avatar from PictureSelector, both
 * through onActivityResult. Submitting builds editingInfo from the form and the id fields; when
 * the avatar changed, an OSS token is fetched, the local image uploaded, and its remote URL put
 * into editingInfo before the PUT update is sent.
 */
package com.rendadex.agent.business.my

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.imageview.ShapeableImageView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.rendadex.agent.MainActivity
import com.rendadex.agent.R
import com.rendadex.agent.app.AgentApplication
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.entity.AddressAllBean
import com.rendadex.agent.entity.BrandInfo
import com.rendadex.agent.entity.CarBrandBean
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.entity.OSSBean
import com.rendadex.agent.entity.PicBean
import com.rendadex.agent.entity.StoreInfo
import com.rendadex.agent.entity.UserAgentInfo
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.OkGoUtil
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener
import com.lzy.okgo.model.Response
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import app.dialogs.ProgressDialogHelper
import app.util.AssetReader
import app.util.ImageCacheEngine
import app.util.ImageEngineFactory
import app.util.ImageUtils
import app.util.DateUtil
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

/**
 * 修改用户信息
 */
class ModifyUserInfoActivity : BaseAppCompatActivity() {
    /*源用户信息*/
    private var originalUserInfo: UserAgentInfo? = null


    //是否有绑定进入到“完善信息”，true：有绑定（没有身份信息）进入，没有绑定（已登录，有完整身份信息） false
    private var isBinding = false

    
    /**
     * Path shown in the avatar preview, set only by showPhotoPreview; it can be the profile's
     * remote URL or a local file path from the picker, and submitForm compares it with the
     * original avatar to decide whether an upload is needed.
     */
    private var avatarUrl: String? = null
    /**
     * Derived from originalUserInfo.getSelectBrandId(), both in initView and after a brand result,
     * so it tracks brandList; submitForm sends it as is.
     */
    private var brandId: String? = null


    /**
     * Holds the extra key and a start helper; starting the activity without this extra puts it
     * into binding mode in initFromIntent.
     */
    companion object Launcher {
        private var userAgentKey = "USER_AGENT"
        fun getExtraKey(): String {
            return userAgentKey
        }

        /**
         * The passed context only builds the Intent; ActivityUtils does the launch, and the user
         * travels as the extra that initFromIntent reads back with getSerializableExtra.
         */
        fun startActivity(user: UserAgentInfo, mContext: Context) {
            val intent = Intent(mContext, ModifyUserInfoActivity::class.java)
            intent.putExtra(getExtraKey(), user)
            ActivityUtils.startActivity(intent)
        }

    }

    /**
     * The extra decides the mode: with it, edit mode and the form is filled at once; without it,
     * binding mode and the profile is fetched. isBinding later changes what the back button and a
     * successful update do.
     */
    private fun initFromIntent() {
        intent.getSerializableExtra(userAgentKey)?.let {
            this.originalUserInfo = it as UserAgentInfo
            isBinding = false
            initView(originalUserInfo!!)
        } ?: run {
            isBinding = true
            getCodeFromAuth()
        }
    }

    /**
     * 获取用户信息
     */
    private fun getCodeFromAuth() {
        // The dialog shown here is hidden in both onSuccess and onError, so every outcome
        // dismisses it.
        ProgressDialogHelper.showProgressDialog()
        val url = "https://api.service.example/api/customer/v1/userAgent/info"
        val request = OkGoUtil.get<BaseResponse<UserAgentInfo>>(url)
        request.execute(object : JsonCallback<BaseResponse<UserAgentInfo>>() {
            override fun onSuccess(response: Response<BaseResponse<UserAgentInfo>>) {
                ProgressDialogHelper.hideProgressDialog()
                // initView reads the profile's ids with !!, so it needs a non-null data here.
                val info = response.body().data

                initView(info)
            }

            override fun onError(response: Response<BaseResponse<UserAgentInfo>>) {
                ProgressDialogHelper.hideProgressDialog()
                ErrorBackUtil.onErrorMsg(response)
            }
        })
    }

    /**
     * Fetches the stores bound to the current user, rebuilds both caches, then opens the picker;
     * onClick calls this only while storeNames is empty, so later taps reuse the cache.
     */
    private fun getStore() {
        ProgressDialogHelper.showProgressDialog()
        val url = "https://api.service.example/api/store/v1/store/uid/list/uidBindingStore"
        val request = OkGoUtil.get<BaseResponse<List<StoreInfo>>>(url)

        request.execute(object : JsonCallback<BaseResponse<List<StoreInfo>>>() {
            override fun onSuccess(response: Response<BaseResponse<List<StoreInfo>>>) {
                ProgressDialogHelper.hideProgressDialog()
                // Both lists are cleared before refilling so a reload does not duplicate entries;
                // stores and storeNames must keep the same length and order because
                // showStoreDialog maps a clicked position back into stores.
                this@ModifyUserInfoActivity.stores.clear()
                this@ModifyUserInfoActivity.stores.addAll(response.body().data)

                storeNames.clear()

                this@ModifyUserInfoActivity.stores.forEach { store ->
                    storeNames.add(store.storeName)
                }
                val array = storeNames.toTypedArray()
                showStoreDialog(array)
            }

            override fun onError(response: Response<BaseResponse<List<StoreInfo>>>) {
                ProgressDialogHelper.hideProgressDialog()
                ErrorBackUtil.onErrorMsg(response)
            }
        })
    }

    /**
     * On a pick, position indexes stores directly: choosing the third name gives position 2, so
     * stores[2].storeId becomes the storeId that submitForm sends, and that store's photo and name
     * replace the preview and label.
     */
    private fun showStoreDialog(list: Array<String>) {
        val popupBuilder = XPopup.Builder(mContext)
        popupBuilder.atView(findViewById<TextView>(R.id.tv_modify_select_store))
        popupBuilder.maxHeight(800)
        popupBuilder.asCenterList("请选择一项", list, OnSelectListener { position, text ->
            storeId = stores[position].storeId
            ImageUtils.loadUrlDefault(
                stores[position].photograph,
                findViewById<ShapeableImageView>(R.id.iv_modify_store_photo)
            )
            findViewById<TextView>(R.id.tv_modify_select_store).text = text
            findViewById<TextView>(R.id.tv_modify_select_store)
                .setTextColor(ContextCompat.getColor(mContext, R.color.font_black_yellow))
            Log.d("ETag", text)
        }).show()
    }

    /**
     * The id fields read at submit time are copied first with !!, so a null argument throws before
     * any UI is touched; the UI part then uses safe calls and leaves a view unchanged where its
     * value is null.
     */
    private fun initView(userAgentInfo: UserAgentInfo?) {
        this@ModifyUserInfoActivity.originalUserInfo = userAgentInfo
        /*******************数据赋值给提交变量*******************/
        cityId = originalUserInfo!!.cityId
        provinceId = originalUserInfo!!.provinceId
        storeId = originalUserInfo!!.storeId
        brandId = originalUserInfo!!.getSelectBrandId()
        /*******************UI设置*******************/
        //设置用户名
        findViewById<EditText>(R.id.et_modifyUserName).setText(userAgentInfo?.nickname)
        //设置头像
        userAgentInfo?.avatarImagePath?.let {
            // uploadedUrl gets the existing avatar, and showPhotoPreview sets avatarUrl to the
            // same path, so an unchanged avatar lets submitForm skip the upload.
            uploadedUrl = it
            showPhotoPreview(it)
        }
        //手机号
        findViewById<TextView>(R.id.tv_user_phone).text = userAgentInfo?.mobile
        //所属区域
        userAgentInfo?.cityName?.let {
            findViewById<TextView>(R.id.tv_modify_select_city).text = it
            findViewById<TextView>(R.id.tv_modify_select_city).setTextColor(
                ContextCompat.getColor(mContext, R.color.font_black_yellow)
            )
        }
        //所属门店
        userAgentInfo?.storeName?.let {
            findViewById<TextView>(R.id.tv_modify_select_store).text = it
            findViewById<TextView>(R.id.tv_modify_select_store).setTextColor(
                ContextCompat.getColor(
                    mContext, R.color.font_black_yellow
                )
            )
        }
        //所属门店
        if (!TextUtils.isEmpty(userAgentInfo?.storeImage)) {
            ImageUtils.loadUrlDefault(
                userAgentInfo?.storeImage, findViewById<ShapeableImageView>(
                    R.id.iv_modify_store_photo
                )
            )
        }
        //身份证号
        findViewById<EditText>(R.id.et_modifyUserIdCard).setText(userAgentInfo?.idCard)
        //银行名称
        findViewById<EditText>(R.id.et_modifyUserBankName).setText(userAgentInfo?.cardName)
        //银行卡号
        findViewById<EditText>(R.id.et_modifyUserBankNo).setText(userAgentInfo?.cardNo)
        //销售品牌
        userAgentInfo?.getSelectBrandsName()?.let {
            findViewById<TextView>(R.id.tv_modify_select_brand).text = it
            findViewById<TextView>(R.id.tv_modify_select_brand).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.font_black_yellow
                )
            )
        }
    }

    /**
     * Each view registered here is handled by a branch in onClick, except et_modifyUserName, which
     * has no branch there.
     */
    private fun initListener() {
        setOnClickListener(findViewById<LinearLayout>(R.id.backLayout))
        setOnClickListener(findViewById<TextView>(R.id.tv_modify_info_commit))
        setOnClickListener(findViewById<EditText>(R.id.et_modifyUserName))
        setOnClickListener(findViewById<TextView>(R.id.tv_modify_select_city))
        setOnClickListener(findViewById<TextView>(R.id.tv_modify_select_city_title))
        setOnClickListener(findViewById<TextView>(R.id.tv_modify_select_store))
        setOnClickListener(findViewById<FrameLayout>(R.id.fl_modify_photo_layout))
        setOnClickListener(findViewById<ImageView>(R.id.iv_modify_photo_icon))
        setOnClickListener(findViewById<TextView>(R.id.tv_modify_select_brand))
    }

    private fun initTitle() {
        findViewById<TextView>(R.id.titleTv).text = "个人资料"
    }


    /**
     * Only RESULT_OK results are handled, so a cancelled picker or brand page leaves all state as
     * it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //获取照片选择完成后的返回值
        if (resultCode == RESULT_OK) {
            // CHOOSE_REQUEST matches forResult in openPictureSelector. Every other code, including 153
            // from the brand page, is read as a brand result.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // maxSelectNum(1) limits the pick to one image; if the list held more, the last
                // one would win since each pass overwrites picBean and the preview.
                val selectedList = PictureSelector.obtainMultipleResult(data)
                selectedList.forEach {
                    val pic = PicBean()
                    pic.name = it.fileName
                    // On API 29 and up androidQToPath is used; below that the compressed file is
                    // preferred, e.g. on API 28 an empty compressPath falls back to path.
                    pic.path = if (Build.VERSION.SDK_INT >= 29) {
                        it.androidQToPath
                    } else {
                        if (TextUtils.isEmpty(it.compressPath)) {
                            it.path
                        } else {
                            it.compressPath
                        }
                    }

                    // picBean is what fetchOssToken uploads later; the preview sets avatarUrl to
                    // this local path, which differs from the original avatar, so the next submit
                    // goes through the upload.
                    picBean = PicBean(pic.name, pic.path)
                    showPhotoPreview(pic.path)
                }
            } else {
                val value = data?.getSerializableExtra("brands")
                value?.let {
                    // Maps each CarBrandBean id and name back into a BrandInfo, the reverse of the
                    // mapping onClick does before launching the brand page; an empty result keeps
                    // the previous brands, and originalUserInfo must already be loaded.
                    val brands = it as ArrayList<CarBrandBean>
                    if (brands.size > 0) {
                        val list = ArrayList<BrandInfo>()
                        brands.forEach { it ->
                            val info = BrandInfo()
                            info.brandId = it.id
                            info.brandName = it.name
                            list.add(info)
                        }
                        // Replacing brandList and then re-deriving brandId keeps the shown label
                        // and the submitted id in step.
                        originalUserInfo!!.brandList = list
                        brandId = originalUserInfo!!.getSelectBrandId()
                        findViewById<TextView>(R.id.tv_modify_select_brand).text =
                            originalUserInfo!!.getSelectBrandsName()
                        findViewById<TextView>(R.id.tv_modify_select_brand).setTextColor(
                            ContextCompat.getColor(mContext, R.color.font_black_yellow)
                        )
                    }
                }
            }
        }
    }


    /**
     * 提交修改
     */
    private fun submitForm() {
        // A fresh object is built on each submit and kept in a field because the upload callback
        // reads it later to set the remote avatar URL.
        editingInfo = UserAgentInfo()
        editingInfo!!.nickname = findViewById<EditText>(R.id.et_modifyUserName).text.toString()
        // At this point this may be a local file path; after a successful upload uploadPicture
        // replaces it with the remote URL.
        editingInfo!!.avatarImagePath = avatarUrl
        editingInfo!!.mobile = findViewById<TextView>(R.id.tv_user_phone).text.toString()
        editingInfo!!.cityId = cityId
        editingInfo!!.provinceId = provinceId
        editingInfo!!.cardNo = findViewById<EditText>(R.id.et_modifyUserBankNo).text.toString()
        editingInfo!!.cardName = findViewById<EditText>(R.id.et_modifyUserBankName).text.toString()
        editingInfo!!.idCard = findViewById<EditText>(R.id.et_modifyUserIdCard).text.toString()
        editingInfo!!.storeId = storeId
        editingInfo!!.brandId = brandId

        //判断内容是否为空，避免空数据往后台传输
        if (TextUtils.isEmpty(editingInfo!!.nickname.trim())) {
            ToastUtils.showShort("请输入姓名");
            return
        }
        if (TextUtils.isEmpty(editingInfo!!.avatarImagePath)) {
            ToastUtils.showShort("请上传头像");
            return
        }
        if (TextUtils.isEmpty(editingInfo!!.mobile)) {
            ToastUtils.showShort("请输入手机号"); return; }
        // Empty ids come from the picker's clear button or a profile without a region; this branch
        // only toasts, and the else-if chain keeps both send paths from running.
        if (TextUtils.isEmpty(editingInfo!!.cityId) || TextUtils.isEmpty(editingInfo!!.provinceId)) {
            ToastUtils.showShort("请选择区域")
        } else if (originalUserInfo?.avatarImagePath == editingInfo!!.avatarImagePath) {//没有改头像
            updateUserInfo(editingInfo!!)
        } else {
            // Starts the chain fetchOssToken, then uploadPicture, then updateUserInfo.
            fetchOssToken()
        }
    }

    private var editingInfo: UserAgentInfo? = null

    /**
     * Stays null until loadAddressData has built it; onClick shows a wait toast while it is null.
     */
    private var cityPicker: OptionsPickerView<Any>? = null
    /**
     * provinceItems and cityItems are parallel: cityItems[i] holds the city labels of
     * provinceItems[i].
     */
    private var provinceItems = ArrayList<AddressAllBean>()
    private var cityItems = ArrayList<ArrayList<String>>()
    private var areaItems = ArrayList<ArrayList<ArrayList<String>>>()
    private var provinceName: String? = ""
    private var cityName: String? = ""
    private var provinceId: String? = ""
    private var cityId: String? = ""
    /**
     * The picker is given only two levels, so only options1 and options2 are read: options1 = 2
     * and options2 = 0 pick the first city of the third province, and the label becomes province
     * and city joined by a space, or just the province when the city name is empty.
     */
    private fun showCityPicker() {
        val pickerBuilder = OptionsPickerBuilder(mContext) { options1, options2, options3, v ->
            provinceId = provinceItems[options1].id
            provinceName = provinceItems[options1].label
            cityId = provinceItems[options1]!!.children[options2].id
            cityName = provinceItems[options1]!!.children[options2].label
            findViewById<TextView>(R.id.tv_modify_select_city).text =
                if (TextUtils.isEmpty(cityName)) provinceName else "$provinceName $cityName"
            findViewById<TextView>(R.id.tv_modify_select_city).setTextColor(ContextCompat.getColor(
                mContext, R.color.font_black_yellow))

        }
        // The cancel button is labelled as a clear action: it resets the label and all four region
        // fields to empty, which makes submitForm's region check fail until a new choice is made.
        pickerBuilder.addOnCancelClickListener(View.OnClickListener {view->
            findViewById<TextView>(R.id.tv_modify_select_city).text = "请选择所属区域"
            findViewById<TextView>(R.id.tv_modify_select_city).setTextColor(ContextCompat.getColor(
                mContext, R.color.font_gray_color))
            provinceId = ""
            cityId = ""
            provinceName = ""
            cityName = ""
        })
        pickerBuilder.setCancelText("清空")
        pickerBuilder.setSubmitColor(ContextCompat.getColor(mContext, R.color.font_red_color))
        pickerBuilder.setCancelColor(ContextCompat.getColor(mContext, R.color.wash_black))
        pickerBuilder.setTextColorCenter(ContextCompat.getColor(mContext, R.color.font_red_color))
        pickerBuilder.isRestoreItem(true)
        cityPicker = pickerBuilder.build()
        cityPicker?.setPicker(provinceItems, cityItems)
    }


    /**
     * 加载城市信息
     */
    private fun loadAddressData() {//获取assets文件
        // Runs synchronously during onCreate, so by the time the user can tap the region field the
        // picker normally exists.
        val jsonData = AssetReader.readAssetFile(this@ModifyUserInfoActivity, "address.json")
        val list = JSON.parseArray(jsonData, AddressAllBean::class.java)
        provinceItems.addAll(list)
        //赋值cityItems、subCityItems

        for (p in provinceItems.indices) {// 遍历省份
            // For each province this builds its list of city labels and, per city, the list of
            // area labels, keeping indexes aligned with provinceItems.
            val cityList = ArrayList<String>()// 该省的城市列表（第二级）

            val subCityList = ArrayList<ArrayList<String>>()// 该省的所有地区列表（第三级）
            for (c in provinceItems[p]!!.children.indices) { // 遍历该省份的所有城市
                val cityName = provinceItems[p]!!.children[c].label
                cityList.add(cityName)// 添加城市

                val cityAreaList = ArrayList<String>()// 该城市的所有地区列表

                for (a in provinceItems[p]!!.children[c]!!.children.indices) { // 遍历该城市的所有地区
                    val areaName = provinceItems[p]!!.children[c]!!.children[a].label
                    cityAreaList.add(areaName)//添加该城市所有地区数据
                }
                subCityList.add(cityAreaList)//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            cityItems.add(cityList)

            /**
             * 添加地区数据
             */
            areaItems.add(subCityList)
        }
        showCityPicker()
    }



    /**
     * 修改用户信息
     */
    private fun updateUserInfo(userAgentInfo: UserAgentInfo) {
        // Sends the whole object as a JSON body with PUT; the Boolean in the response is not
        // inspected, so any successful callback counts as success.
        ProgressDialogHelper.showProgressDialog()
        val url = "https://api.service.example/api/customer/v1/userAgent"
        val request = OkGoUtil.put<BaseResponse<Boolean>>(url)
        request.upJson(JSON.toJSONString(userAgentInfo))
        request.execute(object : JsonCallback<BaseResponse<Boolean>>() {
            override fun onError(response: Response<BaseResponse<Boolean>>) {
                ProgressDialogHelper.hideProgressDialog()
                ErrorBackUtil.onErrorMsg(response)
            }
            override fun onSuccess(response: Response<BaseResponse<Boolean>>) {
                // In binding mode success opens MainActivity and closes this page; in edit mode it
                // goes back and posts a refresh event for other listeners.
                if (isBinding) {
                    ToastUtils.showShort("绑定成功")
                    ActivityUtils.startActivity(MainActivity::class.java)
                    finish()
                } else {
                    ToastUtils.showShort("修改成功")
                    onBackPressed()
                    EventBus.getDefault().post(MessageEvent("com.refresh_user_agent"))
                }
                ProgressDialogHelper.hideProgressDialog()
            }
        })
    }


    private var ossClient: OSS? = null


    /**
     * Gets temporary STS credentials and builds a new OSS client from them on each call, then
     * uploads picBean; no progress dialog is shown during this step.
     */
    private fun fetchOssToken() {
        val url =
            "https://api.service.example/api/file/v1/oss/upload-token?businessCode=zero"
        val request = OkGoUtil.get<BaseResponse<OSSBean>>(url)
        request.execute(object : JsonCallback<BaseResponse<OSSBean>>() {
            override fun onSuccess(response: Response<BaseResponse<OSSBean>>) {

                ossBean = response.body().data
                val credentialProvider: OSSStsTokenCredentialProvider =
                    OSSStsTokenCredentialProvider(
                        ossBean?.accessKeyId,
                        ossBean?.accessKeySecret,
                        ossBean?.securityToken
                    )
                val conf = ClientConfiguration()
                // 15 * 1000 ms gives 15-second connect and socket timeouts.
                conf.connectionTimeout = 15 * 1000
                conf.socketTimeout = 15 * 1000
                conf.maxConcurrentRequest = 10
                conf.maxErrorRetry = 2


                // The application context is used so the client does not hold a reference to this
                // activity.
                ossClient = OSSClient(
                    AgentApplication.instance().applicationContext,
                    ossBean?.endpoint, credentialProvider, conf
                )
                picBean?.let {
                    uploadPicture(it)
                }
            }

            override fun onError(response: Response<BaseResponse<OSSBean>>) {
                ErrorBackUtil.onErrorMsg(response)
            }


        })
    }


    private var ossBean: OSSBean? = null
    private var uploadedUrl: String? = null

    private var picBean: PicBean? = null

    private fun uploadPicture(picBean: PicBean) {

        // The object key is dir, date string, current millis and file name joined by slashes, e.g.
        // dir a, date d, millis 1700000000000, name p.jpg give a/d/1700000000000/p.jpg; the millis
        // segment keeps repeated uploads of the same file name apart.
        val uploadPath = ossBean!!.dir + "/" + DateUtil.getCurrentDateString() + "/" +
                System.currentTimeMillis() + "/" + picBean.name
        val put = PutObjectRequest(
            ossBean!!.bucketName,
            uploadPath,
            picBean.path
        )
        put.progressCallback = OSSProgressCallback { request, currentSize, totalSize ->
            Log.d(
                "PutObject",
                "当前大小: " + currentSize + " 总大小: " + totalSize
            )
        }
        // Completion callbacks arrive off the main thread, which is why both branches post their
        // work with runOnUiThread.
        ossClient!!.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest?, PutObjectResult> {

            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                Log.d("PutObject", "UploadSuccess")

                Log.d("ETag", result.eTag)
                Log.d("RequestId", result.requestId)
                // The remote URL is the storage host prefix plus the same key, and it replaces the
                // local path in editingInfo before the update is sent.
                uploadedUrl = "https://storage.service.example/" + uploadPath
                runOnUiThread {
                    editingInfo?.let {
                        it.avatarImagePath = uploadedUrl
                        updateUserInfo(it)
                    }
                }
            }

            override fun onFailure(
                request: PutObjectRequest?,
                clientExcepion: ClientException?,
                serviceException: ServiceException?
            ) {
                // On failure only a toast is shown; editingInfo keeps the local path and no update
                // is sent, and a new submit fetches a fresh token.
                runOnUiThread(Runnable {
                    ToastUtils.showShort("服务器异常,头像上传失败")
                })

            }
        })


    }


    /**
     * 打开照片选择器
     */
    private fun openPictureSelector() {
        // Both branches open the same compressed, single-image gallery pick with a 1:1 crop and no
        // camera button; only this branch adds loadCacheResourcesCallback. The result comes back
        // in onActivityResult under CHOOSE_REQUEST.
        if ("huawei".equals(Build.MANUFACTURER, ignoreCase = true) && Build.VERSION.SDK_INT == 29) {
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineFactory.create())//设置图片加载引擎
                .isPageStrategy(true, true)
                .loadCacheResourcesCallback(ImageCacheEngine.getInstance())
                .isCamera(false)//是否显示拍摄按钮
                .minimumCompressSize(100)
                .isPreviewImage(false)//否开启预览功能
                .theme(R.style.Picture_White_Style_Modify)
                .maxSelectNum(1)
                .imageSpanCount(3)
                .withAspectRatio(1, 1)
                .selectionMode(1)
                .rotateEnabled(false)
                .isCompress(true)
                .enableCrop(true)
                .scaleEnabled(true)//裁剪缩放
                .forResult(PictureConfig.CHOOSE_REQUEST)
        } else {
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(1)
                .imageEngine(ImageEngineFactory.create())//设置图片加载引擎
                .isPageStrategy(true, true)
                .isCamera(false)//是否显示拍摄按钮
                .isCompress(true)
                .rotateEnabled(false)
                .enableCrop(true)
                .minimumCompressSize(100)
                .isPreviewImage(false)//否开启预览功能
                .rotateEnabled(false)
                .scaleEnabled(true)//裁剪缩放
                .withAspectRatio(1, 1)
                .theme(R.style.Picture_White_Style_Modify)
                .maxSelectNum(1)
                .imageSpanCount(3)
                .forResult(PictureConfig.CHOOSE_REQUEST)
        }
    }


    /**
     * 显示用户头像
     */
    private fun showPhotoPreview(url: String) {
        // avatarUrl is updated even for an empty path; empty shows the upload frame, while a
        // non-empty path hides it and shows the image together with the alert text.
        avatarUrl = url
        if (!TextUtils.isEmpty(url)) {
            findViewById<FrameLayout>(R.id.fl_modify_photo_layout).visibility = View.GONE
            ImageUtils.loadUrlDefault(url, findViewById<ImageView>(R.id.iv_modify_photo_icon))
            findViewById<ImageView>(R.id.iv_modify_photo_icon).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_upload_photo_alert).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_modify_photo_icon).visibility = View.GONE
            findViewById<TextView>(R.id.tv_upload_photo_alert).visibility = View.GONE
            findViewById<FrameLayout>(R.id.fl_modify_photo_layout).visibility = View.VISIBLE
        }

    }

    private var storeNames = ArrayList<String>()
    private var stores = ArrayList<StoreInfo>()
    private var storeId: String? = ""

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.backLayout -> {
                // Leaving binding mode through the back button clears mSp before going back.
                if (isBinding) {
                    mSp.clearAll()
                }
                onBackPressed()
            }
            R.id.fl_modify_photo_layout, R.id.iv_modify_photo_icon -> {
                hiddenSoftInputmethod()
                openPictureSelector()
            }
            R.id.tv_modify_select_brand -> {
                // Current brands are passed under the key brands; the result is read back under
                // the same key in onActivityResult.
                val intent = Intent(mContext, SelectBrandActivity::class.java)
                originalUserInfo?.let {
                    val brands = it.brandList
                    if (brands != null && brands.size > 0) {
                        val list = ArrayList<CarBrandBean>()
                        brands.forEach { one ->
                            val brand = CarBrandBean()
                            brand.id = one.brandId
                            brand.name = one.brandName
                            list.add(brand)
                        }
                        intent.putExtra("brands", list)
                    }
                }
                startActivityForResult(intent, 153)
            }
            R.id.tv_modify_info_commit -> {
                submitForm()
            }
            R.id.tv_modify_select_store -> {
                hiddenSoftInputmethod()
                // Cached names skip the network call; the first tap goes through getStore, which
                // fills the cache.
                if (storeNames.size > 0) {
                    showStoreDialog(storeNames.toTypedArray())
                } else {
                    getStore()
                }
            }
            R.id.tv_modify_select_city, R.id.tv_modify_select_city_title -> {
                hiddenSoftInputmethod()
                if (cityPicker != null) {
                    cityPicker!!.show()
                } else {
                    ToastUtils.showShort("正在加载地址数据，请稍后")
                }
            }
        }

    }


    /**
     * setContentView must come before initFromIntent because initView looks up views at once in
     * edit mode; in binding mode the form is filled later, when the profile request returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_user_info)
        initFromIntent()
        loadAddressData()
        initTitle()
        initListener()
    }



}
