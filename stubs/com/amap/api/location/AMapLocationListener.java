// Stand-in for the AMap location SDK (a device, not served): receives location results.
package com.amap.api.location;

/** Called with each location result. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
