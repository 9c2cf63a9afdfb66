/*
 * Lets the rationale UI resume a location permission request later. proceed asks the system for
 * the location permissions with request code 4, which ReleasePermissions.handleRequestResult
 * handles, and cancel does nothing.
 */
package app.release.permission

import androidx.core.app.ActivityCompat

import com.rendadex.agent.business.release.ReleaseActivity

import permissions.dispatcher.PermissionRequest

import java.lang.ref.WeakReference

/** 权限申请请求 */
class ReleasePermissionRequest(target: ReleaseActivity) : PermissionRequest {

    // 发车界面弱引用
    private val activityRef = WeakReference(target)

    /**
     * 权限申请逻辑
     */
    override fun proceed() {
        // The screen is held weakly, so if it has already been collected, proceed silently does
        // nothing.
        activityRef.get()?.let { activity ->
            ActivityCompat.requestPermissions(
                activity, getLocationPermissions(),
                4
            )
        }
    }

    // 取消时无需处理
    override fun cancel() {
    }
}
