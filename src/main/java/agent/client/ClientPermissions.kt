/*
 * Runs the phone-call action on ClientDetailsActivity only after CALL_PHONE is granted. If it is
 * already granted, it calls at once. If a rationale should be shown, it passes a
 * WeakPermissionRequest to the activity. Otherwise it asks the system, and the result comes back
 * through onRequestPermissionsResult.
 */
package agent.client

import androidx.core.app.ActivityCompat
import com.rendadex.agent.business.client.ClientDetailsActivity
import permissions.dispatcher.PermissionUtils

internal val callPermissions = arrayOf("android.permission.CALL_PHONE")

object ClientDetailsActivityPermissionsDispatcher {
fun onRequestPermissionsResult(target: ClientDetailsActivity, requestCode: Int, grantResults: IntArray): Unit = with(target) {
    when (requestCode) {
        // Request code 2 must match both requestPermissions calls, including the one in
        // WeakPermissionRequest.proceed. Other codes are ignored.
        2 -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            makePhoneCall()
        } else {
            onCallPhoneDenied()
        }
    }
}

fun makePhoneCallWithPermissionCheck(target: ClientDetailsActivity): Unit = with(target) {
    if (PermissionUtils.hasSelfPermissions(this, *callPermissions)) {
        makePhoneCall()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *callPermissions)) {
        showRationaleForCallPhone(WeakPermissionRequest(this))
    } else {
        ActivityCompat.requestPermissions(this, callPermissions, 2)
    }
}
}
