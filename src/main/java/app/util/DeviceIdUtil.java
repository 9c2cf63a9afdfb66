/*
 * Reads the device's ANDROID_ID through the application's content resolver and returns an empty
 * string when the setting is null.
 */
package app.util;

import android.provider.Settings;

import com.rendadex.agent.app.AgentApplication;

/**
 * 设备标识，随请求头 device 上传
 */
public class DeviceIdUtil {

    public static String getDeviceId() {
        String id = Settings.Secure.getString(AgentApplication.Companion.instance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
