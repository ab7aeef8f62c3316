package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.List;

import stub.amap.Places;

/**
 * Stand-in for the AMap place search, under the obfuscated member names the app calls: a()
 * searches; Query.b(int) the page size, Query.a(int) the page (0 the first). The places are the
 * place service stand-in's (stub.amap.Places): within the bound's radius of its centre, nearest
 * first, when a bound is set; whose name or address holds the query's keyword; in the query's
 * city when one is named. The listener hears the page asked, on the main thread, with code 1000.
 */
public class PoiSearch {
    /** The code of a search that was answered. */
    public static final int FOUND = 1000;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        final String keyword;
        final String city;
        int page;
        int pageSize = 20;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void a(int page) {
            this.page = page;
        }

        public void b(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radius, boolean byDistance) {
            this.center = center;
            this.radius = radius;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void a() {
        final OnPoiSearchListener l = listener;
        if (l == null) {
            return;
        }
        List<Places.Place> around = bound == null ? Places.all()
                : Places.near(bound.center.b(), bound.center.a(), bound.radius);
        final PoiResult result = new PoiResult();
        int skip = query.page * query.pageSize;
        for (Places.Place p : around) {
            if (!Places.matches(p, query.keyword, query.city)) {
                continue;
            }
            if (skip > 0) {
                skip--;
            } else if (result.pois.size() < query.pageSize) {
                result.pois.add(new PoiItem(p.name, new LatLonPoint(p.latitude, p.longitude), p.name, p.address, p.city, p.district));
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onPoiSearched(result, FOUND);
            }
        });
    }
}
