/*
 * Shows one swatch per colour string and frames the swatch at selectedPosition with a yellow
 * background. A tap does not change the selection itself. It is handed to onSwatchClick, and the
 * caller moves the frame by calling setSelectedPosition, which rebinds every swatch.
 */
package com.zalreto.tandou.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalreto.tandou.app.R;

/**
 * Caption text colours: one swatch per colour ("#rrggbb"), the selected one framed. A tap
 * reports the swatch's index into the colours.
 */
public class ColorPaletteAdapter extends RecyclerView.Adapter<ColorPaletteAdapter.PaletteViewHolder> {
    private final LayoutInflater inflater;
    /**
     * An empty array keeps the count at zero until setColors is called.
     */
    private String[] colors = new String[0];
    /**
     * -1 matches no index, so no swatch is framed until a selection is set.
     */
    private int selectedPosition = -1;
    private ColorPaletteListener listener;

    public ColorPaletteAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setColors(String[] colors) {
        this.colors = colors;
        notifyDataSetChanged();
    }

    public void setColorPaletteListener(ColorPaletteListener listener) {
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds all swatches so the old frame is cleared and the new one drawn.
        notifyDataSetChanged();
    }

    /**
     * Hands a tap at index position on; the stroke palette reports through its own listener.
     */
    protected void onSwatchClick(View view, int position) {
        if (listener != null) {
            listener.onColorSelected(view, position);
        }
    }

    @Override
    public PaletteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final PaletteViewHolder holder = new PaletteViewHolder(inflater.inflate(R.layout.item_palette, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not when the holder was bound, so it
                // stays correct after items move.
                onSwatchClick(view, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(PaletteViewHolder holder, int position) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        holder.colorView.setBackgroundColor(Color.parseColor(colors[position]));
        // The yellow frame is the row's own background showing around colorView. Every other
        // swatch gets a transparent background, so reuse clears a stale frame.
        holder.itemView.setBackgroundColor(position == selectedPosition ? Color.parseColor("#ffc71e") : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public interface ColorPaletteListener {
        void onColorSelected(View view, int colorIndex);
    }

    public static class PaletteViewHolder extends RecyclerView.ViewHolder {
        View colorView;

        public PaletteViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.view_show);
        }
    }
}
