// Stand-in for the AMap location SDK (a device, not served): a location result with its city and error state.
package com.amap.api.location;

import android.location.Location;

/** A fix (latitude, longitude ... from {@link Location}) plus its city; error code 0 means success. */
public class AMapLocation extends Location {
    private String city = "";
    /**
     * Unlike the SDK, which has getErrorCode and getErrorInfo, this stub shows code and info only
     * in toString.
     */
    private int errorCode;
    private String errorInfo = "success";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    @Override
    public String toString() {
        return "AMapLocation{errorCode=" + errorCode + ", errorInfo=" + errorInfo + ", city=" + city
                + ", latitude=" + getLatitude() + ", longitude=" + getLongitude() + ", provider=" + getProvider() + "}";
    }
}
