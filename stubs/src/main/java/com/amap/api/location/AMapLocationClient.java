package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import stub.amap.Places;

/**
 * Stand-in for the AMap location SDK's client (a device and a map service), under the obfuscated
 * member names the app calls: a() starts, b() stops. Started, it hands the device's last known
 * position (the system LocationManager) to the listener on the main thread, named through the
 * system Geocoder when one is present, else from the nearest place of the place service stand-in
 * (stub.amap.Places) within NAMING_RADIUS metres, and again every interval of the option until
 * stopped. With no position it reports error code ERROR_NO_FIX.
 */
public class AMapLocationClient {
    public static final int ERROR_NO_FIX = 1;
    /** How near the nearest place must be to name a fix the Geocoder left unnamed. */
    private static final double NAMING_RADIUS = 1000;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private long interval;
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (listener != null) {
                listener.onLocationChanged(locate());
            }
            if (interval > 0) {
                main.postDelayed(this, interval);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        interval = option.interval;
    }

    public void a() {
        if (!started) {
            started = true;
            main.post(locate);
        }
    }

    public void b() {
        started = false;
        main.removeCallbacks(locate);
    }

    private AMapLocation locate() {
        Location best = null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return new AMapLocation(ERROR_NO_FIX, "no location permission");
        }
        if (best == null) {
            return new AMapLocation(ERROR_NO_FIX, "no position known");
        }
        AMapLocation fix = new AMapLocation(best);
        boolean named = false;
        if (Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    fix.country = nonNull(a.getCountryName());
                    fix.province = nonNull(a.getAdminArea());
                    fix.city = nonNull(a.getLocality());
                    fix.address = nonNull(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
                    fix.poiName = nonNull(a.getFeatureName());
                    named = true;
                }
            } catch (Exception e) {
                // no names from the Geocoder
            }
        }
        List<Places.Place> near = Places.near(best.getLatitude(), best.getLongitude(), NAMING_RADIUS);
        if (!named && !near.isEmpty()) {
            Places.Place p = near.get(0);
            fix.country = "中国";
            fix.province = p.province;
            fix.city = p.city;
            fix.address = (p.province.equals(p.city) ? "" : p.province) + p.city + p.district + p.address;
            fix.poiName = p.name;
        }
        return fix;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
