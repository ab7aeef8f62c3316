package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the AMap location SDK's fix, under the obfuscated member names the app calls:
 * c() the error code (0 for a fix), d() the error text, e() the country, h() the province, i()
 * the city, g() the address, m() the place name. The position is the Location's own.
 */
public class AMapLocation extends Location {
    int errorCode;
    String errorInfo = "", country = "", province = "", city = "", address = "", poiName = "";

    AMapLocation(Location fix) {
        super(fix);
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("amap");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int c() {
        return errorCode;
    }

    public String d() {
        return errorInfo;
    }

    public String e() {
        return country;
    }

    public String h() {
        return province;
    }

    public String i() {
        return city;
    }

    public String g() {
        return address;
    }

    public String m() {
        return poiName;
    }
}
