/*
 * Supplies the rows for the filter list in the beauty sheet, one per entry of
 * MyApplication.filterNamesZh, with a thumbnail from filterThumbs at the same index. The selected
 * index lives in the "filter_select_pos" preference (default 0), and its row's icon gets the style
 * colour as background. Tapping an icon refreshes the old and new rows, stores the new index and
 * asks MyApplication to apply the filter.
 */
package com.zalreto.tandou.app.dialog;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.image.ImageLoader2;

/**
 * Raw Adapter type, so onBindViewHolder casts each holder to the FilterViewHolder that inflateItem
 * always creates.
 */
public class FilterAdapter extends RecyclerView.Adapter {

    protected LayoutInflater inflater;
    protected Activity activity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FilterViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItem(parent, viewType);
    }

    public FilterAdapter(Activity activity) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    public FilterViewHolder inflateItem(ViewGroup parent, int viewType) {
        return new FilterViewHolder(inflater.inflate(R.layout.item_filter, parent, false));
    }


    public void bindItem(final FilterViewHolder holder, final int position) {
        // filterThumbs is indexed with the same position, so it must have at least as many entries
        // as filterNamesZh.
        ImageLoader2.getInstance().loadImageNoPlaceholder(activity, holder.iconView, MyApplication.filterThumbs[position]);
        holder.nameText.setText(MyApplication.filterNamesZh[position]);
        // Reads the preference at every bind, so after a tap a rebound row reflects the newly
        // stored index.
        if (position == PrefsUtil.getInt(activity, "filter_select_pos", 0)) {
            holder.iconView.setBackgroundResource(R.color.styleColor);
        } else {
            holder.iconView.setBackground(null);
        }
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // notifyItemChanged only schedules a rebind, which happens after the new index is
                // written below. For example, tapping item 4 while 1 is stored rebinds rows 4 and
                // 1, highlighting 4 and clearing 1.
                FilterAdapter.this.notifyItemChanged(position);
                FilterAdapter.this.notifyItemChanged(PrefsUtil.getInt(activity, "filter_select_pos", 0));
                PrefsUtil.putInt(activity, "filter_select_pos", position);
                MyApplication.getInstance().updateFilter();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null name array yields an empty list instead of an exception.
        return MyApplication.filterNamesZh == null ? 0 : MyApplication.filterNamesZh.length;
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView nameText;

        public FilterViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.item_text);
            iconView = (ImageView) itemView.findViewById(R.id.item_icon);
        }
    }
}
