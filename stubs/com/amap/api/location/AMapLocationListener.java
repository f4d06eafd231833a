// Stand-in for AMap location (a device, not served): the fix comes from the stub.location setting.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
