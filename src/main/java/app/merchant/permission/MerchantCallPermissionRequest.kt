/*
 * Holds the activity weakly so a pending rationale prompt does not keep it alive. proceed
 * re-requests CALL_PHONE with code 3 only if the activity still exists, and cancel does nothing.
 */
package app.merchant.permission

import com.rendadex.agent.business.merchant.MerchantDetailsActivity
import java.lang.ref.WeakReference

internal class MerchantCallPermissionRequest(target: MerchantDetailsActivity) : permissions.dispatcher.PermissionRequest {
    private val targetRef = WeakReference(target)

    override fun proceed() {
        val target = targetRef.get() ?: return
        androidx.core.app.ActivityCompat.requestPermissions(target, callPermissions, 3)
    }

    override fun cancel() {
    }
}
