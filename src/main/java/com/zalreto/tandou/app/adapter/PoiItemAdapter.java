/*
 * Supplies an AdapterView with one row per PoiItem. Each row layout is inflated only when no
 * recycled view is offered, and a PoiItemHolder is stored in the view's tag so later calls only
 * rebind it. The holder is an inner class, so bind reads the adapter's current items list and
 * selectedPosition each time it runs. setItems and setSelectedPosition change that shared state
 * but send no change notification, so the caller has to make the list redraw afterwards.
 */
package com.zalreto.tandou.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.zalreto.tandou.app.R;

import java.util.ArrayList;
import java.util.List;

public class PoiItemAdapter extends BaseAdapter {

    private Context context;
    private List<PoiItem> items;
    /**
     * Row showing the check mark; it starts at the first row, so a fresh adapter marks position 0.
     */
    private int selectedPosition = 0;

    public PoiItemAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public void setItems(List<PoiItem> items) {
        this.items = items;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        PoiItemHolder holder;

        if (itemView == null) {

            LayoutInflater inflater =
                    (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            itemView = inflater.inflate(
                    R.layout.view_holder_result, parent, false);

            holder = new PoiItemHolder(itemView);

            itemView.setTag(holder);

        } else {
            holder = (PoiItemHolder) itemView.getTag();
        }

        holder.bind(position);

        return itemView;
    }

    class PoiItemHolder {
        TextView titleView;
        TextView subtitleView;
        ImageView checkView;

        public PoiItemHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.text_title);
            subtitleView = (TextView) view.findViewById(R.id.text_title_sub);
            checkView = (ImageView) view.findViewById(R.id.image_check);

        }

        public void bind(int position) {
            // A position at or beyond the list size leaves the recycled row exactly as it was.
            if (position < items.size()) {
                PoiItem poiItem = items.get(position);
                // The first three rows show only a title; from position 3 on, the subtitle line is
                // shown as well.
                if (position == 0 || position == 1 || position == 2) {
                    subtitleView.setVisibility(View.GONE);
                } else {
                    subtitleView.setVisibility(View.VISIBLE);
                }
                if (position == 0) {
                    titleView.setTextColor(Color.parseColor("#3e62a2"));
                } else {
                    titleView.setTextColor(Color.parseColor("#333333"));
                }
                titleView.setText(poiItem.c());
                // The subtitle is b(), a() and d() joined with no separator.
                subtitleView.setText(poiItem.b() + poiItem.a() + poiItem.d());
                // INVISIBLE rather than GONE keeps the icon's space, so checked and unchecked rows
                // stay aligned; with selectedPosition 2, only the third row shows the mark.
                checkView.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);

            }
        }
    }
}
