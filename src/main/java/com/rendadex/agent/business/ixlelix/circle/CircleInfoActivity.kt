/*
 * Shows one circle's name, avatar, announcement and member grid, and lets the user replace the
 * avatar, open the name or announcement editor, or dissolve the circle. onCreate reads the circle
 * id, wires the views and photo menu, then loads the details; a successful avatar update, and a
 * notice-change event, reload them through loadCircleDetails. An avatar change runs as a chain:
 * the picker returns a cropped file to onActivityResult, prepareOssAndUpload fetches STS
 * credentials and builds the OSS client, uploadToOss puts the file and posts a message to handler,
 * and handler on the main thread calls updateCircleAvatar to store the new URL. The fields
 * ossBean, oss and avatarUrl carry state between these steps, so each must be set before the next
 * step reads it.
 */
package com.rendadex.agent.business.ixlelix.circle

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.imageview.ShapeableImageView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.rendadex.agent.R
import com.rendadex.agent.app.AgentApplication
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.entity.BottomMenuDataBean
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.entity.OSSBean
import com.rendadex.agent.entity.IxlelixCircleBean
import com.rendadex.agent.entity.IxlelixCircleUserBean
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.OkGoUtil
import com.lzy.okgo.model.Response
import com.lzy.okgo.OkGo
import app.dialogs.BottomMenuDialog
import app.dialogs.ConfirmDialog
import app.dialogs.ProgressDialogHelper
import app.util.DateUtil
import app.util.ImageCacheEngine
import app.util.ImageEngineFactory
import app.util.ImageUtils
import app.ixlelix.circle.adapter.CircleUserAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class CircleInfoActivity : BaseAppCompatActivity() {

    /**
     * Circle product id from the "id" extra; the update, dissolve and detail requests all send it
     * as productId.
     */
    private var circleId: String? = null
    /**
     * Last loaded details; null until the first load succeeds, so editor intents built in onClick
     * before then carry null extras.
     */
    var circleBean: IxlelixCircleBean? = null
    private var menuDialog: BottomMenuDialog? = null//拍照相册选择图片
    /**
     * Credentials, endpoint, bucket name and dir from the token request; uploadToOss dereferences
     * it with !!, so prepareOssAndUpload must assign it first.
     */
    private var ossBean: OSSBean? = null
    /**
     * Rebuilt with fresh credentials on every avatar change.
     */
    private var oss: OSS? = null
    /**
     * Public URL of the uploaded avatar, set in the OSS success callback and read by
     * updateCircleAvatar.
     */
    private var avatarUrl: String? = null
    private var memberAdapter: CircleUserAdapter? = null
    /**
     * Filled in onCreate with the camera entry at index 0 and the gallery entry at index 1; these
     * indices are the positions menuListener receives.
     */
    private val menuData = ArrayList<BottomMenuDataBean>()
    /**
     * Same list instance the adapter holds; loads replace its contents in place so the adapter
     * never needs a new reference.
     */
    private val members = ArrayList<IxlelixCircleUserBean>()

    /*拍照相册选择头像*/
    private var menuListener: BottomMenuDialog.OnItemSelectListener = object : BottomMenuDialog.OnItemSelectListener {
        // Every branch enables circular cropping and returns under request code 909, the only code
        // onActivityResult handles.
        override fun onItemSelected(position: Int) {
            //position: 0拍照 1相册
            if (position == 0) {
                PictureSelector.create(this@CircleInfoActivity)
                        .openCamera(PictureMimeType.ofImage())
                        .isPreviewImage(false)
                        .theme(R.style.picture_default_style)
                        .isEnableCrop(true)                                // 是否裁剪
                        .freeStyleCropEnabled(true)                        // 裁剪框是否可拖拽
                        .circleDimmedLayer(true)                            // 是否圆形裁剪
                        .isCompress(true)                                 // 是否压缩
                        .withAspectRatio(0, 0)                            // 裁剪比例
                        .minimumCompressSize(100)                        // 小于100kb的图片不压缩
                        .rotateEnabled(false)                            // 裁剪是否可旋转图片
                        .showCropFrame(false)                            // 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(false)                             // 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .forResult(909)
            } else {
                // Huawei devices on API 29 get the same gallery setup plus the ImageCacheEngine
                // cache callback; every other device takes the else branch.
                if ("huawei".equals(Build.MANUFACTURER, ignoreCase = true) && Build.VERSION.SDK_INT == 29) {
                    PictureSelector.create(this@CircleInfoActivity)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(ImageEngineFactory.create())
                            .isCamera(false)
                            .isPageStrategy(true, true)
                            .loadCacheResourcesCallback(ImageCacheEngine.getInstance())
                            .isPreviewImage(false)
                            .theme(R.style.picture_default_style)
                            .maxSelectNum(1)
                            .imageSpanCount(3)
                            .isEnableCrop(true)                                // 是否裁剪
                            .freeStyleCropEnabled(true)                        // 裁剪框是否可拖拽
                            .circleDimmedLayer(true)                            // 是否圆形裁剪
                            .isCompress(true)                                 // 是否压缩
                            .withAspectRatio(0, 0)                            // 裁剪比例
                            .minimumCompressSize(100)                        // 小于100kb的图片不压缩
                            .rotateEnabled(false)                            // 裁剪是否可旋转图片
                            .showCropFrame(false)                            // 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                            .showCropGrid(false)                             // 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                            .forResult(909)
                } else {
                    PictureSelector.create(this@CircleInfoActivity)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(ImageEngineFactory.create())
                            .isCamera(false)
                            .isPageStrategy(true, true)
                            .isPreviewImage(false)
                            .theme(R.style.picture_default_style)
                            .maxSelectNum(1)
                            .imageSpanCount(3)
                            .isEnableCrop(true)                                // 是否裁剪
                            .freeStyleCropEnabled(true)                        // 裁剪框是否可拖拽
                            .circleDimmedLayer(true)                            // 是否圆形裁剪
                            .isCompress(true)                                 // 是否压缩
                            .withAspectRatio(0, 0)                            // 裁剪比例
                            .minimumCompressSize(100)                        // 小于100kb的图片不压缩
                            .rotateEnabled(false)                            // 裁剪是否可旋转图片
                            .showCropFrame(false)                            // 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                            .showCropGrid(false)                             // 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                            .forResult(909)
                }
            }
        }
    }

    /**
     * Created during activity construction with no looper argument, so it binds to the main looper
     * and lets the OSS callbacks, which may run on a worker thread, hand results back to the UI.
     */
    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The progress dialog opened in prepareOssAndUpload stays up through the upload and is
            // closed here for both outcomes.
            ProgressDialogHelper.hideProgressDialog()
            when (msg.what) {
                // Sent by the upload success callback after avatarUrl is assigned, so
                // updateCircleAvatar reads the new URL.
                1 -> {
                    //上传成功 更新圈子头像
                    updateCircleAvatar()
                }
                2 -> {
                    //上传失败
                    ToastUtils.showShort("网络连接异常")
                }
            }
        }
    }

    /*更新圈子头像*/
    private fun updateCircleAvatar() {
        // Body carries the new avatar URL and circle id; org.json drops a key whose value is null,
        // so a missing URL or id is left out rather than sent as null.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("circleAvatar", avatarUrl)
            jsonObject.put("productId", circleId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Reopened after handler closed it, and closed again by either callback below.
        ProgressDialogHelper.showProgressDialog()
        OkGoUtil.put<BaseResponse<Boolean>?>("http://api.example/api/topic/v1/circle/update")
                .upJson(jsonObject)
                .execute(object : JsonCallback<BaseResponse<Boolean>>() {

                    override fun onError(response: Response<BaseResponse<Boolean>>) {
                        ProgressDialogHelper.hideProgressDialog()
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<Boolean>>) {
                        ProgressDialogHelper.hideProgressDialog()
                        /*更新圈子详情*/
                        ToastUtils.showShort("圈子头像修改成功")
                        // Reload lets the header show the avatar as stored by the server, along
                        // with fresh name, notice and members.
                        loadCircleDetails()
                    }

                })
    }

    /*解散圈子*/
    private fun exitCircle() {
        // Sends the circle id as a request parameter and closes the screen only on success; on
        // failure the user stays here and ErrorBackUtil reports the error.
        ProgressDialogHelper.showProgressDialog()
        OkGoUtil.put<BaseResponse<Boolean>?>("http://api.example/api/topic/v1/circle/update/exitCircle/productId")
                .params("productId", circleId)
                .execute(object : JsonCallback<BaseResponse<Boolean>>() {
                    override fun onError(response: Response<BaseResponse<Boolean>>) {
                        ProgressDialogHelper.hideProgressDialog()
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<Boolean>>) {
                        ProgressDialogHelper.hideProgressDialog()
                        ToastUtils.showShort("圈子解散成功")
                        finish()
                    }

                })
    }

    //获取oss配置
    private fun prepareOssAndUpload(filePath: String) {
        // Token fetch and client setup are repeated for every upload; this dialog is closed either
        // by onError below or by handler once the upload ends.
        ProgressDialogHelper.showProgressDialog()
        OkGo.get<BaseResponse<OSSBean>?>("http://api.example/api/file/v1/oss/upload-token?businessCode=zero")
                .execute(object : JsonCallback<BaseResponse<OSSBean>>() {
                    // Only closes the dialog: no message is shown and no upload is attempted.
                    override fun onError(response: Response<BaseResponse<OSSBean>>) {
                        ProgressDialogHelper.hideProgressDialog()
                    }

                    override fun onSuccess(response: Response<BaseResponse<OSSBean>>) {
                        ossBean = response.body().data
                        //获取oss鉴权 更新oss
                        val stsTokenCredentialProvider = OSSStsTokenCredentialProvider(ossBean?.accessKeyId, ossBean?.accessKeySecret, ossBean?.securityToken)
                        // Values are milliseconds, so 15 * 1000 gives 15000 ms for connecting and
                        // for socket reads; a failed request is retried up to 2 more times, with
                        // at most 10 running at once.
                        val conf = ClientConfiguration()
                        conf.setConnectionTimeout(15 * 1000)
                        conf.setSocketTimeout(15 * 1000)
                        conf.setMaxConcurrentRequest(10)
                        conf.setMaxErrorRetry(2)
                        oss = OSSClient(AgentApplication.instance().getApplicationContext(), ossBean?.endpoint, stsTokenCredentialProvider, conf)
                        // Called only after ossBean and oss are both assigned, which uploadToOss
                        // needs.
                        uploadToOss(filePath)
                    }

                })
    }

    /*拍照或相册选择图片*/
    private fun initMenu() {
        menuData.add(BottomMenuDataBean("拍照"))
        menuData.add(BottomMenuDataBean("从手机相册选择"))
        // Built once here and reused for every tap on the avatar row.
        menuDialog = BottomMenuDialog(mContext, menuData, menuListener)
    }

    private fun initRecyclerView() {
        memberAdapter = CircleUserAdapter(mContext, members)
        val recyclerView = findViewById<RecyclerView>(R.id.mRecyclerView)
        // Four columns, so nine members fill rows of 4, 4 and 1.
        recyclerView.layoutManager = GridLayoutManager(mContext, 4)
        recyclerView.adapter = memberAdapter
    }

    /**
     * Opens no dialog of its own but closes it on both outcomes, so a caller may leave one showing
     * for this request to dismiss.
     */
    private fun loadCircleDetails() {
        OkGoUtil.get<BaseResponse<IxlelixCircleBean>?>("http://api.example/api/topic/v1/circle/select/CircleDetails")
                .params("productId", circleId)
                .execute(object : JsonCallback<BaseResponse<IxlelixCircleBean>>() {
                    override fun onError(response: Response<BaseResponse<IxlelixCircleBean>>) {
                        ProgressDialogHelper.hideProgressDialog()
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<IxlelixCircleBean>>) {
                        ProgressDialogHelper.hideProgressDialog()
                        // A null data field leaves circleBean null, which blanks the name and
                        // notice and shows the placeholder avatar.
                        circleBean = response.body().data
                        findViewById<TextView>(R.id.nameTv).text = circleBean?.circleName
                        ImageUtils.loadUrlWithPlaceholder(circleBean?.circleAvatar, R.mipmap.ic_circle_default, findViewById<ShapeableImageView>(R.id.headIv))
                        findViewById<TextView>(R.id.noticeTv).text = circleBean?.circleAnnouncement
                        // Clearing first makes each reload replace the member list instead of
                        // appending to it; a null member list leaves the grid empty.
                        members.clear()
                        circleBean?.circleUserVOList?.let { members.addAll(it) }
                        memberAdapter?.notifyDataSetChanged()
                    }
                })
    }

    /*上传图片到oss*/
    private fun uploadToOss(filePath: String) {
        //时间
        val objectKey = ossBean!!.dir.toString() + "/head/" + DateUtil.getCurrentDateString() + "/" + System.currentTimeMillis()
        // The objectKey above joins dir, "/head/", the current date string, "/" and the current
        // epoch millis; with dir "u", date string D and millis 1700000000000 it is
        // "u/head/D/1700000000000", so two uploads made at different milliseconds get distinct
        // keys.
        val bucketName = ossBean!!.bucketName
        val put = PutObjectRequest(bucketName, objectKey, filePath)
        oss!!
                .asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                    override fun onFailure(request: PutObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?) {
                        // Code 2 makes handler close the dialog and show the network error toast.
                        val message = Message()
                        message.what = 2
                        handler.sendMessage(message)
                        // 只有一个异常不为空：客户端异常或服务端异常
                        clientExcepion?.printStackTrace()
                        // Service-side failures carry error code, request id and host id, which
                        // are logged here.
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
                        // Formed by joining a fixed host with the object key rather than read from
                        // the put result.
                        avatarUrl = "https://oss.example/$objectKey"
                        val message = Message()
                        message.what = 1
                        handler.sendMessage(message)
                    }
                })
    }

    fun initData() {
        // Must run before loadCircleDetails in onCreate, since every circle request reads
        // circleId.
        circleId = intent.getStringExtra("id")
    }

    fun initListener() {
        setOnClickListener(findViewById<LinearLayout>(R.id.backLayout))
        setOnClickListener(findViewById<LinearLayout>(R.id.nameLayout))
        setOnClickListener(findViewById<LinearLayout>(R.id.headLayout))
        setOnClickListener(findViewById<LinearLayout>(R.id.noticeLayout))
        setOnClickListener(findViewById<TextView>(R.id.dismissTv))
    }

    fun initTitle() {
        val titleTv = findViewById<TextView>(R.id.titleTv)
        titleTv.text = "圈子信息"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, such as a cancelled picker, is ignored and no upload
        // starts.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                909 -> {
                    // Takes the first selection; both gallery branches cap the selection at one
                    // image.
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    val media = selectList[0]
                    // The cropped file is uploaded, since every picker branch enables cropping.
                    val cutPath = media.cutPath
                    // Shows the local crop at once; if the upload fails the header keeps it until
                    // the next reload.
                    ImageUtils.loadUrlDefault(cutPath, findViewById<ShapeableImageView>(R.id.headIv))
                    prepareOssAndUpload(cutPath)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> {
                finish()
            }
            R.id.nameLayout -> {
                // The name editor gets no "type" extra while the notice editor below gets type 1;
                // both receive the circle id as "id" and the current text as "msg".
                val intent = Intent(mContext, EditCircleNameOrNoticeActivity::class.java)
                intent.putExtra("id", circleBean?.productId)
                intent.putExtra("msg", circleBean?.circleName)
                startActivity(intent)
            }
            R.id.headLayout -> {
                // Null-safe call; the dialog exists once initMenu has run in onCreate.
                menuDialog?.show()
            }
            R.id.noticeLayout -> {
                val intent = Intent(mContext, EditCircleNameOrNoticeActivity::class.java)
                intent.putExtra("type", 1)
                intent.putExtra("id", circleBean?.productId)
                intent.putExtra("msg", circleBean?.circleAnnouncement)
                startActivity(intent)
            }
            R.id.dismissTv -> {
                // exitCircle runs only from the confirm callback.
                val confirmDialog = ConfirmDialog(mContext, "确认解散圈子", "", "确认", "取消",
                        object : ConfirmDialog.OnConfirmListener {
                            override fun onConfirm() {
                                exitCircle()
                            }

                        }
                )
                confirmDialog.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_circle_info)
        // Registered here and undone by unregister(this) in onDestroy; the two calls must stay paired.
        EventBus.getDefault().register(this)
        // Order matters: circleId is read first, and views, the adapter and the menu exist before
        // loadCircleDetails fills them.
        initData()
        initTitle()
        initListener()
        initRecyclerView()
        initMenu()
        loadCircleDetails()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so the reload and finish run there
     * whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // The notice-change event triggers a reload and a circle error closes the screen; other
        // messages are ignored.
        when (event.message) {
            "com.change_circle_notice" -> {
                //圈子公告改变 重新加载
                loadCircleDetails()
            }
            "com.close_circle_detail" -> finish()
        }
    }

}
