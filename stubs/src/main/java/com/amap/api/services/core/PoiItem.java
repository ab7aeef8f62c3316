package com.amap.api.services.core;

/**
 * Stand-in for the AMap search SDK's place, under the obfuscated member names the app calls:
 * c() the title, d() the snippet (the street address), b() the city and a() the district (empty
 * for the places the app makes itself).
 */
public class PoiItem {
    private final String title;
    private final String snippet;
    private final String city;
    private final String district;

    public PoiItem(String id, LatLonPoint point, String title, String snippet) {
        this(id, point, title, snippet, "", "");
    }

    /** A place the search stand-in found. */
    public PoiItem(String id, LatLonPoint point, String title, String snippet, String city, String district) {
        this.title = title;
        this.snippet = snippet;
        this.city = city;
        this.district = district;
    }

    public String a() {
        return district;
    }

    public String b() {
        return city;
    }

    public String c() {
        return title;
    }

    public String d() {
        return snippet;
    }
}
