package com.rendadex.agent.business.ixlelix.circle

import android.os.Handler
import android.os.Message
import com.blankj.utilcode.util.ToastUtils
import app.dialogs.ProgressDialogHelper

/**
 * Every message hides the dialog; only what 2, sent on upload failure, also shows a toast.
 */
class CreateCircleHandler : Handler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        ProgressDialogHelper.hideProgressDialog()
        when (msg.what) {
            2 -> ToastUtils.showShort("网络连接异常")
        }
    }
}
