package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

import stub.amap.Places;

/**
 * Stand-in for the AMap search SDK's input tips, under the obfuscated member name the app calls:
 * a() asks. The tips are the names of the place service stand-in's places (stub.amap.Places)
 * whose name or address holds the typed text, kept to the query's city when it asks so; the
 * listener hears them, on the main thread, with the code PoiSearch.FOUND.
 */
public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int code);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void a() {
        final InputtipsListener l = listener;
        if (l == null) {
            return;
        }
        final List<Tip> tips = new ArrayList<>();
        for (Places.Place p : Places.all()) {
            if (Places.matches(p, query.keyword, query.cityLimit ? query.city : "")) {
                tips.add(new Tip(p.name));
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onGetInputtips(tips, PoiSearch.FOUND);
            }
        });
    }
}
