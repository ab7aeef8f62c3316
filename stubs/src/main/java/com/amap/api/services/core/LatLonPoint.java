package com.amap.api.services.core;

/** Stand-in for the AMap search SDK's point, under the obfuscated member names the app calls: a() the longitude, b() the latitude. */
public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double a() {
        return longitude;
    }

    public double b() {
        return latitude;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
