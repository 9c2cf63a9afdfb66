/*
 * Extension functions that gate callPhone on MerchantDetailsActivity behind CALL_PHONE. Request
 * code 3 is used both when asking and when matching the result. On the rationale path, a
 * MerchantCallPermissionRequest goes to onCallPhoneRationale, and its proceed asks again.
 */
package app.merchant.permission

import com.rendadex.agent.business.merchant.MerchantDetailsActivity

internal val callPermissions = arrayOf("android.permission.CALL_PHONE")

internal fun MerchantDetailsActivity.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    when (requestCode) {
        // Other request codes are ignored here.
        3 -> if (permissions.dispatcher.PermissionUtils.verifyPermissions(*grantResults)) {
            callPhone()
        } else {
            onCallPhonePermissionDenied()
        }
    }
}

internal fun MerchantDetailsActivity.callPhoneWithPermissionCheck() {
    if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(this, *callPermissions)) {
        callPhone()
    } else if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(this, *callPermissions)) {
        onCallPhoneRationale(MerchantCallPermissionRequest(this))
    } else {
        androidx.core.app.ActivityCompat.requestPermissions(this, callPermissions, 3)
    }
}
