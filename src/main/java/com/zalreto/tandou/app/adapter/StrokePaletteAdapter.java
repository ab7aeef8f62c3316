/*
 * Reuses the colour palette grid and passes each swatch tap on to a stroke listener.
 */
package com.zalreto.tandou.app.adapter;

import android.content.Context;
import android.view.View;

/**
 * Caption stroke colours: the colour palette, reporting taps as stroke choices.
 */
public class StrokePaletteAdapter extends ColorPaletteAdapter {
    private StrokePaletteListener listener;

    public StrokePaletteAdapter(Context context) {
        super(context);
    }

    public void setStrokePaletteListener(StrokePaletteListener listener) {
        this.listener = listener;
    }

    /**
     * Overrides the palette's tap hook. The swatch position is passed on unchanged as the stroke
     * index, and nothing is reported while no listener is set.
     */
    @Override
    protected void onSwatchClick(View view, int position) {
        if (listener != null) {
            listener.onStrokeSelected(view, position);
        }
    }

    public interface StrokePaletteListener {
        void onStrokeSelected(View view, int strokeIndex);
    }
}
