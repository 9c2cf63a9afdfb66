/*
 * Receives the result of a TUIKit logout and only writes an error-level log line, either a fixed
 * success line or the failing module, code and message.
 */
package com.rendadex.agent.business.my

import com.blankj.utilcode.util.LogUtils
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack

class LogoutCallback: IUIKitCallBack {
    override fun onSuccess(data: Any?) {
        LogUtils.e("=======腾讯IM退出成功=======")
    }

    override fun onError(module: String?, code: Int, errMsg: String?) {
        LogUtils.e("===腾讯IM退出失败======module===$module===code====$code=====errMsg====$errMsg")
    }
}
