// Stand-in for the AMap location SDK (a device, not served): the options of a location request.
package com.amap.api.location;

/** What a location request asks for. */
public class AMapLocationClientOption {
    /** Positioning mode. */
    public enum AMapLocationMode {
        /** GPS first, then the network provider. */
        Hight_Accuracy
    }

    /**
     * Hight_Accuracy is the only mode in this stub; the SDK's enum also has Battery_Saving and
     * Device_Sensors.
     */
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean onceLocation;
    private boolean onceLocationLatest;
    private boolean needAddress = true;
    private boolean locationCacheEnable = true;

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
    }

    /** One result per start (the stand-in always delivers a single result per start). */
    public boolean isOnceLocation() {
        return onceLocation;
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public boolean isOnceLocationLatest() {
        return onceLocationLatest;
    }

    public void setOnceLocationLatest(boolean onceLocationLatest) {
        this.onceLocationLatest = onceLocationLatest;
    }

    /** Whether the result carries the address (city); looked up through the Geocoder. */
    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public boolean isLocationCacheEnable() {
        return locationCacheEnable;
    }

    public void setLocationCacheEnable(boolean locationCacheEnable) {
        this.locationCacheEnable = locationCacheEnable;
    }
}
