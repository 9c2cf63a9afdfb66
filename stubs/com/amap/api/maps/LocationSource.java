// Stand-in for the AMap 3D map (com.amap.api.maps, needs AMap's native library): the app's location
// provider for the map's location dot; AMap activates it when my-location is enabled.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
