// Stand-in for the AMap location SDK (a device, not served): reads Android's LocationManager and Geocoder.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Locates the device. {@link #startLocation()} posts one lookup to the main thread: the last known
 * location of the GPS provider, else of the network provider; the city from the Geocoder (locality,
 * else admin area) when the option asks for the address; then the listener gets the result
 * (error code 0), or a result with a non-zero error code and info when there is no fix.
 */
public class AMapLocationClient {
    /** No location permission. */
    private static final int ERROR_NO_PERMISSION = 12;
    /** No provider has a fix. */
    private static final int ERROR_NO_FIX = 13;

    private final Context context;
    private final Geocoder geocoder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.geocoder = new Geocoder(this.context, Locale.getDefault());
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        // Only needAddress is read in this stub; the mode, once, once-latest and cache settings
        // are ignored, whereas the SDK honours them.
        this.option = option;
    }

    /** Starts one lookup; the listener is called on the main thread. */
    public void startLocation() {
        mainHandler.post(() -> {
            AMapLocation result = locate();
            if (listener != null) {
                listener.onLocationChanged(result);
            }
        });
    }

    /** Drops a lookup not yet run and the listener; the client is not used again. */
    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        try {
            if (manager != null) {
                // Only the cached last-known fix is read, so a device that has never located gets
                // the no-fix failure here; the SDK runs a fresh positioning instead.
                fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (fix == null) {
                    fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            }
        } catch (SecurityException e) {
            return failure(ERROR_NO_PERMISSION, "no location permission: " + e.getMessage());
        }
        if (fix == null) {
            return failure(ERROR_NO_FIX, "no location fix from the GPS or network provider");
        }
        AMapLocation result = new AMapLocation(fix);
        result.setErrorCode(0);
        result.setErrorInfo("success");
        if (option.isNeedAddress() && Geocoder.isPresent()) {
            try {
                List<Address> addresses = geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    String city = address.getLocality() != null ? address.getLocality() : address.getAdminArea();
                    result.setCity(city != null ? city : "");
                }
            } catch (IOException | IllegalArgumentException e) {
                result.setErrorInfo("success (address lookup failed: " + e.getMessage() + ")");
            }
        }
        return result;
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation result = new AMapLocation("");
        result.setErrorCode(code);
        result.setErrorInfo(info);
        return result;
    }
}
