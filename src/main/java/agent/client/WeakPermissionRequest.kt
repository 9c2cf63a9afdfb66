/*
 * Lets the rationale UI resume or drop the CALL_PHONE request without keeping the activity alive.
 * proceed sends the request again with code 2 if the activity still exists, and cancel does
 * nothing.
 */
package agent.client

import androidx.core.app.ActivityCompat
import com.rendadex.agent.business.client.ClientDetailsActivity
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

internal class WeakPermissionRequest(target: ClientDetailsActivity) : PermissionRequest {
    private val weakTarget: WeakReference<ClientDetailsActivity> = WeakReference(target)

    override fun proceed() {
        val target = this.weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, callPermissions, 2)
    }

    override fun cancel() {
    }
}
