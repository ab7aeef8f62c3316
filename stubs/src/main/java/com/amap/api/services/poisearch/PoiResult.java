package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/** Stand-in for the AMap search SDK's search result, under the obfuscated member name the app calls: a() the places of the page asked. */
public class PoiResult {
    final ArrayList<PoiItem> pois = new ArrayList<>();

    public ArrayList<PoiItem> a() {
        return pois;
    }
}
