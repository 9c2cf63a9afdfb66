/*
 * Lets the user pick one invoice image, gets temporary upload credentials from the server, uploads
 * the image to an OSS bucket, and then reports the resulting file URL for the product. The picker
 * result sets picBean and invoiceUrl. A commit click checks invoiceUrl and then runs
 * requestUploadToken, uploadPicture and postInvoice in that order, each step starting the next
 * from its success callback. ossBean and ossClient are filled in by the token step before
 * uploadPicture dereferences them with !!. The progress dialog opens once the token arrives and
 * closes on upload failure or when the invoice post finishes.
 */
package com.rendadex.agent.business.merchant

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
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
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.lzy.okgo.model.Response
import com.rendadex.agent.R
import com.rendadex.agent.app.AgentApplication
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.entity.OSSBean
import com.rendadex.agent.entity.PicBean
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.OkGoUtil
import kotlinx.android.synthetic.main.activity_upload_invoice.*
import app.dialogs.ProgressDialogHelper
import app.util.DateUtil
import app.util.ImageCacheEngine
import app.util.ImageEngineFactory
import app.util.ImageUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class UploadInvoiceActivity : BaseAppCompatActivity() {
    /**
     * Both values come from the extras written by start(); productId is sent with the invoice, and
     * commission is only displayed.
     */
    private var productId = ""
    private var commission = ""
    private var ossClient: OSS? = null
    private var ossBean: OSSBean? = null
    /**
     * Local path of the picked image. A non-empty value is the only check the commit button makes.
     */
    private var invoiceUrl: String? = null
    /**
     * Last picked image, kept so uploadPicture can run once credentials exist.
     */
    private var picBean: PicBean? = null
    /**
     * Public URL of the uploaded object, built from the OSS object key after a successful upload.
     */
    private var uploadedUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_invoice)

        readIntentExtras()
        initTitle()
        initListener()
    }

    /**
     * 获取intent传参
     */
    private fun readIntentExtras() {
        productId = intent.getStringExtra("productId")
        commission = intent.getStringExtra("commission")

        // An empty commission leaves the layout's default text in place.
        if (!TextUtils.isEmpty(commission)) {
            tv_invoice_commission.setText("$commission 元")
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.backLayout -> {
                finish()
            }
            R.id.tv_invoice_commit -> {//提交
                // invoiceUrl and picBean are set together in the picker result, so passing this
                // check normally means picBean is non-null when the token arrives.
                if (TextUtils.isEmpty(invoiceUrl)) {
                    ToastUtils.showShort("请上传发票信息，在提交")
                    return
                }
                requestUploadToken()
            }
            R.id.iv_invoice_photo_icon, R.id.fl_invoice_photo_layout -> {//添加发票
                openPictureSelector()
            }
        }
    }

    fun initTitle() {
        titleTv.text = "完成"
    }

    fun initListener() {
        setOnClickListener(backLayout)
        setOnClickListener(tv_invoice_commit)
        setOnClickListener(fl_invoice_photo_layout)
        setOnClickListener(iv_invoice_photo_icon)
    }

    /**
     * 获取签名
     */
    private fun requestUploadToken() {
        // Each commit fetches a fresh token, so a second commit builds a new client rather than
        // reusing the old one.
        OkGoUtil.get<BaseResponse<OSSBean>>("https://api.service.example/api/file/v1/oss/upload-token?businessCode=zero")
                .execute(object : JsonCallback<BaseResponse<OSSBean>>() {
                    override fun onError(response: Response<BaseResponse<OSSBean>>) {
                        ErrorBackUtil.onErrorMsg(response)
                        ProgressDialogHelper.hideProgressDialog()
                    }

                    override fun onSuccess(response: Response<BaseResponse<OSSBean>>) {
                        ossBean = response.body().data
                        // The temporary key id, secret and security token from the response are
                        // what authorise the OSS upload.
                        val credentialProvider = OSSStsTokenCredentialProvider(ossBean?.accessKeyId, ossBean?.accessKeySecret, ossBean?.securityToken)
                        val conf = ClientConfiguration().apply {
                            // Connect and socket timeouts are 15 * 1000 ms, which is 15 s each. Up
                            // to 10 parallel requests and 2 retries are allowed after a failure.
                            connectionTimeout = 15 * 1000 // 连接超时
                            socketTimeout = 15 * 1000 // socket超时
                            maxConcurrentRequest = 10 // 最大并发请求数
                            maxErrorRetry = 2 // 失败后最大重试次数
                        }
                        // The client is built with the application context, so it holds no
                        // reference to this activity.
                        ossClient = OSSClient(AgentApplication.instance().applicationContext, ossBean?.endpoint, credentialProvider, conf)
                        // The dialog appears only after the token call succeeds, which leaves the
                        // token request itself without a loading indicator.
                        ProgressDialogHelper.showProgressDialog()
                        if (picBean != null) {
                            uploadPicture(picBean!!)
                        }
                    }
                })
    }

    /**
     * 打开相册
     */
    private fun openPictureSelector() {
        // Huawei devices on API 29 get an extra cache-resources callback. Every other picker
        // option is the same in both branches.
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
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(1)
                    .imageSpanCount(3)
                    .forResult(PictureConfig.CHOOSE_REQUEST)
        } else {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(ImageEngineFactory.create())
                    .isPageStrategy(true, true)       //是否开启分页策略
                    .isCamera(false)
                    .isCompress(true)
                    .minimumCompressSize(100)
                    .isPreviewImage(false)
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(1)
                    .imageSpanCount(3)
                    .forResult(PictureConfig.CHOOSE_REQUEST)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // maxSelectNum(1) limits the loop to one item. If more were returned, the last
                    // one would win, because each pass overwrites picBean and the preview.
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    for (media in selectList) {
                        val pic = PicBean()
                        pic.name = media.fileName
                        // On API 29+ the copied sandbox path is used. Below that, the compressed
                        // file is used when present, otherwise the original. For example, an empty
                        // compressPath with path "/x/a.jpg" gives "/x/a.jpg".
                        pic.path = if (Build.VERSION.SDK_INT >= 29) {
                            media.androidQToPath
                        } else {
                            if (TextUtils.isEmpty(media.compressPath))
                                media.path
                            else media.compressPath
                        }
                        // A separate PicBean is stored holding only the name and path.
                        picBean = PicBean(pic.name, pic.path)
                        showInvoicePhoto(pic.path)
                    }
                }
            }
        }
    }

    /**
     * 展示图片
     */
    private fun showInvoicePhoto(url: String) {
        // Storing the path here arms the commit button. An empty value brings back the placeholder
        // and hides the preview and its note.
        invoiceUrl = url
        if (!TextUtils.isEmpty(invoiceUrl)) {
            fl_invoice_photo_layout.visibility = View.GONE
            iv_invoice_photo_icon.visibility = View.VISIBLE
            ImageUtils.loadUrlDefault(url, iv_invoice_photo_icon)
            tv_invoice_photo_alert.visibility = View.VISIBLE
        } else {
            fl_invoice_photo_layout.visibility = View.VISIBLE
            iv_invoice_photo_icon.visibility = View.GONE
            tv_invoice_photo_alert.visibility = View.GONE
        }
    }


    /**
     * A stateless singleton that only logs byte progress. It is shared by every upload.
     */
    private object UploadProgressCallback : OSSProgressCallback<PutObjectRequest?> {
        override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
            Log.d("PutObject", "当前大小: $currentSize 总大小: $totalSize")
        }
    }

    private fun uploadPicture(picBean: PicBean) {
        //文件上传
        //上传路径：dir/日期/时间戳/文件名
        val objectKey = "${ossBean!!.dir}/${DateUtil.getCurrentDateString()}/${System.currentTimeMillis()}/${picBean.name}"
        // Uploads straight from the local file path chosen in onActivityResult.
        val put = PutObjectRequest(ossBean!!.bucketName, objectKey, picBean.path)

        // 异步上传时可以设置进度回调
        put.progressCallback = UploadProgressCallback
        ossClient!!.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                Log.d("PutObject", "UploadSuccess")
                Log.d("ETag", result.eTag)
                Log.d("RequestId", result.requestId)
                // The public URL is the fixed file host plus the same object key that was just
                // written.
                uploadedUrl = "https://files.service.example/" + objectKey
                // The server is told about the invoice only after the object exists in the bucket.
                postInvoice(uploadedUrl!!, productId)
            }

            override fun onFailure(request: PutObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?) {
                // OSS callbacks arrive off the main thread, so the toast is posted to the UI
                // thread, where the loading screen shown for the upload is closed as well.
                runOnUiThread {
                    ToastUtils.showShort("服务器异常,上传发票失败")
                    ProgressDialogHelper.hideProgressDialog()
                }
            }
        })
    }

    /**
     * 上传发票
     */
    private fun postInvoice(invoiceUrl: String, productId: String) {
        // The request body carries exactly the two fields the server needs: product id and
        // uploaded file URL.
        val json = JSONObject().apply {
            put("productId", productId)
            put("invoiceUrl", invoiceUrl)
        }
        OkGoUtil.post<BaseResponse<Boolean>>("https://api.service.example/api/agent/v1/agent/merchants/entrust/invoice")
                .upJson(json)
                .execute(object : JsonCallback<BaseResponse<Boolean>>() {
                    // Both callbacks close the dialog first, so it never outlives the request.
                    override fun onError(response: Response<BaseResponse<Boolean>>) {
                        ProgressDialogHelper.hideProgressDialog()
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<Boolean>>) {
                        ProgressDialogHelper.hideProgressDialog()
                        // The UI switches to the success state before the refresh event goes out.
                        showSuccessState()
                        //通知刷新
                        EventBus.getDefault().post(MessageEvent("com.refresh_upload_invoice"))
                    }
                })
    }

    /**
     * The commit button is INVISIBLE rather than GONE, so it keeps its space in the layout and
     * cannot be tapped again.
     */
    private fun showSuccessState() {
        ll_invoice_success.visibility = View.VISIBLE
        ll_upload_commission.visibility = View.GONE
        ll_upload_invoice_photo.visibility = View.GONE
        tv_invoice_commit.visibility = View.INVISIBLE
    }

    companion object {
        /**
         * Entry point for other screens. The extra keys must match the ones readIntentExtras
         * reads.
         */
        fun start(mContext: Context, productId: String, commission: String) {
            val intent = Intent(mContext, UploadInvoiceActivity::class.java)
            intent.putExtra("productId", productId)
            intent.putExtra("commission", commission)

            mContext.startActivity(intent)
        }
    }
}
