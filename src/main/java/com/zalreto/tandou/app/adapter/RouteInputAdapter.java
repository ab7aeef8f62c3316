/*
 * Lists plain strings in an AdapterView. Each row is reused through a RouteInputHolder stored in
 * the view's tag, so recycling only rebinds the text. The adapter reads the list passed to its
 * constructor by reference, so later changes to that list show once the caller makes the widget
 * refresh.
 */
package com.zalreto.tandou.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalreto.tandou.app.R;

import java.util.List;

public class RouteInputAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;
    /**
     * -1 means no row is selected.
     */
    private int selectedPosition = -1;

    public RouteInputAdapter(Context context, List<String> items) {
        this.context = context;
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
        RouteInputHolder holder;

        // A null itemView means no recycled row is available. A new row is inflated with
        // attachToRoot false, because the AdapterView adds the returned view itself.
        if (itemView == null) {

            LayoutInflater inflater =
                    (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            itemView = inflater.inflate(
                    R.layout.route_inputs, parent, false);

            holder = new RouteInputHolder(itemView);

            itemView.setTag(holder);

        } else {
            holder = (RouteInputHolder) itemView.getTag();
        }

        holder.bind(position);

        return itemView;
    }

    class RouteInputHolder {
        TextView textView;

        public RouteInputHolder(View view) {
            textView = (TextView) view.findViewById(R.id.online_user_list_item_textview);
        }

        /**
         * Reads the shared items list at bind time, so a recycled row always shows the string
         * currently at that position.
         */
        public void bind(int position) {
            String input = items.get(position);
            textView.setText(input);
        }
    }
}
