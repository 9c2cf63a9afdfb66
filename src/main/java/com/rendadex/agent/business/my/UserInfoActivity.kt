/*
 * Shows the signed-in agent's profile and reloads it when a "com.refresh_user_agent" event arrives
 * on the EventBus. onCreate registers for events and starts a network load behind a progress
 * dialog. The success callback passes the response data to updateUserInfo, which stores it and
 * fills the views. The modify button opens ModifyUserInfoActivity with the last stored profile.
 * Registration in onCreate is paired with unregistration in onDestroy.
 */
package com.rendadex.agent.business.my

import android.os.Bundle
import android.view.View
import app.dialogs.ProgressDialogHelper
import app.util.ImageUtils
import com.lzy.okgo.model.Response
import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.entity.UserAgentInfo
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.OkGoUtil
import kotlinx.android.synthetic.main.activity_user_info.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserInfoActivity : BaseAppCompatActivity() {
    /**
     * The profile from the last successful load, or null before one arrives or when the server
     * sent no data.
     */
    private var agentInfo: UserAgentInfo? = null

    fun initListener() {
        setOnClickListener(backLayout)
        setOnClickListener(tv_user_info_modify)
    }

    fun initTitle() {
        titleTv.text = "个人资料"
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.backLayout -> finish()
            // While no profile has loaded, the let block is skipped and the click does nothing.
            R.id.tv_user_info_modify -> agentInfo?.let {
                ModifyUserInfoActivity.Launcher.startActivity(it, mContext = mContext)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_info)
        // EventBus throws if the same subscriber is registered twice, so this runs once per
        // instance and is matched by unregister in onDestroy.
        EventBus.getDefault().register(this)
        loadUserInfo()
        initTitle()
        initListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    // Reloads the profile when another screen reports a change
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.message) {
            "com.refresh_user_agent" -> loadUserInfo()
        }
    }

    /**
     * A null argument clears agentInfo but leaves the views as they were. Images and the brand
     * text change only when their value is non-null, so a missing value keeps whatever was shown
     * before.
     */
    fun updateUserInfo(userAgentInfo: UserAgentInfo?) {
        this.agentInfo = userAgentInfo
        userAgentInfo?.run {
            userName.setData(nickname)
            userPhone.setData(mobile)
            avatarImagePath?.run {
                ImageUtils.loadUrlDefault(this, iv_user_avatar)
            }
            userStoreName.setData(storeName)
            userStoreCity.setData(cityName)
            storeImage?.run {
                ImageUtils.loadUrlDefault(this, iv_store_avatar)
            }
            userIdCard.setData(idCard)
            userBankCardName.setData(cardName)
            userBankCardNumber.setData(cardNo)
            selectBrandsName?.run {
                userLikeBrand.text = this
            }
        }
    }

    fun loadUserInfo() {
        // The dialog is hidden in both onError and onSuccess, so it closes whichever way the
        // request ends.
        ProgressDialogHelper.showProgressDialog()
        OkGoUtil.get<BaseResponse<UserAgentInfo>>("https://backend.example/api/customer/v1/userAgent/info").execute(object : JsonCallback<BaseResponse<UserAgentInfo>>() {
            override fun onError(response: Response<BaseResponse<UserAgentInfo>>) {
                ProgressDialogHelper.hideProgressDialog()
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<UserAgentInfo>>) {
                ProgressDialogHelper.hideProgressDialog()
                // data may be null, and updateUserInfo handles that case.
                updateUserInfo(response.body().data)
            }
        })
    }
}
