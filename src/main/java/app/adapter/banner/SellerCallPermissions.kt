/*
 * Gates the seller entrust detail page's phone call behind the CALL_PHONE runtime permission. The
 * check function calls directly when the permission is granted, shows a rationale with a
 * SellerCallPermissionRequest when Android advises one, and otherwise requests it with code 5. The
 * page must forward permission results to onRequestPermissionsResult, which then runs the call or
 * onCallPhoneDenied.
 */
@file:JvmName("SellerCallPermissions")

package app.adapter.banner

import android.Manifest

import androidx.core.app.ActivityCompat

import com.rendadex.agent.business.entrust.SellerEntrustDetailActivity

// 卖家委托详情页拨打电话权限处理

internal val sellerCallPhonePermissions = arrayOf(Manifest.permission.CALL_PHONE)

/**
 * 处理拨打电话权限请求结果
 */
fun SellerEntrustDetailActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    // 5 为卖家页拨打电话权限的请求码
    if (requestCode == 5) {
        // verifyPermissions passes only when every entry in grantResults is granted.
        if (permissions.dispatcher.PermissionUtils.verifyPermissions(*grantResults)) {
            callPhoneWithPermission()
        } else {
            onCallPhoneDenied()
        }
    }
}

/**
 * 检查拨打电话权限并执行
 */
fun SellerEntrustDetailActivity.callPhoneWithPermissionWithPermissionCheck() {
    // If the permission is already held, callPhoneWithPermission runs at once with no prompt.
    if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(this, *sellerCallPhonePermissions)) {
        callPhoneWithPermission()
    } else if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(this, *sellerCallPhonePermissions)) {
        // Accepting the rationale re-requests through SellerCallPermissionRequest, and the reply
        // comes back here under code 5.
        showCallRationale(SellerCallPermissionRequest(this))
    } else {
        // This result comes back through onRequestPermissionsResult with code 5.
        ActivityCompat.requestPermissions(this, sellerCallPhonePermissions, 5)
    }
}
