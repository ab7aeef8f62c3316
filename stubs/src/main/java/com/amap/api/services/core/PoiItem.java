package com.amap.api.services.core;

/**
 * Stand-in for the AMap search SDK's place, under the obfuscated member names the app calls:
 * c() the title, d() the snippet, b() the city and a() the district (empty for the places the
 * app makes itself).
 */
public class PoiItem {
    private final String title;
    private final String snippet;

    public PoiItem(String id, LatLonPoint point, String title, String snippet) {
        this.title = title;
        this.snippet = snippet;
    }

    public String a() {
        return "";
    }

    public String b() {
        return "";
    }

    public String c() {
        return title;
    }

    public String d() {
        return snippet;
    }
}
