/*
 * A process-wide singleton that runs one AMap location fix per startLocation call. It relays the
 * outcome to whichever LocationCallback is set when the result arrives. A result that arrives
 * while no callback is set is dropped, so set the callback before starting. The client is bound to
 * the application context rather than to any activity.
 */
package app.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.rendadex.agent.app.AgentApplication;

/**
 * 高德单次定位：startLocation() 开始一次定位，结果交给 setLocationCallback 设置的回调
 * （errorCode 0 → onLocationSuccess，否则 onLocationError(errorCode)）。
 */
public class LocationHelper implements AMapLocationListener {
    private static LocationHelper instance;
    private AMapLocationClient client;
    /**
     * Held until it is replaced. Because the singleton lives as long as the process, a callback
     * that references an activity keeps that activity reachable.
     */
    private LocationCallback callback;

    public interface LocationCallback {
        void onLocationSuccess(AMapLocation location);

        void onLocationError(int errorCode);
    }

    public static synchronized LocationHelper getInstance() {
        if (instance == null) instance = new LocationHelper();
        return instance;
    }

    public void startLocation() {
        // Destroys the client from the previous call before creating a new one, so repeated calls
        // don't leave several clients alive.
        if (client != null) client.onDestroy();
        client = new AMapLocationClient(AgentApplication.Companion.instance());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(this);
        client.startLocation();
    }

    public void setLocationCallback(LocationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (callback == null) return;
        // A success code leads to onLocationSuccess; any other code is passed through as-is to
        // onLocationError.
        if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            callback.onLocationSuccess(location);
        } else {
            callback.onLocationError(location.getErrorCode());
        }
    }
}
