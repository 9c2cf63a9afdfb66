/*
 * Drives the runtime request for coarse and fine location before the chat screen opens a friend's
 * location. requestLocationPermission opens it at once when both are held, asks ChatActivity to
 * show a rationale when one is due, and otherwise requests them directly; the rationale callback's
 * proceed repeats that request. All requests use code 1, and onRequestPermissionsResult maps that
 * code's outcome to opening the location, a never-ask-again handler, or a denied handler.
 */
package chatinput;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.rendadex.agent.business.ixlelix.chat.ChatActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 位置权限申请辅助类
 */
public final class LocationPermissionHelper {

    public static final String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    public static String[] getLocationPermissions() {
        return locationPermissions;
    }

    public static final class ActivityPermissionCallback implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep the activity alive; proceed does
         * nothing once it has been collected.
         */
        public final WeakReference<ChatActivity> activityRef;

        @Override
        public void proceed() {
            ChatActivity activity = this.activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, LocationPermissionHelper.getLocationPermissions(), 1);
        }

        @Override
        public void cancel() {
        }

        public ActivityPermissionCallback(@NonNull ChatActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
    }

    /**
     * Expects the grant results from the activity's own permission callback; codes other than 1
     * are ignored.
     */
    public static void onRequestPermissionsResult(@NonNull ChatActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Both permissions must be granted; if only coarse is granted the call falls to
                // the rationale check, where false after a denial means the user chose not to be
                // asked again.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // 调用处理方法
                    activity.openFriendLocation();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, locationPermissions)) {
                    // 永久不询问
                    activity.onLocationPermissionNeverAskAgain();
                } else {
                    // 拒绝权限
                    activity.onLocationPermissionDenied();
                }
            default:
                return;
        }
    }

    public static void requestLocationPermission(@NonNull ChatActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, locationPermissions)) {
            activity.openFriendLocation();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, locationPermissions)) {
            activity.showLocationRationale(new ActivityPermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, locationPermissions, 1);
        }
    }
}
