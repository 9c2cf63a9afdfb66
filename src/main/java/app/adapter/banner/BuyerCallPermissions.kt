/*
 * Gates the buyer entrust detail page's phone call behind the CALL_PHONE runtime permission. The
 * check function calls straight through when the permission is held, shows a rationale carrying a
 * BuyerCallPermissionRequest when Android advises one, and otherwise requests the permission with
 * code 0. The page must forward its results to onRequestPermissionsResult, which runs the call or
 * the denial callback.
 */
@file:JvmName("BuyerCallPermissions")

package app.adapter.banner

import android.Manifest

import androidx.core.app.ActivityCompat

import com.rendadex.agent.business.entrust.BuyerEntrustDetailActivity

// 买家委托详情页拨打电话权限处理

internal val buyerCallPhonePermissions = arrayOf(Manifest.permission.CALL_PHONE)

/**
 * 处理拨打电话权限请求结果
 */
fun BuyerEntrustDetailActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    // 0 为买家页拨打电话权限的请求码
    if (requestCode == 0) {
        // verifyPermissions passes only when every entry in grantResults is granted.
        if (permissions.dispatcher.PermissionUtils.verifyPermissions(*grantResults)) {
            callPhoneWithPermission()
        } else {
            onCallPermissionDenied()
        }
    }
}

/**
 * 检查拨打电话权限并执行
 */
fun BuyerEntrustDetailActivity.callPhoneWithPermissionWithPermissionCheck() {
    // If the permission is already held, the call runs immediately and no dialog appears.
    if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(this, *buyerCallPhonePermissions)) {
        callPhoneWithPermission()
    } else if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(this, *buyerCallPhonePermissions)) {
        // The request object only re-requests after the user accepts the rationale, and its reply
        // then arrives here with code 0.
        showCallRationale(BuyerCallPermissionRequest(this))
    } else {
        // This result comes back through onRequestPermissionsResult with code 0.
        ActivityCompat.requestPermissions(this, buyerCallPhonePermissions, 0)
    }
}
