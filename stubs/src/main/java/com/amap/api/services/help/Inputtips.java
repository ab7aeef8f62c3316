package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap search SDK's input tips, under the obfuscated member name the app calls:
 * a() asks. The map service can't be had here, so the listener hears, on the main thread, no
 * tips and the error code PoiSearch.ERROR_NO_SERVICE.
 */
public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int code);
    }

    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void a() {
        final InputtipsListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onGetInputtips(new ArrayList<Tip>(), PoiSearch.ERROR_NO_SERVICE);
            }
        });
    }
}
