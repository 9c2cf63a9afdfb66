/*
 * Bottom popup offering two WeChat share targets, moments and friends, in a grid. The init block
 * fills shareData before onCreate hands that same list to the adapter, so a clicked position maps
 * straight back to its entry. A tap picks the title and description from shareAppBean according to
 * the target, sends a webpage share through ShareSDK and closes the popup. shareAppBean has to be
 * set before the user taps, or nothing is shared.
 */
package com.rendadex.agent.dialog

import android.content.Context
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.lxj.xpopup.core.BottomPopupView
import com.rendadex.agent.R
import app.dialogs.ShareAdapter
import com.rendadex.agent.entity.ShareBean
import com.rendadex.agent.entity.ShareDialogBean

/**
 * 分享Pop
 */
class PopShareDialog(context: Context) : BottomPopupView(context) {

    //分享App自有相关数据实体类
    var shareAppBean: ShareBean? = null

    /**
     * Filled by the init block below; this initializer must stay above that block, since Kotlin
     * runs property initializers and init blocks in source order.
     */
    var shareData: MutableList<ShareDialogBean> = ArrayList()

    override fun onCreate() {
        super.onCreate()
        initCancelButton()
        // Four columns, so the two targets sit side by side in one row.
        val layoutManager = GridLayoutManager(context, 4)
        findViewById<RecyclerView>(R.id.rv_share_list).layoutManager = layoutManager
        val myAdapter = ShareAdapter(shareData)
        findViewById<RecyclerView>(R.id.rv_share_list).adapter = myAdapter
        myAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val bean = shareData[position]
                val appTitle: String?
                val desText: String?
                val shareType = bean.shareType
                val appBean = shareAppBean
                // Without shareAppBean nothing is shared, but the popup still closes.
                if (appBean != null) {
                    // Moments use the group title and description; every other target, here
                    // Wechat, uses the friend title and appDesc.
                    if (shareType == WechatMoments.NAME) {
                        appTitle = appBean.appTitleGroup
                        desText = appBean.groupDesc
                    } else {
                        appTitle = appBean.appTitleFriend
                        desText = appBean.appDesc
                    }
                    val webUrl = appBean.appUrl
                    val imgUrl = appBean.iconUrl
                    shareToPlatform(appTitle, desText, webUrl, imgUrl, shareType)
                }
                dismiss()
            }
        })
    }

    private fun initCancelButton() {
        findViewById<TextView>(R.id.tv_dialog_share_cancel)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    dismiss()
                }
            })
    }

    // 调用第三方进行分享
    private fun shareToPlatform(
        appTitle: String?,
        desText: String?,
        webUrl: String?,
        imgUrl: String?,
        platName: String?
    ) {
        val sp = Platform.ShareParams()
        sp.setTitle(appTitle)
        sp.setText(desText)
        sp.setUrl(webUrl)
        sp.shareType = Platform.SHARE_WEBPAGE
        Log.d("share", "share:iconUrl： $imgUrl")
        // A null or empty icon URL falls back to the bundled app logo passed as bitmap data;
        // otherwise ShareSDK is given the URL.
        if (TextUtils.isEmpty(imgUrl)) {
            sp.imageData =
                BitmapFactory.decodeResource(context.resources, R.drawable.ic_ht_app_logo)
        } else {
            sp.imageUrl = imgUrl
        }
        // platName is the platform NAME stored in ShareDialogBean.shareType, e.g. Wechat.NAME.
        val platform = ShareSDK.getPlatform(platName)
        platform.platformActionListener = ShareResultListener()
        platform.share(sp)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_app_share
    }

    /**
     * All callbacks are empty, so share success, failure and cancel are not reported anywhere.
     */
    class ShareResultListener : PlatformActionListener {
        override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
            //回调信息，可以在这里获取详细的分享信息

        }

        override fun onError(platform: Platform, i: Int, throwable: Throwable) {
            //回调信息，可以在这里获取详细的分享信息

        }

        override fun onCancel(platform: Platform, i: Int) {
            //回调信息，可以在这里获取详细的分享信息
        }
    }

    init {
        shareData.add(
            ShareDialogBean(
                R.drawable.ic_logo_circle_friend,
                "朋友圈",
                WechatMoments.NAME
            )
        )
        shareData.add(
            ShareDialogBean(
                R.drawable.ic_wechat_friend,
                "微信好友",
                Wechat.NAME
            )
        )
    }
}
