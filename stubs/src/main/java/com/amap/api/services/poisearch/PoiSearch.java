package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

/**
 * Stand-in for the AMap place search, under the obfuscated member names the app calls: a()
 * searches; Query.b(int) the page size, Query.a(int) the page. The map service can't be had
 * here, so the listener hears, on the main thread, no result and ERROR_NO_SERVICE.
 */
public class PoiSearch {
    /** The code of a search that reached no map service (a found result has 1000). */
    public static final int ERROR_NO_SERVICE = 1;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        public Query(String keyword, String type, String city) {
        }

        public void a(int page) {
        }

        public void b(int pageSize) {
        }
    }

    public static class SearchBound {
        public SearchBound(LatLonPoint center, int radius, boolean byDistance) {
        }
    }

    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
    }

    public void setBound(SearchBound bound) {
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void a() {
        final OnPoiSearchListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onPoiSearched(null, ERROR_NO_SERVICE);
            }
        });
    }
}
