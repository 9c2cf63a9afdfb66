/*
 * Screen for creating a public circle, where the user enters a name and a notice, may pick and
 * crop an avatar, and then submits. Picking an avatar goes through menuDialog, then
 * PictureSelector with request code 909, then onActivityResult and uploadAvatar. uploadAvatar
 * fetches temporary OSS credentials, builds ossClient and calls uploadImage. The upload callback
 * stores avatarUrl and posts to handler, which hides the progress dialog. submitCircle sends
 * whatever avatarUrl holds when it runs, and it sends the members list without its CREATOR entry.
 */
package com.rendadex.agent.business.ixlelix.circle

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.imageview.ShapeableImageView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.rendadex.agent.R
import com.rendadex.agent.app.AgentApplication
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.entity.BottomMenuDataBean
import com.rendadex.agent.entity.CreateCircleBean
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.entity.OSSBean
import com.rendadex.agent.entity.IxlelixCircleUserBean
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.OkGoUtil
import com.lzy.okgo.model.Response
import com.lzy.okgo.OkGo
import org.greenrobot.eventbus.EventBus
import app.dialogs.BottomMenuDialog
import app.dialogs.ConfirmDialog
import app.dialogs.ProgressDialogHelper
import app.ixlelix.circle.adapter.CircleUserAdapter
import app.util.DateUtil
import app.util.ImageCacheEngine
import app.util.ImageEngineFactory
import app.util.ImageUtils

/**
 *@description 创建圈子
 */
class CreateCircleActivity : BaseAppCompatActivity() {
    /**
     * Rebuilt on each submit that passes the name check, and used only as the JSON request body.
     */
    private var circleBean: CreateCircleBean? = null
    /**
     * The order is significant: index 0 is the camera and index 1 the gallery, which matches the
     * position check in menuListener.
     */
    private val menuItems = ArrayList<BottomMenuDataBean>()
    private var menuDialog: BottomMenuDialog? = null
    /**
     * Holds the credentials, endpoint, bucket and dir from the token response. uploadImage
     * dereferences it with !!, so uploadAvatar must set it first.
     */
    private var ossBean: OSSBean? = null
    /**
     * Replaced with a new client on every avatar pick, built from that pick's credentials.
     */
    private var ossClient: OSS? = null
    /**
     * Null until an upload succeeds, and a later successful upload overwrites it. It is written
     * inside the OSS callback rather than in a click handler.
     */
    private var avatarUrl: String? = null
    private var memberAdapter: CircleUserAdapter? = null
    /**
     * The first entry is the creator added in initMembers. memberAdapter is given this same list,
     * so it backs the member grid.
     */
    private val members = ArrayList<IxlelixCircleUserBean>()

    /**
     * Created while the activity is constructed, so it runs handleMessage on the main thread. The
     * upload callback sends what 1 on success and 2 on failure. Every message hides the progress
     * dialog, and only 2 also shows a toast.
     */
    @SuppressLint("HandlerLeak")
    private val handler = CreateCircleHandler()
    /**
     * 创建圈子
     */
    private fun submitCircle() {
        //圈子名称
        val name = findViewById<EditText>(R.id.nameEt).text.toString().trim()
        // A name made only of spaces trims to empty and is rejected here, before any request is
        // built.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请填写圈子名称")
            return
        }
        circleBean = CreateCircleBean()
        circleBean?.circleName = name
        //圈子公告
        val notice = findViewById<EditText>(R.id.noticeEt).text.toString().trim()
        circleBean?.circleAnnouncement = notice
        //圈子头像
        circleBean?.circleAvatar = avatarUrl
        //圈子类型
        circleBean?.circleCategory = "PUBLIC"
        // Drops the creator entry. With only the default member, [creator], the list that is sent
        // ends up empty.
        val memberBeans = ArrayList<IxlelixCircleUserBean>()
        for (bean in members) {
            if ("CREATOR" != bean.userRole) {
                memberBeans.add(bean)
            }
        }
        // Uses a safe call, so if circleUserDTOList is null no members are added.
        circleBean?.circleUserDTOList?.addAll(memberBeans)
        // Both callbacks below hide this dialog again.
        ProgressDialogHelper.showProgressDialog()
        val request = OkGoUtil.post<BaseResponse<Boolean>>("https://api-server.example/api/topic/v1/circle/create")
        request.upJson(JSON.toJSONString(circleBean))
        request.execute(object : JsonCallback<BaseResponse<Boolean>>() {
            override fun onSuccess(response: Response<BaseResponse<Boolean>>) {
                ProgressDialogHelper.hideProgressDialog()
                val success = response.body().data
                // When data is false, the dialog is hidden and the screen stays open with no
                // message.
                if (success) {
                    ToastUtils.showShort("圈子创建成功!")
                    // The event is posted on the default EventBus before finish, so subscribers to
                    // this key can react while this screen closes.
                    val event = MessageEvent("com.create_circle_refresh")
                    EventBus.getDefault().post(event)
                    this@CreateCircleActivity.finish()
                }
            }

            override fun onError(response: Response<BaseResponse<Boolean>>) {
                ProgressDialogHelper.hideProgressDialog()
                ErrorBackUtil.onErrorMsg(response)
            }
        })
    }

    /**
     * 上传圈子头像
     */
    private fun uploadAvatar(filePath: String) {
        // The dialog stays up through the token request and the upload. It is hidden in onError
        // here if the token request fails, or by handler once the upload ends.
        ProgressDialogHelper.showProgressDialog()
        OkGo.get<BaseResponse<OSSBean>>("https://api-server.example/api/file/v1/oss/upload-token?businessCode=zero")
            .execute(object : JsonCallback<BaseResponse<OSSBean>>() {
                override fun onSuccess(response: Response<BaseResponse<OSSBean>>) {
                    // Fresh credentials are fetched for each pick, and the old ossBean is
                    // replaced.
                    ossBean = response.body().data
                    val credentialProvider = OSSStsTokenCredentialProvider(
                        ossBean?.accessKeyId,
                        ossBean?.accessKeySecret,
                        ossBean?.securityToken
                    )
                    val config = ClientConfiguration()
                    // Both timeouts are in milliseconds: 15 * 1000 = 15000 ms, which is 15
                    // seconds.
                    config.connectionTimeout = 15 * 1000 // 连接超时
                    config.socketTimeout = 15 * 1000 // socket超时
                    config.maxConcurrentRequest = 10 // 最大并发请求数
                    config.maxErrorRetry = 2 // 失败后最大重试次数
                    ossClient = OSSClient(
                        AgentApplication.instance().applicationContext,
                        ossBean?.endpoint,
                        credentialProvider, config
                    )
                    // Runs only after ossBean and ossClient are both set, because uploadImage
                    // dereferences both with !!.
                    uploadImage(filePath)
                }

                override fun onError(response: Response<BaseResponse<OSSBean>>) {
                    ProgressDialogHelper.hideProgressDialog()
                }
            })
    }

    /**
     * Each call appends two more items, so it runs once, from onCreate.
     */
    private fun initMenu() {
        menuItems.add(BottomMenuDataBean("拍照"))
        menuItems.add(BottomMenuDataBean("从手机相册选择"))
        menuDialog = BottomMenuDialog(mContext, menuItems, menuListener)
    }

    private fun initData() {
    }

    /**
     * Seeds the grid with the current user as CREATOR, using the head and nick stored in mSp.
     */
    private fun initMembers() {
        val member = IxlelixCircleUserBean()
        member.avatar = mSp.getUserHead()
        member.nickname = mSp.getNick()
        member.userRole = "CREATOR"
        members.add(member)
        memberAdapter = CircleUserAdapter(mContext, members)
        // Lays out four members per row.
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = GridLayoutManager(mContext, 4)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = memberAdapter
    }

    /**
     * 上传图片
     */
    private fun uploadImage(fileUrl: String) {
        // The key is dir + "/head/" + current date string + "/" + epoch millis, for example
        // "d/head/<date>/<millis>". Two uploads from this screen in the same millisecond would
        // share a key.
        val objectKey =
            ossBean!!.dir.toString() + "/head/" + DateUtil.getCurrentDateString() + "/" + System.currentTimeMillis()
        // fileUrl is the local cropped file path, which serves as the upload source.
        val put = PutObjectRequest(ossBean!!.bucketName, objectKey, fileUrl)
        // The upload is asynchronous, and its callbacks reach the UI only through handler
        // messages.
        ossClient!!.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(
                putObjectRequest: PutObjectRequest?,
                putObjectResult: PutObjectResult
            ) {
                Log.d("PutObject", "UploadSuccess")
                Log.d("ETag", putObjectResult.eTag)
                Log.d("RequestId", putObjectResult.requestId)
                // The public URL is a fixed host prefix followed by the same objectKey that was
                // uploaded.
                avatarUrl = "https://oss-files.example/$objectKey"
                val msg = Message()
                msg.what = 1
                handler.sendMessage(msg)
            }

            override fun onFailure(
                putObjectRequest: PutObjectRequest?,
                clientExcepion: ClientException?,
                serviceException: ServiceException?
            ) {
                val msg = Message()
                // what 2 makes handler show the network-error toast after it hides the dialog.
                msg.what = 2
                handler.sendMessage(msg)
                // 请求异常
                clientExcepion?.printStackTrace()
                // 服务异常
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.errorCode)
                    Log.e("RequestId", serviceException.requestId)
                    Log.e("HostId", serviceException.hostId)
                    Log.e("RawMessage", serviceException.rawMessage)
                }
            }
        })
    }

    private fun initListener() {
        setOnClickListener(findViewById<LinearLayout>(R.id.backLayout))
        setOnClickListener(findViewById<LinearLayout>(R.id.headLayout))
        setOnClickListener(findViewById<TextView>(R.id.submitTv))
    }

    private fun initTitle() {
        findViewById<TextView>(R.id.titleTv).text = "创建圈子"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick is ignored, so the previous avatarUrl is kept.
        if (resultCode == Activity.RESULT_OK) {
            // 图片选择结果回调
            when (requestCode) {
                // This code must match the forResult(909) used by every branch of menuListener.
                909 -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // Takes cutPath, the cropped output, because crop is enabled in every picker
                    // branch. Only the first item is read, and maxSelectNum(1) limits gallery
                    // picks to one.
                    val realPath = selectList[0].cutPath
                    // The local preview appears at once, before the upload completes.
                    ImageUtils.loadUrlDefault(realPath, findViewById<ShapeableImageView>(R.id.headIv))
                    uploadAvatar(realPath)
                }
            }
        }
    }
    /**菜单选择监听**/
    private val menuListener = object : BottomMenuDialog.OnItemSelectListener {
        override fun onItemSelected(position: Int) {
            // Position 0 opens the camera, and any other position opens the gallery. Gallery picks
            // on a device whose manufacturer matches "huawei" (case-insensitive) and whose SDK is
            // exactly 29 also set loadCacheResourcesCallback. All branches crop with a free ratio
            // and compress the result.
            if (position == 0) PictureSelector.create(this@CreateCircleActivity)
                .openCamera(PictureMimeType.ofImage())
                .isPreviewImage(false)
                .theme(R.style.picture_default_style)
                .isEnableCrop(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .isCompress(true)
                .withAspectRatio(0, 0)
                .minimumCompressSize(100)
                .rotateEnabled(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .forResult(909)
            else if ("huawei".equals(Build.MANUFACTURER, true) && Build.VERSION.SDK_INT == 29) PictureSelector
                .create(this@CreateCircleActivity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineFactory.create())
                .isCamera(false)
                .isPageStrategy(true, true)//分页模式
                .loadCacheResourcesCallback(ImageCacheEngine.getInstance())
                .isPreviewImage(false)//是否预览图片
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .imageSpanCount(3)
                .isEnableCrop(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .isCompress(true)
                .withAspectRatio(0, 0)
                .minimumCompressSize(100)
                .rotateEnabled(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .forResult(909)
            else PictureSelector
                .create(this@CreateCircleActivity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineFactory.create())
                .isCamera(false)
                .isPageStrategy(true, true)//分页模式
                .isPreviewImage(false)//是否预览图片
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .imageSpanCount(3)
                .isEnableCrop(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .isCompress(true)
                .withAspectRatio(0, 0)
                .minimumCompressSize(100)
                .rotateEnabled(false)
                .showCropFrame(false)//裁剪框显示或隐藏
                .showCropGrid(false)
                .forResult(909)
        }
    }
    /**
     * Both the system back key and backLayout come here, and only confirming the dialog leaves the
     * screen.
     */
    override fun onBackPressed() {
        ConfirmDialog(mContext, "确定要取消创建圈子？", object : ConfirmDialog.OnConfirmListener {
            override fun onConfirm() {
                // Calls the superclass method, not this override, so confirming does not reopen
                // the dialog.
                super@CreateCircleActivity.onBackPressed()
            }
        }).show()
    }

    /**
     * Receives clicks for the three views registered in initListener.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> onBackPressed()
            R.id.headLayout -> menuDialog?.show()
            R.id.submitTv -> submitCircle()
        }
    }

    /**
     * setContentView must run first, because every init step below looks up views by id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_circle_create)
        initData()
        initTitle()
        initListener()
        initMembers()
        initMenu()
    }

}
