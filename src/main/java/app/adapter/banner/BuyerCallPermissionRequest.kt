/*
 * Hands the buyer entrust detail page's rationale dialog a PermissionsDispatcher request whose
 * proceed re-asks for CALL_PHONE with code 0. BuyerCallPermissions' onRequestPermissionsResult
 * checks that same code.
 */
package app.adapter.banner

import androidx.core.app.ActivityCompat

import com.rendadex.agent.business.entrust.BuyerEntrustDetailActivity

import java.lang.ref.WeakReference

/**
 * 权限说明确认后重新请求拨打电话权限，以弱引用持有页面
 */
class BuyerCallPermissionRequest(target: BuyerEntrustDetailActivity) : permissions.dispatcher.PermissionRequest {
    private val activityRef: WeakReference<BuyerEntrustDetailActivity> = WeakReference(target)

    override fun proceed() {
        // If the page has already been garbage-collected, proceed silently does nothing.
        val activity = activityRef.get() ?: return
        ActivityCompat.requestPermissions(activity, buyerCallPhonePermissions, 0)
    }

    /**
     * Cancelling does nothing here, so declining the rationale does not reach
     * onCallPermissionDenied.
     */
    override fun cancel() {
    }
}
