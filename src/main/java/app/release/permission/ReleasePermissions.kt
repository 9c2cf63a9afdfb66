/*
 * Drives the release screen's location permission flow. requestLocationPermission starts location
 * at once when the permissions are held. Otherwise it shows a rationale carrying a
 * ReleasePermissionRequest when the system advises one, or requests directly. handleRequestResult
 * then sends the result for request code 4 to startLocation, the never-ask-again callback or the
 * denied callback on ReleaseActivity.
 */
package app.release.permission

import androidx.core.app.ActivityCompat

import com.rendadex.agent.business.release.ReleaseActivity

import permissions.dispatcher.PermissionUtils

/** 定位权限 */
private val LOCATION_PERMISSIONS = arrayOf(
    "android.permission.ACCESS_COARSE_LOCATION",
    "android.permission.ACCESS_FINE_LOCATION"
)

/** 获取位置权限列表 */
fun getLocationPermissions(): Array<String> {
    // Returns the same array the request and result checks in this file use, so the requested set
    // and the verified set match.
    return LOCATION_PERMISSIONS
}

object ReleasePermissions {
/** 权限申请结果回调 */
fun handleRequestResult(activity: ReleaseActivity, requestCode: Int, grantResults: IntArray) = with(activity) {
    when (requestCode) {
        // 定位权限请求码
        4 -> {
            // Starts location only when every returned grant result is granted.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                startLocation()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *LOCATION_PERMISSIONS)) {
                onLocationNeverAskAgain()
            } else {
                onLocationPermissionDenied()
            }
        }
        else -> Unit
    }
}

/** 转发发车页定位权限申请流程。 */
fun requestLocationPermission(activity: ReleaseActivity) = with(activity) {
    if (PermissionUtils.hasSelfPermissions(this, *LOCATION_PERMISSIONS)) {
        startLocation()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *LOCATION_PERMISSIONS)) {
            showLocationRationale(ReleasePermissionRequest(this))
        } else {
            // Code 4 must match the case in handleRequestResult and the code in
            // ReleasePermissionRequest.
            ActivityCompat.requestPermissions(this, LOCATION_PERMISSIONS, 4)
        }
    }
}
}
