/*
 * Lists music entries with a name and a formatted length, and colours the one row whose index
 * equals selectedPosition. setSelection and setPlayState both just move that index and rebind
 * every row. Row taps go, by holder position, to a listener that is copied into each holder when
 * it is created.
 */
package com.zalreto.tandou.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.resultbean.music.Mp3Info;
import com.zalreto.tandou.app.util.TimeUtils;

import java.util.List;

/**
 * Music rows: name and length. The chosen or playing row (a list index, -1 for none) is shown in
 * the highlight colour. A tap reports the holder position.
 */
public class MusicAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    /**
     * May be null, from the constructor or from setMusicList; getItemCount then reports zero rows.
     */
    private List<Mp3Info> musicList;
    private OnItemClickListener listener;
    /**
     * -1 matches no row index, so nothing is highlighted until a selection is made.
     */
    private int selectedPosition = -1;

    public MusicAdapter(Context context, List<Mp3Info> musicList) {
        inflater = LayoutInflater.from(context);
        this.musicList = musicList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Same as setMusicList; both names replace the list and rebind every row.
     */
    public void setData(List<Mp3Info> musicList) {
        setMusicList(musicList);
    }

    public void setMusicList(List<Mp3Info> musicList) {
        this.musicList = musicList;
        notifyDataSetChanged();
    }

    /**
     * Highlights the row at list index position; every row is rebound, so previous needs no
     * separate refresh.
     */
    public void setSelection(int position, int previous) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Highlights the playing row, or none for -1.
     */
    public void setPlayState(int position, int state) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_music, parent, false);
        // The listener is captured here, so setOnItemClickListener must come before the list is
        // shown.
        MusicViewHolder holder = new MusicViewHolder(itemView, listener);
        holder.nameView = (TextView) itemView.findViewById(R.id.tv_music_name);
        holder.timeView = (TextView) itemView.findViewById(R.id.tv_time);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MusicViewHolder holder = (MusicViewHolder) viewHolder;
        Mp3Info mp3 = musicList.get(position);
        holder.nameView.setText(mp3.getMusicName());
        // The length is turned into display text by TimeUtils.formatDuration.
        holder.timeView.setText(TimeUtils.formatDuration(mp3.getMusicLen()));
        // For example, with selectedPosition 2, row 2 gets #ffc71e and every other row #333333.
        // Both colours are set on each bind because holders are reused.
        holder.nameView.setTextColor(position == selectedPosition ? Color.parseColor("#ffc71e") : Color.parseColor("#333333"));
    }

    @Override
    public int getItemCount() {
        return musicList == null ? 0 : musicList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class MusicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener listener;
        TextView nameView;
        TextView timeView;

        public MusicViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(view, getPosition());
            }
        }
    }
}
