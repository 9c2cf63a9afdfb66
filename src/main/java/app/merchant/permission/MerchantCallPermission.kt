package app.merchant.permission

import com.rendadex.agent.business.merchant.MerchantDetailsActivity

internal val callPermissions = arrayOf("android.permission.CALL_PHONE")

internal fun MerchantDetailsActivity.handleRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    // Code 3 must match the code used for the request here and in MerchantCallPermissionRequest.
    // Other codes are ignored.
    when (requestCode) {
        3 -> if (j.a.b_2.e(*grantResults)) {
            callPhoneWithPermission()
        } else {
            onCallPhonePermissionDenied()
        }
    }
}

internal fun MerchantDetailsActivity.callPhoneWithPermissionCheck() {
    // Calls directly when already granted. Otherwise shows the rationale first when due, or else
    // requests.
    if (j.a.b_2.b(this, *callPermissions)) {
        callPhoneWithPermission()
    } else if (j.a.b_2.d(this, *callPermissions)) {
        onCallPhoneRationale(MerchantCallPermissionRequest(this))
    } else {
        c.j.a.a.o(this, callPermissions, 3)
    }
}
