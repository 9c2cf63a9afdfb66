/*
 * Settings screen with back, about and logout actions, all dispatched from onClick. Logout sends a
 * DELETE to the token logout endpoint. Only on success does it clear the stored token, user info
 * and cache, log out of the IM SDK, and call LoginUtil.oneKeyLogin. It then posts a
 * com.logout_success MessageEvent and closes. On failure it only hides the dialog and reports the
 * error, so the local session stays intact.
 */
package com.rendadex.agent.business.my

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.OkGoUtil
import com.tencent.qcloud.tim.uikit.TUIKit

import app.dialogs.ProgressDialogHelper
import app.login.LoginUtil

import com.lzy.okgo.model.Response

import kotlinx.android.synthetic.main.activity_setting.*

import org.greenrobot.eventbus.EventBus

class SettingActivity : BaseAppCompatActivity() {


    fun initTitle() {
        titleTv.text = "设置"
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.backLayout -> {
                finish()
            }
            R.id.tv_set_logout -> {
                logout()
            }
            R.id.tv_set_about -> {
                startActivity(Intent(mContext, AboutActivity::class.java))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        initTitle()
        bindClicks()
    }

    private fun bindClicks() {
        // Registers this activity as the click handler for the three views, which onClick then
        // tells apart by id.
        this.let {
            it.setOnClickListener(backLayout)
            it.setOnClickListener(tv_set_logout)
            it.setOnClickListener(tv_set_about)
        }
    }

    private fun logout() {
        ProgressDialogHelper.showProgressDialog()
        OkGoUtil.delete<BaseResponse<String>>("http://backend.example/api/auth/token/logout")
                .execute(object : JsonCallback<BaseResponse<String>>() {
                    override fun onSuccess(response: Response<BaseResponse<String>>) {
                        ProgressDialogHelper.hideProgressDialog()
                        // Local session data is cleared only after the server accepts the logout.
                        mSp.clearToken()
                        mSp.clearUserInfo()
                        mSp.clearCache()
                        // 腾讯IM退出登录
                        logoutTim()
                        LoginUtil.oneKeyLogin(mContext)
                        EventBus.getDefault().post(MessageEvent("com.logout_success"))
                        finish()
                    }

                    override fun onError(response: Response<BaseResponse<String>>) {
                        ProgressDialogHelper.hideProgressDialog()
                        ErrorBackUtil.onErrorMsg(response)

                    }
                })
    }

    // 腾讯IM 退出登录
    private fun logoutTim() {
        // The IM logout result is only logged by LogoutCallback; the success path continues
        // without waiting for it.
        TUIKit.logout(LogoutCallback()) //用户登出
    }
}
