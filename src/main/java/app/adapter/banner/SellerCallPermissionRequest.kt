/*
 * Hands the seller entrust detail page's rationale dialog a PermissionsDispatcher request whose
 * proceed re-asks for CALL_PHONE with code 5. That matches the code checked in
 * SellerCallPermissions' onRequestPermissionsResult.
 */
package app.adapter.banner

import androidx.core.app.ActivityCompat

import com.rendadex.agent.business.entrust.SellerEntrustDetailActivity

import java.lang.ref.WeakReference

/**
 * 权限说明确认后重新请求拨打电话权限，以弱引用持有页面
 */
class SellerCallPermissionRequest(target: SellerEntrustDetailActivity) : permissions.dispatcher.PermissionRequest {
    private val activityRef: WeakReference<SellerEntrustDetailActivity> = WeakReference(target)

    override fun proceed() {
        // If the page has already been garbage-collected, proceed returns without requesting
        // anything.
        val activity = activityRef.get() ?: return
        ActivityCompat.requestPermissions(activity, sellerCallPhonePermissions, 5)
    }

    /**
     * Cancelling is a no-op, so declining the rationale does not invoke onCallPhoneDenied.
     */
    override fun cancel() {
    }
}
